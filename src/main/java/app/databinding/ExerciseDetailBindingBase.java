package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.exercise.detail.animation.ExerciseDetailAnimationViewModel;

/**
 * Base holding every view and included binding of the exercise detail layout. All fields are final
 * and set only in the constructor. The sections typed as bindings are included layouts, not plain
 * views.
 */
public abstract class ExerciseDetailBindingBase extends ViewDataBinding {
  public final Barrier barrier;

  public final View divider;

  public final ExerciseBottomButtonsBindingBase headerSection;

  public final ExerciseHeaderBinding startSection;

  public final ExerciseHeaderBinding endSection;

  public final ImageView animationImage;

  public final ContentSectionBinding toolbarSection;

  public final AppCompatTextView titleText;

  public final PlayerViewBindingBase infoSection;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  public final NestedScrollView scrollView;

  public final ExerciseBottomButtons bottomButtons;

  public final LinearLayout contentLayout;

  /**
   * Only the animation model can change after construction.
   */
  protected ExerciseDetailAnimationViewModel mAnimationModel;

  /**
   * The argument order must match the subclass's slot mapping. Swapping two arguments of the same
   * type, such as startSection and endSection or topLayout and bottomLayout, still compiles but
   * binds the wrong view.
   */
  protected ExerciseDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View divider, ExerciseBottomButtonsBindingBase headerSection,
      ExerciseHeaderBinding startSection, ExerciseHeaderBinding endSection,
      ImageView animationImage, ContentSectionBinding toolbarSection, AppCompatTextView titleText,
      PlayerViewBindingBase infoSection, ConstraintLayout topLayout,
      ConstraintLayout bottomLayout, NestedScrollView scrollView, ExerciseBottomButtons bottomButtons,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.divider = divider;
    this.headerSection = headerSection;
    this.startSection = startSection;
    this.endSection = endSection;
    this.animationImage = animationImage;
    this.toolbarSection = toolbarSection;
    this.titleText = titleText;
    this.infoSection = infoSection;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.scrollView = scrollView;
    this.bottomButtons = bottomButtons;
    this.contentLayout = contentLayout;
  }
}

/*
 * Holds final references to the views of an exercise detail layout, set once by the constructor,
 * together with the animation view model that its subclass binds. Several members are binding
 * objects of included layouts rather than views, so their inner views are reached through those
 * bindings.
 */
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

public abstract class ExerciseDetailBindingBase extends ViewDataBinding {
  public final Barrier barrier;

  public final View divider;

  /**
   * This field and the others typed as binding classes below are nested bindings, not views.
   */
  public final ExerciseBottomButtonsBindingBase bottomButtons;

  /**
   * mediaCategoryBar and categoryBar share a type, so only the constructor's argument order tells
   * them apart.
   */
  public final ExerciseHeaderBinding mediaCategoryBar;

  public final ExerciseHeaderBinding categoryBar;

  public final ImageView closeButton;

  public final ContentSectionBinding levelBar;

  public final AppCompatTextView descriptionText;

  public final PlayerViewBindingBase mediaContainer;

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout mediaLayout;

  public final NestedScrollView scrollView;

  public final ExerciseTopBarBinding statsBar;

  public final LinearLayout barsLayout;

  /**
   * This field is protected and has no setter in this class, so subclass binding code assigns it
   * and reads it.
   */
  protected ExerciseDetailAnimationViewModel animationModel;

  /**
   * The argument order must match the subclass's slot mapping. Swapping two arguments of the same
   * type, such as mediaCategoryBar and categoryBar or rootLayout and mediaLayout, still compiles but
   * binds the wrong view.
   */
  protected ExerciseDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View divider, ExerciseBottomButtonsBindingBase bottomButtons,
      ExerciseHeaderBinding mediaCategoryBar, ExerciseHeaderBinding categoryBar,
      ImageView closeButton, ContentSectionBinding levelBar, AppCompatTextView descriptionText,
      PlayerViewBindingBase mediaContainer, ConstraintLayout rootLayout,
      ConstraintLayout mediaLayout, NestedScrollView scrollView, ExerciseTopBarBinding statsBar,
      LinearLayout barsLayout) {
    // _localFieldCount is passed through unchanged; it sets how many observable fields the
    // subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.divider = divider;
    this.bottomButtons = bottomButtons;
    this.mediaCategoryBar = mediaCategoryBar;
    this.categoryBar = categoryBar;
    this.closeButton = closeButton;
    this.levelBar = levelBar;
    this.descriptionText = descriptionText;
    this.mediaContainer = mediaContainer;
    this.rootLayout = rootLayout;
    this.mediaLayout = mediaLayout;
    this.scrollView = scrollView;
    this.statsBar = statsBar;
    this.barsLayout = barsLayout;
  }
}

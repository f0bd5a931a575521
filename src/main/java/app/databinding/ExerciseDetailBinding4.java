/*
 * Declares an abstract binding that holds final references to the views and nested bindings of an
 * exercise detail layout, plus a protected text view model slot. Its single constructor passes the
 * binding component, the root and the observed-field count to ViewDataBinding, then stores each
 * view, so a concrete subclass only has to find the views and hand them in.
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

import de.sollatec.kitu.ui.exercise.detail.text.ExerciseDetailTextViewModel;

public abstract class ExerciseDetailBinding4 extends ViewDataBinding {


    public final Barrier barrier;
    public final View border;
    public final ExerciseBottomButtonsBindingBase categoryBar;
    public final ConstraintLayout contentLayout;
    public final ExerciseHeaderBinding levelBar;
    public final ExerciseHeaderBinding statsBar;
    public final ImageView illustrationImage;
    public final ContentSectionBinding mediaContainer;
    public final AppCompatTextView titleText;
    public final app.databinding.PlayerBindingBase bottomButtons;
    public final ExerciseTopBarBinding bottomBar;
    public final LinearLayout levelLayout;
    public final NestedScrollView scrollView;
    /**
     * The constructor does not assign this field, so it starts as null.
     */
    protected ExerciseDetailTextViewModel viewModel;


    /**
     * Arguments are taken by position, and their order differs from the field order. statsBar and
     * levelBar share the type ExerciseHeaderBinding, so swapping them at a call site still
     * compiles but binds each bar to the other view.
     */
    protected ExerciseDetailBinding4(Object bindingComponent, View root, int localFieldCount, Barrier barrier, View border, ExerciseBottomButtonsBindingBase categoryBar, ExerciseHeaderBinding statsBar, ExerciseHeaderBinding levelBar, ImageView illustrationImage, ContentSectionBinding mediaContainer, AppCompatTextView titleText, PlayerBindingBase bottomButtons, ConstraintLayout contentLayout, NestedScrollView scrollView, ExerciseTopBarBinding bottomBar, LinearLayout levelLayout) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.border = border;
        this.categoryBar = categoryBar;
        this.statsBar = statsBar;
        this.levelBar = levelBar;
        this.illustrationImage = illustrationImage;
        this.mediaContainer = mediaContainer;
        this.titleText = titleText;
        this.bottomButtons = bottomButtons;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.bottomBar = bottomBar;
        this.levelLayout = levelLayout;
    }
}

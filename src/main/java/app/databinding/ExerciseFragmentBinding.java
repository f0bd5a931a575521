/*
 * Holds final references to the views and nested bindings of an exercise screen, so callers reach
 * them directly instead of looking them up, plus a protected slot for an ExpandableExerciseItem
 * view model. A concrete subclass must pass every view in through the constructor, and they stay
 * fixed for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.exercise.anim.ExpandableExerciseItem;

public abstract class ExerciseFragmentBinding extends ViewDataBinding {

    protected ExerciseFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout topLayout, RelativeLayout bottomLayout, ContentSectionBinding statsBar, View divider, ExerciseLevelWrapperBinding levelBar, RelativeLayout mediaLayout, ExerciseTopBarBinding mediaContainer, LinearLayout buttonsLayout, ScrollView scrollView, CategoryItemBinding bottomButtons) {
        // The base class is initialised first; localFieldCount sets how many observed slots a
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.statsBar = statsBar;
        this.divider = divider;
        this.levelBar = levelBar;
        this.mediaLayout = mediaLayout;
        this.mediaContainer = mediaContainer;
        this.buttonsLayout = buttonsLayout;
        this.scrollView = scrollView;
        this.bottomButtons = bottomButtons;
    }

    /**
     * No setter is declared here, so it stays null until a subclass assigns it.
     */
    protected ExpandableExerciseItem mViewModel;
    public final RelativeLayout topLayout;
    public final RelativeLayout bottomLayout;
    public final ContentSectionBinding statsBar;
    public final View divider;
    public final ExerciseLevelWrapperBinding levelBar;
    public final RelativeLayout mediaLayout;
    public final ExerciseTopBarBinding mediaContainer;
    public final LinearLayout buttonsLayout;
    public final ScrollView scrollView;
    public final CategoryItemBinding bottomButtons;

}

/*
 * Abstract holder for a level bar layout. It exposes the layout's included square image binding, a
 * guideline and an icon image, and declares setters for a selected level and an
 * ExerciseMediaViewModel that a subclass must implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import exercise.ExerciseMediaViewModel;

public abstract class ExerciseLevelWrapperBinding extends ViewDataBinding {

    protected ExerciseLevelWrapperBinding(Object bindingComponent, View root, int localFieldCount,
            SquareImageItemBinding includedBar, Guideline guideline, ImageView iconImage) {
        super(bindingComponent, root, localFieldCount);
        this.includedBar = includedBar;
        this.guideline = guideline;
        this.iconImage = iconImage;
    }

    public abstract void setSelectedLevel(@Nullable Integer selectedLevel);

    protected Integer mSelectedLevel;
    public final SquareImageItemBinding includedBar;
    public final Guideline guideline;
    public final ImageView iconImage;
    public abstract void setModel(@Nullable ExerciseMediaViewModel model);

    protected ExerciseMediaViewModel mModel;

}

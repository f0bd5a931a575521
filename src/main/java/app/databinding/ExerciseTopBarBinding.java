/*
 * Declares the abstract binding base for an exercise top bar. It exposes the bar's root, button
 * row, title, divider and icon as public final fields and keeps a protected ExerciseModeViewModel
 * slot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import exercise.ExerciseModeViewModel;

public abstract class ExerciseTopBarBinding extends ViewDataBinding {
    public final ConstraintLayout mRoot;
    public final LinearLayout mButtonsLayout;
    public final TextView mTitle;
    public final View mDivider;
    public final ImageView mIcon;
    protected ExerciseModeViewModel mData;

    protected ExerciseTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout mRoot, LinearLayout mButtonsLayout, TextView mTitle, View mDivider, ImageView mIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = mRoot;
        this.mButtonsLayout = mButtonsLayout;
        this.mTitle = mTitle;
        this.mDivider = mDivider;
        this.mIcon = mIcon;
    }
    /**
     * ExerciseItemBinding5 calls this on its stats bar with the value from getDetailsInfo, or
     * null, whenever its view model changes or everything is invalidated.
     */
    public abstract void setExerciseData(ExerciseModeViewModel exerciseData);

}

/*
 * Abstract binding base that keeps an exercise actions model in mModel and leaves setModel for
 * subclasses to implement.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import exercise.ExerciseActionsViewModel;

public abstract class ExerciseBottomButtonsBindingBase extends ViewDataBinding {

    protected ExerciseActionsViewModel mModel;

    protected ExerciseBottomButtonsBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setModel(ExerciseActionsViewModel model);

}

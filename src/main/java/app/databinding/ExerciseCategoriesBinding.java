/*
 * Declares the abstract binding for an exercise categories layout. It stores an
 * ExerciseMediaViewModel as a bindable variable and leaves setViewModel to a subclass, which
 * decides how setting the variable triggers a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import exercise.ExerciseMediaViewModel;

public abstract class ExerciseCategoriesBinding extends ViewDataBinding {

    @Bindable
    protected ExerciseMediaViewModel viewModel;

    protected ExerciseCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable ExerciseMediaViewModel viewModel);

}

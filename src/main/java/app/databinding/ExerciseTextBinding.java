/*
 * Abstract binding that adds only a protected ExerciseMediaViewModel slot, starting as null, on
 * top of ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import exercise.ExerciseMediaViewModel;

public abstract class ExerciseTextBinding extends ViewDataBinding {

    protected ExerciseMediaViewModel model;

    protected ExerciseTextBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

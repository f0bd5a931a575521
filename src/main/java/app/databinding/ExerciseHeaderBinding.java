/*
 * Abstract binding that exposes a Barrier, the root ConstraintLayout, an icon ImageView and two
 * plain Views as final fields and keeps an ExerciseInfoViewModel in mViewModel. Subclasses must
 * implement setViewModel; ExerciseHeaderBindingImpl stores the model, marks its variable bit dirty
 * and requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import exercise.ExerciseInfoViewModel;

public abstract class ExerciseHeaderBinding extends ViewDataBinding {

    public final Barrier headingBarrier;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final View backgroundView;
    public final View dividerView;

    protected ExerciseInfoViewModel mViewModel;

    protected ExerciseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier headingBarrier, ConstraintLayout rootLayout, ImageView iconView,
        View backgroundView, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headingBarrier = headingBarrier;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.backgroundView = backgroundView;
        this.dividerView = dividerView;
    }

    public abstract void setViewModel(ExerciseInfoViewModel viewModel);
}

/*
 * Abstract binding that stores the root ConstraintLayout and the close ImageView, keeps an
 * ExpandableExerciseItem in mViewModel, and requires subclasses to implement setViewModel, which
 * CategoryItemBindingImpl does by also marking the binding dirty and requesting a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.exercise.anim.ExpandableExerciseItem;

public abstract class CategoryItemBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView closeView;

    protected ExpandableExerciseItem mViewModel;

    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ImageView closeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.closeView = closeView;
    }

    public abstract void setViewModel(ExpandableExerciseItem viewModel);
}

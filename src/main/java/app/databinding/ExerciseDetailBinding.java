package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.navigation.ContentViewModel;

/**
 * Exposes the detail views as public fields and keeps the ContentViewModel for subclasses to bind.
 */
public abstract class ExerciseDetailBinding
extends ViewDataBinding {
    public final LinearLayout bodyLayout;
    public final FrameLayout container;
    public final AppCompatTextView footerView;
    public final AppCompatTextView labelView;
    protected ContentViewModel viewModel;
    public final AppCompatTextView titleView;
    public final AppCompatTextView valueView;

    /**
     * Four parameters share the AppCompatTextView type, so arguments in the wrong order would swap
     * views without a compile error.
     */
    protected ExerciseDetailBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout container, AppCompatTextView titleView, LinearLayout bodyLayout, AppCompatTextView labelView, AppCompatTextView valueView, AppCompatTextView footerView) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.bodyLayout = bodyLayout;
        this.labelView = labelView;
        this.valueView = valueView;
        this.footerView = footerView;
    }
}

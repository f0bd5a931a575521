/*
 * Abstract binding that holds the views of a layout: a FrameLayout container, a LinearLayout body,
 * a title text and three action texts, plus a protected ContentViewModel slot for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.navigation.ContentViewModel;

public abstract class ExerciseDetailBinding
extends ViewDataBinding {
    public final LinearLayout bodyLayout;
    public final FrameLayout container;
    public final AppCompatTextView titleText;
    public final AppCompatTextView secondaryAction;
    protected ContentViewModel viewModel;
    public final AppCompatTextView primaryAction;
    public final AppCompatTextView tertiaryAction;

    /**
     * The view arguments come in a different order from the field declarations, so a caller must
     * follow this parameter order, not the field order, or views end up in the wrong fields.
     */
    protected ExerciseDetailBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout container, AppCompatTextView primaryAction, LinearLayout bodyLayout, AppCompatTextView secondaryAction, AppCompatTextView tertiaryAction, AppCompatTextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.primaryAction = primaryAction;
        this.bodyLayout = bodyLayout;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.titleText = titleText;
    }
}

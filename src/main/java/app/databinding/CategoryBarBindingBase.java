/*
 * Abstract base that holds the views of a category bar layout and the protected values a concrete
 * binding fills in: icon, name, tint color, selected flag and category item model. The constructor
 * passes the binding component, root view and observable slot count on to ViewDataBinding and
 * stores the view references.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import category.CategoryItemViewModel;

public abstract class CategoryBarBindingBase extends ViewDataBinding {

    public final ImageView startIcon;
    public final ImageView endIcon;
    public final TextView nameText;
    public final FrameLayout iconContainer;
    protected Drawable mIcon;
    protected String mName;
    protected int mTintColor;
    protected CategoryItemViewModel mCategory;
    public final ConstraintLayout root;
    protected boolean mSelected;

    protected CategoryBarBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout root1, ImageView startIcon, ImageView endIcon, TextView nameText, FrameLayout iconContainer) {
        super(bindingComponent, root, localFieldCount);
        // The root field is the ConstraintLayout argument, kept apart from the View handed to
        // super.
        this.root = root1;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.nameText = nameText;
        this.iconContainer = iconContainer;
    }

}

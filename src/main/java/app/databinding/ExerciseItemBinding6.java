/*
 * Holds the views of an item layout (a container, two images, a label and a frame), which are
 * stored once through the constructor. Protected fields hold bound values for an item view model,
 * a title, an icon, a level and a checked state.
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

public abstract class ExerciseItemBinding6 extends ViewDataBinding {

    public final ConstraintLayout container;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView label;
    public final FrameLayout frame;
    /**
     * The constructor does not set these value slots, so they start at Java defaults: null, 0 and
     * false.
     */
    protected CategoryItemViewModel itemModel;
    protected String title;
    protected Drawable icon;
    protected int level;
    protected boolean checked;

    protected ExerciseItemBinding6(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, ImageView leftImage, ImageView rightImage, TextView label, FrameLayout frame) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.label = label;
        this.frame = frame;
    }
}

/*
 * Base binding for one image view plus the exercise media model it shows. Subclasses implement
 * setItem to accept that model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import exercise.ExerciseMediaViewModel;

public abstract class ImageItemBinding extends ViewDataBinding {

    public final ImageView image;
    protected ExerciseMediaViewModel model;

    protected ImageItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public abstract void setItem(ExerciseMediaViewModel model);

}

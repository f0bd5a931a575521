/*
 * Abstract binding for a layout that shows one ImageView for an ExerciseMediaViewModel. Subclasses
 * implement setMediaItem, and the protected mediaItem field holds the current model for them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import exercise.ExerciseMediaViewModel;

public abstract class ExerciseImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    protected ExerciseMediaViewModel mediaItem;

    protected ExerciseImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);

        this.image = image;
    }

    public abstract void setMediaItem(@Nullable ExerciseMediaViewModel mediaItem);
}

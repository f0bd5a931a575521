/*
 * Abstract binding for a layout with one ImageView and a TreasureRewardResolver item. It stores
 * only the image view; subclasses read or assign the protected item field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.profile.ui.TreasureRewardResolver;

public abstract class ImageItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    protected TreasureRewardResolver item;

    protected ImageItemBinding2(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);

        this.image = image;
    }

}

/*
 * Abstract binding for a layout with one circular avatar image and an AvatarItem variable.
 * Subclasses supply setAvatarItem, and getAvatarItem returns whatever the protected avatarItem
 * field holds, which may be null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.avatar.AvatarItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;

    protected AvatarItem avatarItem;

    protected AvatarBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView avatar) {
        super(bindingComponent, root, localFieldCount);

        this.avatar = avatar;
    }

    @Nullable
    public AvatarItem getAvatarItem() {
        return avatarItem;
    }

    public abstract void setAvatarItem(@Nullable AvatarItem item);
}

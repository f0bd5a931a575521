/*
 * Abstract binding base holding the circular avatar image view and a protected PlayerItemViewModel
 * for concrete bindings to fill in and bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import player.PlayerItemViewModel;

public abstract class PlayerAvatarBindingBase extends ViewDataBinding {

    public final CircleImageView avatar;
    protected PlayerItemViewModel player;

    protected PlayerAvatarBindingBase(Object bindingComponent, View root, int localFieldCount, CircleImageView avatar) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

}

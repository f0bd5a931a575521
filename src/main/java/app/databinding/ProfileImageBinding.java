/*
 * Declares the abstract binding base for a profile image layout. It holds the circular avatar view
 * and a protected ProfileModel slot, and its constructor only stores the avatar.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import app.profile.ProfileModel;

public abstract class ProfileImageBinding extends ViewDataBinding {
    public final CircleImageView mAvatar;
    protected ProfileModel mViewModel;

    protected ProfileImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView mAvatar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mAvatar = mAvatar;
    }

}

/*
 * Declares the abstract binding for a no-profile screen, with a close button, message and title
 * texts, a circular profile image and a bindable NoProfileViewModel. The constructor takes views
 * that a subclass has already found and keeps them in final fields, so they stay fixed for the
 * binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.noprofile.NoProfileViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NoProfileBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CircleImageView profileImage;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected NoProfileViewModel viewModel;

    protected NoProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeButton, TextView messageText, TextView titleText, CircleImageView profileImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.titleText = titleText;
        this.profileImage = profileImage;
    }
}

/*
 * Abstract data-binding base that exposes an ImageButton and a CircleImageView as final fields and
 * keeps a FortuneWheelViewModel2 for subclasses; the constructor hands the component, root and
 * observed-field count to ViewDataBinding before storing both views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import fortunewheel.FortuneWheelViewModel2;

public abstract class AvatarButtonBinding extends ViewDataBinding {

    public final ImageButton actionButton;
    public final CircleImageView avatarView;

    protected FortuneWheelViewModel2 mViewModel;

    protected AvatarButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton actionButton, CircleImageView avatarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.avatarView = avatarView;
    }
}

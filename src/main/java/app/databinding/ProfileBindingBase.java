/*
 * Base for profile bindings. It keeps the two buttons, the avatar and the name view as final
 * public fields, and the ProfileModel as a protected field that subclasses set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.profile.ProfileModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBindingBase extends ViewDataBinding {
  public final ImageButton firstButton;

  public final ImageButton secondButton;

  public final CircleImageView avatarImage;

  public final TextView nameText;

  protected ProfileModel mProfileModel;

  /**
   * firstButton and secondButton share a type, so swapping them in a subclass call still compiles
   * but binds the wrong button.
   */
  protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton firstButton, ImageButton secondButton, CircleImageView avatarImage,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }
}

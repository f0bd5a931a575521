/*
 * Exposes a profile-photo screen's views (two buttons, the root layout and a circular image view)
 * as final fields set once by the constructor. It also declares two bindable variables, a
 * PhotoSelectionViewModel and a ProfileViewModel, for a subclass to apply.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.profile.ProfileViewModel;
import de.hdodenhof.circleimageview.CircleImageView;
import profile.photo.PhotoSelectionViewModel;

public abstract class ProfileBinding extends ViewDataBinding {

  /**
   * Photo-selection state and profile data are kept in separate variables; no setters for either
   * are declared here.
   */
  @Bindable
  protected PhotoSelectionViewModel profileState;
  @Bindable
  protected ProfileViewModel viewModel;
  @NonNull
  public final Button doneButton;
  @NonNull
  public final Button galleryButton;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final CircleImageView profileImage;

  protected ProfileBinding(
      Object bindingComponent, View root, int localFieldCount, Button doneButton, Button galleryButton,
      ConstraintLayout rootLayout, CircleImageView profileImage) {

    super(bindingComponent, root, localFieldCount);
    this.doneButton = doneButton;
    this.galleryButton = galleryButton;
    this.rootLayout = rootLayout;
    this.profileImage = profileImage;
  }

}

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

  @Bindable
  protected PhotoSelectionViewModel profileState;
  @Bindable
  protected ProfileViewModel viewModel;
  @NonNull
  public final Button editButton;
  @NonNull
  public final Button logoutButton;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final CircleImageView avatarImage;

  protected ProfileBinding(
      Object bindingComponent, View root, int localFieldCount, Button editButton, Button logoutButton,
      ConstraintLayout rootLayout, CircleImageView avatarImage) {

    super(bindingComponent, root, localFieldCount);
    this.editButton = editButton;
    this.logoutButton = logoutButton;
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
  }

}

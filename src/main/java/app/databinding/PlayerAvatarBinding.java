/*
 * Shows one player's avatar image and border color, name and name color, and an online or offline
 * look. The look is set through the root layout's alpha and scale, all taken from a ProfileModel.
 * No LiveData is observed, so the views change only after setPlayerModel or invalidateAll requests
 * a rebind. executeBindings then reads the model once per pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Player;
import de.hdodenhof.circleimageview.CircleImageView;
import app.profile.ProfileModel;

public class PlayerAvatarBinding extends ProfileImageBinding
{
  
  /**
   * No includes and no views with only an id, so mapBindings collects only the views tagged by the
   * layout.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = null;
  
  // 0x1: model changed, 0x2: full rebind
  private long mDirtyFlags = -1L;
  
  /**
   * Slot 0; faded and shrunk when the player is offline.
   */
  private final ConstraintLayout rootLayout;
  
  /**
   * Slot 2; shows the player's name in the player's color.
   */
  private final TextView nameText;
  
  public PlayerAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view)
  {
    // Three views are mapped: root, avatar and name.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 2;
    }
    requestRebind();
  }
  
  /**
   * The constructor declares zero observed slots, so there is never a field change to handle.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    return false;
  }
  
  /**
   * Accepts only variable id 13 and routes it to setPlayerModel; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object value)
  {
    boolean changed = true;
    if (13 == variableId) {
      setPlayerModel((ProfileModel)value);
    } else {
      changed = false;
    }
    return changed;
  }
  
  private PlayerAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View firstIconView, Object[] bindings)
  {
    // Slot 1 is the avatar passed to the superclass; the 0 is the count of observed slots.
    super(bindingComponent, firstIconView, 0, (CircleImageView)bindings[1]);
    this.mAvatar.setTag(null);
    this.rootLayout = ((ConstraintLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.nameText = ((TextView)bindings[2]);
    this.nameText.setTag(null);
    setRootTag(firstIconView);
    invalidateAll();
  }
  
  public void setPlayerModel(ProfileModel PlayerModel)
  {
    this.mViewModel = PlayerModel;
    
    synchronized (this)
    {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(13);
    
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    ProfileModel playerModel = this.mViewModel;
    int colorInt = 0;
    // A model change (0x1) or a full rebind (0x2) are the only bits that lead to a view update
    // here.
    long modelFlags = dirtyFlags & 0x3;
    float alpha;
    String name;
    float scale;
    String profilePictureUrl;
    if (modelFlags != 0)
    {
      boolean online;
      Player player;
      // With no model, the player is treated as offline.
      if (playerModel != null)
      {
        online = playerModel.isOnline();
        
        player = playerModel.getPlayer();
      }
      else
      {
        player = null;
        online = false;
      }
      if (modelFlags != 0) {
        if (online) {
          dirtyFlags = dirtyFlags | 0x8 | 0x20;
        } else {
          dirtyFlags = dirtyFlags | 0x4 | 0x10;
        }
      }
      // Worked values: online gives alpha 1.0 and scale 1.0. Offline gives alpha 0.5 and scale
      // 0.85, so the entry shows half transparent at 85 percent size.
      alpha = 1.0F;
      scale = online ? 1.0F : 0.85F;
      if (!online) {
        alpha = 0.5F;
      }
      // Without a player, the name and picture URL are null and colorInt stays 0. That 0 goes to
      // both the border color adapter and setTextColor.
      if (player != null)
      {
        profilePictureUrl = player.getProfile_picture_url();
        
        name = player.getName();
        
        colorInt = player.getColorInt();
      }
      else
      {
        name = null;
        profilePictureUrl = null;
      }
    }
    else
    {
      name = null;
      profilePictureUrl = null;
      scale = 0.0F;
      alpha = 0.0F;
    }
    if ((dirtyFlags & 0x3) != 0L)
    {
      BindingAdaptersKt.setBorderColorOrDefault(this.mAvatar, colorInt);
      CircleImageView avatar = this.mAvatar;
      // Both drawable arguments use the same default picture, loaded from the avatar's context.
      BindingAdaptersKt.loadImageWithOptions(avatar, profilePictureUrl, AppCompatResources.getDrawable(avatar.getContext(), R.drawable.default_pic), AppCompatResources.getDrawable(this.mAvatar.getContext(), R.drawable.default_pic), true, false);
      
      TextViewBindingAdapter.setText(this.nameText, name);
      // setTextColor reads colorInt as an ARGB value, so a 0 value gives fully transparent text.
      this.nameText.setTextColor(colorInt);
      // The alpha and scale setters need API level 11 or later; below that they are skipped.
      if (ViewDataBinding.getBuildSdkInt() >= 11)
      {
        this.rootLayout.setAlpha(alpha);
        this.rootLayout.setScaleX(scale);
        this.rootLayout.setScaleY(scale);
      }
    }
  }
}

/*
 * Binds a root ConstraintLayout holding a PlayerView and a play icon ImageView to an
 * ExerciseMediaViewModel and an exoplayer Player. Three LiveData values from the view model occupy
 * slots 0 to 2 and set dirty bits 0x1, 0x2 and 0x4 when they change. setViewModel sets 0x8,
 * setPlayer sets 0x10 and invalidateAll sets 0x20. executeBindings re-reads and re-registers only
 * the LiveData whose bits are set. It then updates the icon's visibility and image and the player
 * view's visibility, and attaches the player only when the player changed or everything was
 * invalidated.
 */
package app.databinding;

import com.google.android.exoplayer2.Player;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.exoplayer2.ui.PlayerView;

import app.ui.binding.BindingAdaptersKt;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseViews;

public class PlayerBinding
  extends PlayerViewBindingBase
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  // One bit per binding that still has to be refreshed
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  private final ImageView playIcon;
  
  static
  {
    // No view is looked up by id; all three views are found by binding tag.
    sViewsWithIds = null;
  }
  
  public PlayerBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 3, sIncludes, sViewsWithIds));
  }
  
  private PlayerBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // 3 is the number of observable slots. In the array, index 0 is the root, 1 the PlayerView and
    // 2 the play icon.
    super(paramDataBindingComponent, paramView, 3, (PlayerView)paramArrayOfObject[1]);
    rootLayout = (ConstraintLayout)paramArrayOfObject[0];
    rootLayout.setTag(null);
    playIcon = (ImageView)paramArrayOfObject[2];
    playIcon.setTag(null);
    playerView.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * A slot 1 change sets bit 0x2, which drives playerView's visibility. Like the other two
   * handlers, it reacts only to change id 0.
   */
  private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MutableLiveData<Boolean> paramLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> paramLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<Boolean> paramLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool;
      if (dirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // 0x20 is in every mask that executeBindings uses, so this value alone refreshes every view
      // and reapplies the fixed player view settings.
      dirtyFlags = 32L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Slot 0 maps to bit 0x1, slot 1 to 0x2 and slot 2 to 0x4. This order must match the
    // updateLiveDataRegistration calls.
    if (paramInt1 != 0)
    {
      if (paramInt1 != 1)
      {
        if (paramInt1 != 2) {
          return false;
        }
        return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData)paramObject, paramInt2);
      }
      return onChangeViewModelIsPlaying((androidx.lifecycle.MutableLiveData)paramObject, paramInt2);
    }
    return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    // Id 13 goes to setViewModel and id 8 to setPlayer, and both return true. Any other id returns
    // false.
    if (13 == paramInt) {
      setViewModel((ExerciseMediaViewModel)paramObject);
    } else if (8 == paramInt) {
      setPlayer((Player)paramObject);
    } else {
      return false;
    }
    return true;
  }
  
  @Override
  public void setPlayer(Player paramPlayer)
  {
    player = paramPlayer;
    synchronized (this)
    {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  
  @Override
  public void setViewModel(ExerciseMediaViewModel paramExerciseMediaViewModel)
  {
    viewModel = paramExerciseMediaViewModel;
    synchronized (this)
    {
      dirtyFlags |= 8L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = dirtyFlags;
      dirtyFlags = 0L;
    }
    ExerciseMediaViewModel localExerciseMediaViewModel = viewModel;
    Player localPlayer = player;
    String str = null;
    Boolean bool1;
    Boolean bool2;
    // 0x2F covers the three LiveData bits, the view model bit and the invalidate bit. A setPlayer
    // alone sets only 0x10 and skips this block, leaving the three values null. None of their
    // masks contains 0x10, so those nulls are never applied.
    if ((0x2FL & l1) != 0L)
    {
      // 0x29 is invalidate 0x20, plus view model 0x8, plus slot 0 bit 0x1.
      if ((l1 & 0x29L) != 0L)
      {
        LiveData localLiveData;
        if (localExerciseMediaViewModel != null) {
          localLiveData = localExerciseMediaViewModel.getButtonEnabled();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(0, localLiveData);
        if (localLiveData != null) {
          bool1 = (Boolean)localLiveData.getValue();
        } else {
          bool1 = null;
        }
      }
      else
      {
        bool1 = null;
      }
      if ((l1 & 0x2AL) != 0L)
      {
        LiveData localLiveData;
        if (localExerciseMediaViewModel != null) {
          localLiveData = localExerciseMediaViewModel.getErrorVisible();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(1, localLiveData);
        if (localLiveData != null) {
          bool2 = (Boolean)localLiveData.getValue();
        } else {
          bool2 = null;
        }
      }
      else
      {
        bool2 = null;
      }
      if ((l1 & 0x2CL) != 0L)
      {
        LiveData localLiveData;
        if (localExerciseMediaViewModel != null) {
          localLiveData = localExerciseMediaViewModel.getMediaText();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(2, localLiveData);
        if (localLiveData != null) {
          str = (String)localLiveData.getValue();
        }
      }
    }
    else
    {
      bool1 = null;
      bool2 = null;
      str = null;
    }
    // Only the player bit 0x10 or the invalidate bit 0x20 rebinds the player; LiveData changes
    // never touch it.
    long l2 = l1 & 0x30L;
    if ((0x29L & l1) != 0L) {
      BindingAdaptersKt.setVisibilityFromFlag(playIcon, bool1);
    }
    if ((0x2CL & l1) != 0L) {
      // The slot 2 value is passed as the second argument, with fixed null and false for the
      // remaining options.
      BindingAdaptersKt.loadImageWithOptions(playIcon, str, null, null, false, false);
    }
    if ((l1 & 0x2AL) != 0L) {
      BindingAdaptersKt.setVisibilityFromFlag(playerView, bool2);
    }
    if ((l1 & 0x20L) != 0L)
    {
      // These two settings are constants, so they are applied only on a full invalidation.
      ExerciseViews.setUseController(playerView, false);
      ExerciseViews.setResizeMode(playerView, 1);
    }
    if (l2 != 0L) {
      ExerciseViews.setPlayer(playerView, localPlayer);
    }
  }
}

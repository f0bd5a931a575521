/*
 * Binds an item layout holding an ImageButton and a CircleImageView to a FortuneWheelViewModel2.
 * Its only binding work is attaching the ClickHandler to the button on a full invalidation. Taps
 * then call onActionClicked on the view model stored at tap time. setViewModel stores the model
 * and sets dirty bit 1, but executeBindings tests only bit 2, so changing the model updates no
 * view and takes effect on the next tap.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.R;
import de.hdodenhof.circleimageview.CircleImageView;

import callback.ClickHandler;
import fortunewheel.FortuneWheelViewModel2;

public class FortuneWheelPlayerItemBinding
  extends AvatarButtonBinding
  implements ClickHandler.Listener
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  private final View.OnClickListener clickListener;
  // One bit per binding that still has to be refreshed
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // The picture view is found by its id rather than a binding tag and lands at array index 2.
    // Only the button and the root have their tags cleared.
    localSparseIntArray.put(R.id.item_fortune_wheel_player__picture, 2);
  }
  
  public FortuneWheelPlayerItemBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 3, sIncludes, sViewsWithIds));
  }
  
  private FortuneWheelPlayerItemBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Index 1 is the ImageButton exposed as actionButton and index 2 the picture. No observable
    // fields are registered, so onFieldChange has nothing to handle.
    super(paramDataBindingComponent, paramView, 0, (ImageButton)paramArrayOfObject[1], (CircleImageView)paramArrayOfObject[2]);
    actionButton.setTag(null);
    rootLayout = (ConstraintLayout)paramArrayOfObject[0];
    rootLayout.setTag(null);
    setRootTag(paramView);
    clickListener = new ClickHandler(this, 1);
    invalidateAll();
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
      // Value 2 is the only bit executeBindings acts on.
      dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    // A tap while no view model is set is ignored.
    FortuneWheelViewModel2 localViewModel = mViewModel;
    if (localViewModel != null) {
      paramInt = 1;
    } else {
      paramInt = 0;
    }
    if (paramInt != 0) {
      localViewModel.onActionClicked();
    }
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (13 == paramInt)
    {
      setViewModel((FortuneWheelViewModel2)paramObject);
      return true;
    }
    return false;
  }
  
  public void setViewModel(FortuneWheelViewModel2 paramFortuneWheelViewModel2)
  {
    mViewModel = paramFortuneWheelViewModel2;
    synchronized (this)
    {
      dirtyFlags |= 1L;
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
    if ((l1 & 2L) != 0L) {
      actionButton.setOnClickListener(clickListener);
    }
  }
}

/*
 * Binds a root ConstraintLayout with a title and a caption TextView to a MainViewModel. Seven
 * LiveData values from the view model drive text, text colour, background opacity and root
 * visibility. Each LiveData sits in local slot n (0 to 6), and a change in it sets dirty bit 1<<n
 * through onFieldChange. setViewModel sets 0x80 and invalidateAll sets 0x100. executeBindings
 * reads and re-registers each LiveData only when one of its bits is set, then updates just the
 * views those bits cover. Taps on the title and the caption call the view model's two tab
 * selection methods.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.main.MainViewModel;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;

public class MainFragmentBinding
  extends MainFragmentBindingBase
  implements ClickHandler.Listener
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  /**
   * The base class has no field for the caption view, so this subclass keeps it from array index
   * 2.
   */
  private final TextView captionView;
  // One bit per binding that still has to be refreshed
  private long dirtyFlags = -1L;
  private final View.OnClickListener leftClickListener;
  private final View.OnClickListener rightClickListener;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // The guideline is found by id rather than by binding tag and lands at index 3. Its tag is
    // left untouched.
    localSparseIntArray.put(R.id.guideLine, 3);
  }
  
  public MainFragmentBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 4, sIncludes, sViewsWithIds));
  }
  
  private MainFragmentBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // 7 is the number of LiveData slots. In the array, index 0 is the root, 1 the title, 2 the
    // caption and 3 the guideline.
    super(paramDataBindingComponent, paramView, 7, (Guideline)paramArrayOfObject[3], (ConstraintLayout)paramArrayOfObject[0], (TextView)paramArrayOfObject[1]);
    rootLayout.setTag(null);
    captionView = (TextView)paramArrayOfObject[2];
    captionView.setTag(null);
    titleView.setTag(null);
    setRootTag(paramView);
    leftClickListener = new ClickHandler(this, 1);
    // Id 1 goes to selectTabOne from the title, and id 2 to selectTabTwo from the caption.
    rightClickListener = new ClickHandler(this, 2);
    invalidateAll();
  }
  
  /**
   * Slot 6 maps to bit 0x40. Like the six handlers after it, it marks its bit and returns true
   * only for change id 0; otherwise it returns false and no rebind is requested.
   */
  private boolean onChangeViewModelIsVisibleA(MutableLiveData<Boolean> paramLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelIsVisibleB(MutableLiveData<Boolean> paramLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 8L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelTitle(MutableLiveData<String> paramLiveData, int paramInt)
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
  
  private boolean onChangeViewModelTitleColor(MutableLiveData<Integer> paramLiveData, int paramInt)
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
  
  private boolean onChangeViewModelIsEnabled(MutableLiveData<Boolean> paramLiveData, int paramInt)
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
  
  private boolean onChangeViewModelSubtitle(MutableLiveData<String> paramLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onChangeViewModelSubtitleColor(MutableLiveData<Integer> paramLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 0x20L;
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
      // Bit 0x100 is part of every mask in executeBindings. Replacing the pending bits with it
      // therefore still refreshes every view and reattaches both click listeners.
      dirtyFlags = 256L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Slot numbers must match the updateLiveDataRegistration calls in executeBindings. For
    // example, slot 0 is the LiveData from getSubtitle, which feeds titleView's text, and slot 4
    // is getFooter, which feeds captionView's text.
    switch (paramInt1)
    {
    default: 
      return false;
    case 6: 
      return onChangeViewModelIsVisibleA((MutableLiveData)paramObject, paramInt2);
    case 5: 
      return onChangeViewModelSubtitleColor((MutableLiveData)paramObject, paramInt2);
    case 4: 
      return onChangeViewModelSubtitle((MutableLiveData)paramObject, paramInt2);
    case 3: 
      return onChangeViewModelIsVisibleB((MutableLiveData)paramObject, paramInt2);
    case 2: 
      return onChangeViewModelIsEnabled((MutableLiveData)paramObject, paramInt2);
    case 1: 
      return onChangeViewModelTitleColor((MutableLiveData)paramObject, paramInt2);
    case 0: 
      return onChangeViewModelTitle((MutableLiveData)paramObject, paramInt2);
    }
  }
  
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    // Any click id other than 1 or 2 does nothing, and so does a click while no view model is set.
    if (paramInt != 1)
    {
      if (paramInt == 2)
      {
        MainViewModel localViewModel = viewModel;
        if (localViewModel != null) {
          paramInt = 1;
        } else {
          paramInt = 0;
        }
        if (paramInt != 0) {
          localViewModel.selectTabTwo();
        }
      }
    }
    else
    {
      MainViewModel localViewModel = viewModel;
      if (localViewModel != null) {
        paramInt = 1;
      } else {
        paramInt = 0;
      }
      if (paramInt != 0) {
        localViewModel.selectTabOne();
      }
    }
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    // Only id 13 is accepted; it goes to setViewModel and returns true. Any other id returns
    // false.
    if (13 == paramInt)
    {
      setViewModel((MainViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  public void setViewModel(MainViewModel paramMainViewModel)
  {
    viewModel = paramMainViewModel;
    synchronized (this)
    {
      // Bit 0x80 is in every LiveData mask, so a new view model causes all seven LiveData to be
      // fetched again from it.
      dirtyFlags |= 0x80L;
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
    MainViewModel localMainViewModel = viewModel;
    String str2;
    int j;
    boolean bool2;
    String str1;
    Boolean localBoolean;
    boolean bool1;
    int k;
    // 0x1FF is the union of all nine bits. When none is set, every value falls back to null, 0 or
    // false in the else branch.
    if ((0x1FFL & l1) != 0L)
    {
      // 0x181 is invalidate 0x100, plus view model 0x80, plus slot 0 bit 0x1. A change in the slot
      // 0 LiveData sets only 0x1, so only this value is re-read and only titleView's text is
      // reset.
      if ((l1 & 0x181L) != 0L)
      {
        LiveData localLiveData;
        if (localMainViewModel != null) {
          localLiveData = localMainViewModel.getSubtitle();
        } else {
          localLiveData = null;
        }
        // Registration observes this LiveData in slot 0 in place of whatever was observed there
        // before. With no view model, null is passed and nothing is observed in that slot.
        updateLiveDataRegistration(0, localLiveData);
        if (localLiveData != null) {
          str2 = (String)localLiveData.getValue();
        } else {
          str2 = null;
        }
      }
      else
      {
        str2 = null;
      }
      if ((l1 & 0x182L) != 0L)
      {
        LiveData localLiveData;
        if (localMainViewModel != null) {
          localLiveData = localMainViewModel.getLeftColor();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(1, localLiveData);
        // safeUnbox turns a missing or null Integer into 0, so a colour of 0 is applied until the
        // LiveData holds a value.
        j = ViewDataBinding.safeUnbox(localLiveData != null ? (Integer)localLiveData.getValue() : null);
      }
      else
      {
        j = 0;
      }
      if ((l1 & 0x184L) != 0L)
      {
        LiveData localLiveData;
        if (localMainViewModel != null) {
          localLiveData = localMainViewModel.getSideBannerVisible();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(2, localLiveData);
        // A null Boolean unboxes to false here, so the caption's background opacity is set as if
        // the flag were false.
        bool1 = ViewDataBinding.safeUnbox(localLiveData != null ? (Boolean)localLiveData.getValue() : null);
      }
      else
      {
        bool1 = false;
      }
      if ((l1 & 0x188L) != 0L)
      {
        LiveData localLiveData;
        if (localMainViewModel != null) {
          localLiveData = localMainViewModel.getBannerVisible();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(3, localLiveData);
        bool2 = ViewDataBinding.safeUnbox(localLiveData != null ? (Boolean)localLiveData.getValue() : null);
      }
      else
      {
        bool2 = false;
      }
      if ((l1 & 0x190L) != 0L)
      {
        LiveData localLiveData;
        if (localMainViewModel != null) {
          localLiveData = localMainViewModel.getFooter();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(4, localLiveData);
        if (localLiveData != null) {
          str1 = (String)localLiveData.getValue();
        } else {
          str1 = null;
        }
      }
      else
      {
        str1 = null;
      }
      if ((l1 & 0x1A0L) != 0L)
      {
        LiveData localLiveData;
        if (localMainViewModel != null) {
          localLiveData = localMainViewModel.getRightColor();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(5, localLiveData);
        k = ViewDataBinding.safeUnbox(localLiveData != null ? (Integer)localLiveData.getValue() : null);
      }
      else
      {
        k = 0;
      }
      if ((l1 & 0x1C0L) != 0L)
      {
        LiveData localLiveData;
        if (localMainViewModel != null) {
          localLiveData = localMainViewModel.getHighlighted();
        } else {
          localLiveData = null;
        }
        updateLiveDataRegistration(6, localLiveData);
        // This value stays a Boolean and may be null; it is passed on to setVisibilityFromFlag
        // without unboxing.
        if (localLiveData != null) {
          localBoolean = (Boolean)localLiveData.getValue();
        } else {
          localBoolean = null;
        }
      }
      else
      {
        localBoolean = null;
      }
    }
    else
    {
      bool1 = false;
      str2 = null;
      j = 0;
      bool2 = false;
      str1 = null;
      k = 0;
      localBoolean = null;
    }
    if ((l1 & 0x1C0L) != 0L) {
      BindingAdaptersKt.setVisibilityFromFlag(rootLayout, localBoolean);
    }
    // The listener objects never change, so they are set only on a full invalidation.
    if ((l1 & 0x100L) != 0L)
    {
      captionView.setOnClickListener(rightClickListener);
      titleView.setOnClickListener(leftClickListener);
    }
    if ((l1 & 0x190L) != 0L) {
      TextViewBindingAdapter.setText(captionView, str1);
    }
    if ((l1 & 0x1A0L) != 0L) {
      captionView.setTextColor(k);
    }
    // Caption background opacity follows slot 2 (getSideBannerVisible), and title background
    // opacity follows slot 3 (getBannerVisible).
    if ((l1 & 0x184L) != 0L) {
      BindingAdaptersKt.setBackgroundOpacity(captionView, bool1);
    }
    if ((l1 & 0x181L) != 0L) {
      TextViewBindingAdapter.setText(titleView, str2);
    }
    if ((l1 & 0x182L) != 0L) {
      titleView.setTextColor(j);
    }
    if ((l1 & 0x188L) != 0L) {
      BindingAdaptersKt.setBackgroundOpacity(titleView, bool2);
    }
  }
}

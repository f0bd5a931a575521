/*
 * Connects the two welcome screen buttons to a WelcomeViewModel through ClickHandler listeners,
 * created once in the constructor. Each listener carries an id, 1 or 2, and calls back into
 * onClick, which reads mViewModel at click time. Because of that, executeBindings attaches the
 * listeners only on a full rebind, and a later setViewModel needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.welcome.WelcomeViewModel;

public class WelcomeFragmentBinding extends WelcomeBinding
  implements ClickHandler.Listener
{
  
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Listener with id 1, attached to mBtnRegister; a click leads to navigateToRegister.
   */
  private final View.OnClickListener mOnClickListener1;
  
  /**
   * Listener with id 2, attached to mBtnLogin; a click leads to navigateToOnboarding.
   */
  private final View.OnClickListener mOnClickListener2;
  
  // 0x1: view model changed, 0x2: full rebind
  private long mDirtyFlags = -1L;
  
  /**
   * Slot 0, the root of the layout.
   */
  private final ScrollView rootScroll;
  
  public WelcomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view)
  {
    // Six views are mapped into the bindings array.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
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
   * The constructor declares zero observed slots, so no field change is ever handled.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
  {
    return false;
  }
  
  /**
   * Id 1 calls navigateToRegister and id 2 calls navigateToOnboarding. Any other id, or a click
   * before a view model is set, does nothing.
   */
  @Override
  public final void onClick(int viewId, View view)
  {
    boolean hasValue = false;
    if (viewId != 1)
    {
      if (viewId == 2)
      {
        WelcomeViewModel viewModel = this.mViewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
          hasValue = true;
        }
        if (hasValue) {
          viewModel.navigateToOnboarding();
        }
      }
    }
    else
    {
      WelcomeViewModel viewModel = this.mViewModel;
      if ((viewModel != null ? 1 : 0) != 0) {
        hasValue = true;
      }
      if (hasValue) {
        viewModel.navigateToRegister();
      }
    }
  }
  
  /**
   * Accepts only variable id 13 and routes it to setViewModel; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object value)
  {
    boolean changed = true;
    if (13 == variableId) {
      setViewModel((WelcomeViewModel)value);
    } else {
      changed = false;
    }
    return changed;
  }
  
  private WelcomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // Zero observed slots; array slots 1 to 5 go to the superclass.
    super(bindingComponent, view, 0, (ImageView)bindings[3], (Button)bindings[2], (Button)bindings[1], (TextView)bindings[4], (TextView)bindings[5]);
    this.mBtnLogin.setTag(null);
    this.mBtnRegister.setTag(null);
    this.rootScroll = ((ScrollView)bindings[0]);
    this.rootScroll.setTag(null);
    setRootTag(view);
    // Created before invalidateAll, whose requested rebind attaches them in executeBindings.
    this.mOnClickListener1 = new ClickHandler(this, 1);
    this.mOnClickListener2 = new ClickHandler(this, 2);
    invalidateAll();
  }
  
  /**
   * executeBindings never tests bit 0x1. The new model takes effect because onClick reads the
   * field at click time.
   */
  public void setViewModel(WelcomeViewModel ViewModel)
  {
    this.mViewModel = ViewModel;
    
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
    // Only the full-rebind bit attaches the listeners; later passes leave them as they are.
    if ((dirtyFlags & 0x2) != 0)
    {
      this.mBtnLogin.setOnClickListener(this.mOnClickListener2);
      this.mBtnRegister.setOnClickListener(this.mOnClickListener1);
    }
  }
  
  static
  {
    sIncludes = null;
    // The app icon and the two message views have only an id and get array slots 3 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_welcome__app_icon, 3);
    sViewsWithIds.put(R.id.fragment_welcome__message_top, 4);
    sViewsWithIds.put(R.id.fragment_welcome__message_bottom, 5);
  }
}

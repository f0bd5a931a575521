/*
 * Binds a form holding an e-mail TextInputEditText and a submit Button to a
 * PasswordResetRequestViewModel in both directions. executeBindings pushes the view model's email
 * into the field when the view model is set or everything is invalidated. On a full invalidation
 * it also installs emailTextListener as a text watcher and attaches the ClickHandler to the
 * button. Each edit then calls setEmail on the current view model, and a tap calls submit. No
 * observable is registered, so an email changed elsewhere reaches the field only on the next
 * setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.welcome.reset.PasswordResetRequestViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;

public class PasswordResetRequestBinding
  extends PasswordResetRequestBindingBase
  implements ClickHandler.Listener
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  private final View.OnClickListener clickListener;
  // One bit per binding that still has to be refreshed
  private long dirtyFlags = -1L;
  // Writes the typed e-mail back into the view model (two-way binding)
  private InverseBindingListener emailTextListener = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      // Runs on each text change. With no view model, the typed text is dropped rather than
      // stored.
      String str = TextViewBindingAdapter.getTextString(inputEditText);
      PasswordResetRequestViewModel localPasswordResetRequestViewModel = viewModel;
      boolean bool;
      if (localPasswordResetRequestViewModel != null) {
        bool = true;
      } else {
        bool = false;
      }
      if (bool) {
        localPasswordResetRequestViewModel.setEmail(str);
      }
    }
  };
  private final ConstraintLayout rootLayout;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // Heading, text and input layout are found by id at indexes 3 to 5. Only the root (0), the
    // edit text (1) and the button (2) are found by tag, and only they have their tags cleared.
    localSparseIntArray.put(R.id.heading, 3);
    sViewsWithIds.put(R.id.text, 4);
    sViewsWithIds.put(R.id.fragment_register__input_layout_email, 5);
  }
  
  public PasswordResetRequestBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 6, sIncludes, sViewsWithIds));
  }
  
  private PasswordResetRequestBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Arguments go in the base constructor's order (edit text, button, input layout, heading,
    // text), not in array order.
    super(paramDataBindingComponent, paramView, 0, (TextInputEditText)paramArrayOfObject[1], (Button)paramArrayOfObject[2], (TextInputLayout)paramArrayOfObject[5], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4]);
    inputEditText.setTag(null);
    submitButton.setTag(null);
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
      // Value 2 is a full invalidation, while setViewModel uses value 1. executeBindings tests
      // both with 0x3 for the email text.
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
    PasswordResetRequestViewModel localViewModel = viewModel;
    if (localViewModel != null) {
      paramInt = 1;
    } else {
      paramInt = 0;
    }
    if (paramInt != 0) {
      localViewModel.submit();
    }
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (13 == paramInt)
    {
      setViewModel((PasswordResetRequestViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  public void setViewModel(PasswordResetRequestViewModel paramPasswordResetRequestViewModel)
  {
    viewModel = paramPasswordResetRequestViewModel;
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
    PasswordResetRequestViewModel localPasswordResetRequestViewModel = viewModel;
    long l2 = l1 & 0x3L;
    String str;
    // getEmail is called only when bit 1 or 2 is set and a view model exists. Otherwise null is
    // written whenever the 0x3 mask matches.
    if ((l2 != 0L) && (localPasswordResetRequestViewModel != null)) {
      str = localPasswordResetRequestViewModel.getEmail();
    } else {
      str = null;
    }
    if (l2 != 0L) {
      // On the first pass this runs before the watcher is attached, so pushing the initial email
      // does not pass back through emailTextListener.
      TextViewBindingAdapter.setText(inputEditText, str);
    }
    if ((l1 & 0x2L) != 0L)
    {
      // The three null arguments leave the before, on and after text change callbacks unset; only
      // the inverse listener is notified.
      TextViewBindingAdapter.setTextWatcher(inputEditText, null, null, null, emailTextListener);
      submitButton.setOnClickListener(clickListener);
    }
  }
}

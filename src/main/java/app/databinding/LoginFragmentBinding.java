/*
 * Two-way binds a LoginViewModel to a scrolling login form with two text fields and two buttons.
 * Text typed into a field is written by its InverseBindingListener into the view model's email or
 * password LiveData. Those LiveData are observed as local fields 0 and 1, so their changes set
 * dirty bits and executeBindings writes the values back into the fields. Button clicks route
 * through ClickHandler instances to onClick, which calls login or onSecondaryButtonClick when a
 * view model is present. Listeners and text watchers are attached only on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import de.sollatec.kitu.ui.welcome.login.LoginViewModel;

public class LoginFragmentBinding extends LoginBinding  implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The two TextInputLayouts carry no expressions and are found by id into slots 5 and 6 of the
    // seven slots.
    viewIds.put(de.sollatec.kitu.R.id.fragment_login__input_layout_username, 5);
    viewIds.put(de.sollatec.kitu.R.id.fragment_login__input_layout_password, 6);
  }

  private final ScrollView scrollRoot;

  private final TextInputEditText usernameInput;

  private final TextInputEditText passwordInput;

  private final View.OnClickListener rootClickListener;

  private final View.OnClickListener footerClickListener;
  // Writes the edited username back into the view model
  private InverseBindingListener usernameWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // With no view model or no email LiveData, the edited text is dropped and nothing is
          // written.
          String usernameInputandroidTextAttrChanged = TextViewBindingAdapter.getTextString(usernameInput);
          LoginViewModel viewModel = LoginFragmentBinding.this.viewModel;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.getEmailLiveData()
          MutableLiveData<String> viewModelEmailLiveData = null;
          // viewModel.getEmailLiveData() != null
          boolean viewModelEmailLiveDataJavaLangObjectNull = false;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
              viewModelEmailLiveData = viewModel.getEmailLiveData();

              viewModelEmailLiveDataJavaLangObjectNull = (viewModelEmailLiveData) != (null);
              if (viewModelEmailLiveDataJavaLangObjectNull) {
                  viewModelEmailLiveData.setValue(usernameInputandroidTextAttrChanged);
              }
          }
      }
  };
  // Writes the edited password back into the view model
  private InverseBindingListener passwordWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Follows the same path as the username watcher but writes into getPasswordLiveData; a
          // null view model or LiveData drops the edit.
          String passwordInputandroidTextAttrChanged = TextViewBindingAdapter.getTextString(passwordInput);
          LoginViewModel viewModel = LoginFragmentBinding.this.viewModel;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.getPasswordLiveData()
          MutableLiveData<String> viewModelPasswordLiveData = null;
          // viewModel.getPasswordLiveData() != null
          boolean viewModelPasswordLiveDataJavaLangObjectNull = false;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
              viewModelPasswordLiveData = viewModel.getPasswordLiveData();

              viewModelPasswordLiveDataJavaLangObjectNull = (viewModelPasswordLiveData) != (null);
              if (viewModelPasswordLiveDataJavaLangObjectNull) {
                  viewModelPasswordLiveData.setValue(passwordInputandroidTextAttrChanged);
              }
          }
      }
  };

  /**
   * Bits: 0x1 email LiveData changed, 0x2 password LiveData changed, 0x4 view model set, 0x8 full
   * invalidation.
   */
  private long dirtyFlags = -1L;

  public LoginFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
  }
  private LoginFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are declared for the email and password LiveData; the buttons come from
    // slots 4 and 3.
    super(bindingComponent, root, 2
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (TextInputLayout) bindings[5]
        , (TextInputLayout) bindings[6]
        );
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    this.usernameInput = (TextInputEditText) bindings[1];
    this.usernameInput.setTag(null);
    this.passwordInput = (TextInputEditText) bindings[2];
    this.passwordInput.setTag(null);
    setRootTag(root);
    // listeners
    this.rootClickListener = new ClickHandler(this, 2);
    this.footerClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x8 is set, but every mask in executeBindings includes it, so all views are
        // rebound.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable id 13 sets the view model; any other id returns false.
    if (13 == variableId) {
        setViewModel((LoginViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x4 makes the next pass re-read both LiveData and move the observers onto the new model's
   * instances.
   */
  public void setViewModel(LoginViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // executeBindings registers local field 0 to the email LiveData and local field 1 to the
        // password LiveData.
        return onUsernameChanged((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onPasswordChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onUsernameChanged(MutableLiveData<String> Emaillivedata, int fieldId) {
    // Only fieldId 0, a change of the LiveData's value, marks the field dirty.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onPasswordChanged(MutableLiveData<String> Passwordlivedata, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Copying and zeroing under the lock means a change arriving mid-pass schedules a fresh
      // rebind instead of being lost.
      this.dirtyFlags = 0;
    }
    LoginViewModel viewModel = this.viewModel;
    // viewModel.emailLiveData
    MutableLiveData<String> viewModelEmailLiveData = null;
    // viewModel.passwordLiveData
    MutableLiveData<String> viewModelPasswordLiveData = null;
    // viewModel.emailLiveData.getValue()
    String viewModelEmailLiveDataGetValue = null;
    // viewModel.passwordLiveData.getValue()
    String viewModelPasswordLiveDataGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd is email, view model or full; example: a password edit sets only 0x2, 0x2 & 0xd is
        // zero, so the username field is untouched while 0x2 & 0xe selects the password branch.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.emailLiveData
                    viewModelEmailLiveData = viewModel.getEmailLiveData();
                }
                // Registering even a null LiveData drops the observer on the previous view model's
                // instance.
                updateLiveDataRegistration(0, viewModelEmailLiveData);

                if (viewModelEmailLiveData != null) {
                    // read viewModel.emailLiveData.getValue()
                    viewModelEmailLiveDataGetValue = viewModelEmailLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.passwordLiveData
                    viewModelPasswordLiveData = viewModel.getPasswordLiveData();
                }
                updateLiveDataRegistration(1, viewModelPasswordLiveData);

                if (viewModelPasswordLiveData != null) {
                    // read viewModel.passwordLiveData.getValue()
                    viewModelPasswordLiveDataGetValue = viewModelPasswordLiveData.getValue();
                }
        }
    }
    // Listeners and watchers are installed once; they read this.viewModel at event time, so a
    // later view model needs no reinstall.
    if ((dirtyFlags & 0x8L) != 0) {
        this.primaryButton.setOnClickListener(this.rootClickListener);
        this.secondaryButton.setOnClickListener(this.footerClickListener);
        TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, usernameWatcher);
        TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordWatcher);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Typing calls setValue, the LiveData notifies, and this line runs with the same text; the
        // adapter's setText returns early when the text matches, so the round trip does not loop.
        TextViewBindingAdapter.setText(this.usernameInput, viewModelEmailLiveDataGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordLiveDataGetValue);
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    LoginViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    switch(sourceId) {
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
              viewModel.onSecondaryButtonClick();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
              viewModel.login();
        }
        break;
      }
    }
  }
}

/*
 * Binds a RegisterViewModel to the registration form in both directions. Six observables are
 * watched by local id: three LiveData of Boolean (passwordError, emailError, canSubmit) and three
 * ObservableField of String (passwordRepeat, email, password). A change to one sets its own dirty
 * bit through onFieldChange, setViewModel sets 0x40 and invalidateAll sets 0x80. executeBindings
 * reads and clears the bits, re-registers and rereads each observable whose bit, or the view-model
 * or full-rebind bit, is set, and pushes the values into the views. Text typed into the three edit
 * texts flows back through the inverse listeners, and the submit click calls register on the view
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sollatec.kitu.ui.welcome.register.RegisterViewModel;

public class RegisterFragmentBindingImpl extends RegisterFragmentBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views found by id rather than by binding tag go to slots 7 to 11; the tagged views fill
    // slots 0 to 6.
    sViewsWithIds.put(de.sollatec.kitu.R.id.form, 7);
    sViewsWithIds.put(de.sollatec.kitu.R.id.fragment_register__input_layout_email, 8);
    sViewsWithIds.put(de.sollatec.kitu.R.id.fragment_register__input_layout_username, 9);
    sViewsWithIds.put(de.sollatec.kitu.R.id.fragment_register__input_layout_password, 10);
    sViewsWithIds.put(de.sollatec.kitu.R.id.fragment_register__input_layout_password_repeat, 11);
  }
  // views
  private final ConstraintLayout rootLayout;
  /**
   * The three edit texts, in slots 1, 3 and 4, are kept privately because the base class exposes
   * only their surrounding layouts.
   */
  private final TextInputEditText firstEditText;
  private final TextInputEditText secondEditText;
  private final TextInputEditText thirdEditText;
  private final View.OnClickListener submitListener;
  // Inverse Binding Event Handlers
  private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.email
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstEditText);
            // localize variables for thread safety
            RegisterViewModel viewModel = mViewModel;
            // mViewModel is read each time the listener fires; if it or its email field is null,
            // the typed text is dropped.
            if (viewModel != null) {
                ObservableField<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.set(callbackArg_0);
                }
            }
        }
    };
  /**
   * Same pattern as the email listener, fed from secondEditText.
   */
  private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.password
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondEditText);
            // localize variables for thread safety
            RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
  /**
   * Same pattern again, fed from thirdEditText.
   */
  private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.passwordRepeat
            String callbackArg_0 = TextViewBindingAdapter.getTextString(thirdEditText);
            // localize variables for thread safety
            RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPasswordRepeat = viewModel.getPasswordRepeat();
                if (viewModelPasswordRepeat != null) {
                    viewModelPasswordRepeat.set(callbackArg_0);
                }
            }
        }
    };
  // dirty flags: 0x1..0x20 observed fields, 0x40 viewModel, 0x80 full rebind
  private long dirtyFlags = -1L;

  public RegisterFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Twelve slots, indices 0 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private RegisterFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 6 is the number of observed local fields, matching ids 0 to 5 in onFieldChange. The layouts
    // come from slots 8, 10, 11 and 9, so each one reaches its matching parameter even though the
    // static table lists them in another order.
    super(bindingComponent, root, 6
        , (TextView) bindings[2]
        , (LinearLayout) bindings[7]
        , (Button) bindings[6]
        , (TextInputLayout) bindings[8]
        , (TextInputLayout) bindings[10]
        , (TextInputLayout) bindings[11]
        , (TextInputLayout) bindings[9]
        , (TextView) bindings[5]
        );
    this.headerText.setTag(null);
    this.submitButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstEditText = (TextInputEditText) bindings[1];
    this.firstEditText.setTag(null);
    this.secondEditText = (TextInputEditText) bindings[3];
    this.secondEditText.setTag(null);
    this.thirdEditText = (TextInputEditText) bindings[4];
    this.thirdEditText.setTag(null);
    // errorMessage is a base-class field assigned by the super call, so its tag is cleared here
    // along with the ones held locally.
    this.errorMessage.setTag(null);
    setRootTag(root);
    // listeners
    submitListener = new ClickHandler(this, 1);
    // Requests the first full pass, which installs the text watchers and reads every observable.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is part of every mask in executeBindings, so this one bit forces all reads and
        // writes.
        dirtyFlags = 0x80L;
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
    // 13 is the only variable id this binding accepts; any other id changes nothing and returns
    // false.
    if (13 == variableId) {
      setViewModel((RegisterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(RegisterViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x40 is in every read mask (0xc1 through 0xe0), so a new view model re-registers and
      // rereads all six observables.
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids follow the registration calls in executeBindings: 0 passwordError, 1 emailError, 2
    // canSubmit, 3 passwordRepeat, 4 email, 5 password. Each handler sets bit 1 shifted left by
    // its id; for example id 3 gives 0x8.
    switch (localFieldId) {
      case 0 :
        return onErrorVisibilityChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onHeaderVisibilityChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onSubmitEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onThirdFieldChanged((ObservableField<String>) object, fieldId);
      case 4 :
        return onFirstFieldChanged((ObservableField<String>) object, fieldId);
      case 5 :
        return onSecondFieldChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Receives changes of passwordError (local id 0). Only fieldId 0 marks it dirty; any other
   * fieldId returns false and changes nothing.
   */
  private boolean onErrorVisibilityChanged(androidx.lifecycle.MutableLiveData<Boolean> passwordError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Receives emailError (local id 1); bit 0x2 drives the visibility of headerText.
   */
  private boolean onHeaderVisibilityChanged(androidx.lifecycle.MutableLiveData<Boolean> emailError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Receives canSubmit (local id 2); bit 0x4 updates the submit button's alpha and clickability.
   */
  private boolean onSubmitEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> canSubmit, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Receives email (local id 4); bit 0x10 rewrites the first edit text.
   */
  private boolean onFirstFieldChanged(ObservableField<String> email, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Receives password (local id 5); bit 0x20 rewrites the second edit text.
   */
  private boolean onSecondFieldChanged(ObservableField<String> password, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Receives passwordRepeat (local id 3), so its bit is 0x8 even though it is listed last.
   */
  private boolean onThirdFieldChanged(ObservableField<String> passwordRepeat, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so changes arriving mid-pass schedule another pass
      // instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel
    RegisterViewModel viewModel = mViewModel;
    // viewModel.passwordError.value
    Boolean viewModelPasswordErrorValue = null;
    // viewModel.emailError.value
    Boolean viewModelEmailErrorValue = null;
    // viewModel.canSubmit.value, unboxed
    boolean viewModelCanSubmitValue = false;
    // viewModel.passwordRepeat.field
    String viewModelPasswordRepeatField = null;
    // viewModel.email.field
    String viewModelEmailField = null;
    // viewModel.password.field
    String viewModelPasswordField = null;

    // 0xff covers all eight bits, so any nonzero snapshot enters this block.
    if ((dirtyFlags & 0xffL) != 0) {
        // Example: if only passwordError changed, the snapshot is 0x1, which hits 0xc1 but none of
        // 0xc2 through 0xe0, so only this observable is reread and only errorMessage is updated.
        if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.passwordError
                LiveData viewModelPasswordError = null;
                if (viewModel != null) {
                    viewModelPasswordError = viewModel.getPasswordError();
                }
                // Registration is redone even when the getter returned null, so observation
                // switches to whatever object the current view model holds.
                updateLiveDataRegistration(0, viewModelPasswordError);
                if (viewModelPasswordError != null) {
                    viewModelPasswordErrorValue = (Boolean) viewModelPasswordError.getValue();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.emailError
                LiveData viewModelEmailError = null;
                if (viewModel != null) {
                    viewModelEmailError = viewModel.getEmailError();
                }
                updateLiveDataRegistration(1, viewModelEmailError);
                if (viewModelEmailError != null) {
                    viewModelEmailErrorValue = (Boolean) viewModelEmailError.getValue();
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
                // read viewModel.canSubmit
                LiveData viewModelCanSubmit = null;
                if (viewModel != null) {
                    viewModelCanSubmit = viewModel.getCanSubmit();
                }
                updateLiveDataRegistration(2, viewModelCanSubmit);
                // safeUnbox turns a null LiveData or a null value into false, so the button stays
                // disabled until canSubmit holds true.
                viewModelCanSubmitValue = ViewDataBinding.safeUnbox(
                        viewModelCanSubmit != null ? (Boolean) viewModelCanSubmit.getValue() : null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.passwordRepeat
                ObservableField<String> viewModelPasswordRepeat = null;
                if (viewModel != null) {
                    viewModelPasswordRepeat = viewModel.getPasswordRepeat();
                }
                // ObservableFields use updateRegistration and LiveData uses
                // updateLiveDataRegistration; the id passed must match the case in onFieldChange.
                updateRegistration(3, viewModelPasswordRepeat);
                if (viewModelPasswordRepeat != null) {
                    viewModelPasswordRepeatField = viewModelPasswordRepeat.get();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.email
                ObservableField<String> viewModelEmail = null;
                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                }
                updateRegistration(4, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailField = viewModelEmail.get();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
                // read viewModel.password
                ObservableField<String> viewModelPassword = null;
                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                }
                updateRegistration(5, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordField = viewModelPassword.get();
                }
        }
    }

    if ((dirtyFlags & 0xc2L) != 0) {
        // emailError controls the visibility of headerText, with both trailing flags false.
        BindingAdaptersKt.animateVisibility(this.headerText, viewModelEmailErrorValue, false, false);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
        BindingAdaptersKt.setEnabledAlpha(this.submitButton, viewModelCanSubmitValue);
        // The third argument sets clickability, so the listener is always installed but the button
        // responds only while canSubmit is true.
        ViewBindingAdapter.setOnClick(this.submitButton, this.submitListener, viewModelCanSubmitValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        // TextViewBindingAdapter.setText skips the write when the text is unchanged, so echoing
        // the user's own input back from the view model does not reset the edit text.
        TextViewBindingAdapter.setText(this.firstEditText, viewModelEmailField);
    }
    if ((dirtyFlags & 0x80L) != 0) {
        // Installed only on a full pass; each watcher calls its InverseBindingListener after every
        // edit, which copies the text into the view model.
        TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, this.firstTextListener);
        TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, this.secondTextListener);
        TextViewBindingAdapter.setTextWatcher(this.thirdEditText, null, null, null, this.thirdTextListener);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        TextViewBindingAdapter.setText(this.secondEditText, viewModelPasswordField);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        TextViewBindingAdapter.setText(this.thirdEditText, viewModelPasswordRepeatField);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        // passwordError controls the visibility of errorMessage.
        BindingAdaptersKt.animateVisibility(this.errorMessage, viewModelPasswordErrorValue, false, false);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    RegisterViewModel viewModel = mViewModel;

    // Only the submit listener, source id 1, calls this, so sourceId goes unchecked; with no view
    // model the click does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.register();
    }
  }
}

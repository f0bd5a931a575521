/*
 * Two-way binds a PasswordResetInputViewModel to a form with a code field, two password fields,
 * two message TextViews and a submit button. Edits flow back through three InverseBindingListeners
 * into the view model's setters and through two AfterTextChanged watchers into onCodeChanged and
 * onPasswordChanged. Two LiveData flags are observed: codeMissing in slot 0 with bit 0x1 and
 * passwordMismatch in slot 1 with bit 0x2, while 0x4 marks a new view model and 0x8 a full
 * invalidation. executeBindings also derives 0x10 or 0x20 from the mismatch flag to decide whether
 * the code flag is needed for the submit button's enabled state.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.welcome.reset.input.PasswordResetInputViewModel;

import app.ui.binding.BindingAdaptersKt;

import callback.ClickHandler;

public class PasswordResetInputBinding2 extends PasswordResetInputBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ScrollView has no base-class field, so this class keeps its own reference.
     */
    private final ScrollView scrollView;

    /**
     * Built once in the constructor and passed on every pass, so the submit button always gets the
     * same listener instance.
     */
    private final View.OnClickListener clickListener;
    /**
     * Given to setTextWatcher for passwordInput, which calls onChange on each text change in that
     * field.
     */
    private InverseBindingListener oldPasswordListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Pushes the text of passwordInput back to viewModel.newPassword
                    String newPasswordGet = TextViewBindingAdapter.getTextString(passwordInput);
                    // The view model is read when onChange runs, so edits made while none is set
                    // are dropped.
                    PasswordResetInputViewModel viewModel1 = viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel1.setNewPassword(newPasswordGet);
                    }
                }
            };
    /**
     * Installed on confirmPasswordInput; like the listener above, it drops edits while no view
     * model is set.
     */
    private InverseBindingListener newPasswordListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Pushes the text of confirmPasswordInput back to viewModel.passwordRepeat
                    String passwordRepeatGet = TextViewBindingAdapter.getTextString(confirmPasswordInput);
                    PasswordResetInputViewModel viewModel1 = viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel1.setPasswordRepeat(passwordRepeatGet);
                    }
                }
            };
    /**
     * Installed on codeInput at the end of executeBindings.
     */
    private InverseBindingListener confirmPasswordListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Pushes the text of codeInput back to viewModel.resetCode
                    String resetCodeGet = TextViewBindingAdapter.getTextString(codeInput);
                    PasswordResetInputViewModel viewModel1 = viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel1.setResetCode(resetCodeGet);
                    }
                }
            };
    // Text watcher of the reset code field
    private PasswordOneWatcher passwordOneWatcher;
    // Text watcher of both password fields
    private PasswordTwoWatcher passwordTwoWatcher;
    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views 7 to 11 are located by id rather than by binding tag; the constructor clears tags
        // only on the seven tagged views.
        sViewsWithIds.put(R.id.heading, 7);
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.fragment_register__input_layout_password_one, 9);
        sViewsWithIds.put(R.id.fragment_register__input_layout_password_two, 10);
        sViewsWithIds.put(R.id.resetTokenInputLayout, 11);
    }

    public PasswordResetInputBinding2(DataBindingComponent bindingComponent,
                                      View root) {
        // Twelve slots: the seven tagged views plus the five id-mapped ones above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes,
                sViewsWithIds));
    }

    private PasswordResetInputBinding2(DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // Two observable slots: codeMissing at 0 and passwordMismatch at 1.
        super(bindingComponent, root, 2
                , (TextView) bindings[5]
                , (Button) bindings[6]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[11]
                , (TextView) bindings[8]
        );
        this.titleText.setTag(null);
        this.submitButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.messageText.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.codeInput.setTag(null);
        this.setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // Invalidate all
        this.invalidateAll();
    }

    /**
     * Slot 0 handler: sets 0x1, which refreshes titleText's visibility and the submit state; a
     * fieldId other than 0 returns false.
     */
    private boolean onFirstFlagChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelFirstFlag,
                                       int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 1 handler: sets 0x2, which refreshes messageText's visibility and the submit state.
     */
    private boolean onSecondFlagChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelSecondFlag,
                                        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because every apply mask below includes it.
            dirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object
            , int fieldId
    ) {
        // Unknown slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onFirstFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onSecondFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        PasswordResetInputViewModel viewModel1 = viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
        // A click with no view model set is ignored; only one ClickHandler exists, so sourceId is
        // not checked.
        if (viewModelJavaLangObjectNull) {


            viewModel1.submitIfValid();
        }
    }

    @Override
    public boolean setVariable(int variableId
            , Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; other ids return false.
        if (13 == variableId) {
            setViewModel((PasswordResetInputViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PasswordResetInputViewModel _viewModel) {
        this.viewModel = _viewModel;
        synchronized (this) {
            // 0x4 rebinds the text fields, their watchers and both flags from the new model.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set during the pass schedule another pass
            // instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PasswordResetInputViewModel viewModel = this.viewModel;
        // 0xf covers the four stored bits; 0x10 and 0x20 are never stored and appear only in this
        // local copy later in the pass.
        long dirtyFlagsAll = dirtyFlags & 0xfL;
        LiveData viewModelFirstFlag;
        java.lang.Boolean viewModelFirstFlagGetValue;
        PasswordOneWatcher viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelPasswordChangedTextChangedListenerViewModelPasswordChangedTextChangedListener;
        PasswordTwoWatcher viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelUsernameChangedTextChangedListenerViewModelUsernameChangedTextChangedListener;
        java.lang.String viewModelResetCodedataBindingAndroidStringDatavar$stringValue;
        java.lang.Boolean viewModelSecondFlagGetValue;
        boolean dataBindingUtilNegationViewModelSecondFlagGetValue;
        java.lang.String stringValueViewModelPasswordRepeat;
        java.lang.String stringValueViewModelNewPassword;

        if (dirtyFlagsAll != 0) {


            // 0xd is 0x1, 0x4 and 0x8, so the code flag is read here when it emitted or the model
            // changed, but not when only the mismatch flag changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.codeMissing
                        viewModelFirstFlag = viewModel.getCodeMissing();
                    } else {
                        viewModelFirstFlag = null;
                    }
                this.updateLiveDataRegistration(0, viewModelFirstFlag);
                if (viewModelFirstFlag != null) {
                    viewModelFirstFlagGetValue = (java.lang.Boolean) viewModelFirstFlag.getValue();
                } else {
                    viewModelFirstFlagGetValue = null;
                }
            } else {
                viewModelFirstFlag = null;
                viewModelFirstFlagGetValue = null;
            }
            // The texts and watchers depend only on the model, and the strings come from plain
            // getters rather than LiveData, so they are rebound only for 0x4 or 0x8 and only while
            // a model exists; later string changes in the model reach the fields only after the
            // model is set again or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // Each watcher object is created once and then rebound to the current model, so
                // every pass reuses the same instances.
                PasswordOneWatcher viewModelPasswordChangedTextChangedListener = passwordOneWatcher;
                if (viewModelPasswordChangedTextChangedListener == null) {
                    viewModelPasswordChangedTextChangedListener = new PasswordOneWatcher();
                    passwordOneWatcher = viewModelPasswordChangedTextChangedListener;
                }
                // bind cannot return null here, because the model was checked above.
                viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelPasswordChangedTextChangedListenerViewModelPasswordChangedTextChangedListener = viewModelPasswordChangedTextChangedListener.bind(viewModel);
                PasswordTwoWatcher viewModelUsernameChangedTextChangedListener = passwordTwoWatcher;
                if (viewModelUsernameChangedTextChangedListener == null) {
                    viewModelUsernameChangedTextChangedListener = new PasswordTwoWatcher();
                    passwordTwoWatcher = viewModelUsernameChangedTextChangedListener;
                }
                viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelUsernameChangedTextChangedListenerViewModelUsernameChangedTextChangedListener = viewModelUsernameChangedTextChangedListener.bind(viewModel);
                // read viewModel.resetCode
                viewModelResetCodedataBindingAndroidStringDatavar$stringValue = viewModel.getResetCode();
                // read viewModel.passwordRepeat
                stringValueViewModelPasswordRepeat = viewModel.getPasswordRepeat();
                // read viewModel.newPassword
                stringValueViewModelNewPassword = viewModel.getNewPassword();
            } else {
                viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelUsernameChangedTextChangedListenerViewModelUsernameChangedTextChangedListener = null;
                viewModelResetCodedataBindingAndroidStringDatavar$stringValue = null;
                viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelPasswordChangedTextChangedListenerViewModelPasswordChangedTextChangedListener = null;
                stringValueViewModelPasswordRepeat = null;
                stringValueViewModelNewPassword = null;
            }
            // The mismatch flag is read on every pass with any stored bit, because the submit
            // state below depends on it.
            LiveData viewModelSecondFlag;
            if (viewModel != null) {
                // read viewModel.passwordMismatch
                viewModelSecondFlag = viewModel.getPasswordMismatch();
            } else {
                viewModelSecondFlag = null;
            }
            this.updateLiveDataRegistration(1, viewModelSecondFlag);
            if (viewModelSecondFlag != null) {
                viewModelSecondFlagGetValue = (java.lang.Boolean) viewModelSecondFlag.getValue();
            } else {
                viewModelSecondFlagGetValue = null;
            }


            // safeUnbox maps a null flag to false, so an unset mismatch value counts as matching
            // passwords.
            dataBindingUtilNegationViewModelSecondFlagGetValue = !ViewDataBinding.safeUnbox(viewModelSecondFlagGetValue);
            // Example: mismatch false gives a negation of true and adds 0x20, which asks for the
            // code flag below; mismatch true adds 0x10 and leaves the button disabled.
            if (dirtyFlagsAll != 0) {
                if (dataBindingUtilNegationViewModelSecondFlagGetValue) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
        } else {
            viewModelFirstFlag = null;
            viewModelFirstFlagGetValue = null;
            viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelUsernameChangedTextChangedListenerViewModelUsernameChangedTextChangedListener = null;
            viewModelResetCodedataBindingAndroidStringDatavar$stringValue = null;
            viewModelSecondFlagGetValue = null;
            dataBindingUtilNegationViewModelSecondFlagGetValue = false;
            viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelPasswordChangedTextChangedListenerViewModelPasswordChangedTextChangedListener = null;
            stringValueViewModelPasswordRepeat = null;
            stringValueViewModelNewPassword = null;
        }
        boolean dataBindingUtilSafeUnboxViewModelFirstFlagGetValue1;
        // When only 0x2 was set, the block above left the code flag unread, so it is fetched and
        // registered here before being negated.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.codeMissing
                    viewModelFirstFlag = viewModel.getCodeMissing();
                }
            this.updateLiveDataRegistration(0, viewModelFirstFlag);
            if (viewModelFirstFlag != null) {
                viewModelFirstFlagGetValue = (java.lang.Boolean) viewModelFirstFlag.getValue();
            }


            // Example: codeMissing false gives true and enables submit; a null value also unboxes
            // to false and so enables it too.
            dataBindingUtilSafeUnboxViewModelFirstFlagGetValue1 = !ViewDataBinding.safeUnbox(viewModelFirstFlagGetValue);
        } else {
            dataBindingUtilSafeUnboxViewModelFirstFlagGetValue1 = false;
        }

        // Recomputed after 0x10 or 0x20 were added; it then forces the enabled value to false when
        // no stored bit was set or the passwords mismatch.
        long dirtyFlagsAll2 = dirtyFlags & 0xfL;
        // The submit button is only enabled while the passwords match and the code is present
        if (dirtyFlagsAll2 == 0 || !dataBindingUtilNegationViewModelSecondFlagGetValue) {
            dataBindingUtilSafeUnboxViewModelFirstFlagGetValue1 = false;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // animateVisibility receives the raw code-missing Boolean, which is null when no model
            // is set.
            BindingAdaptersKt.animateVisibility(this.titleText, viewModelFirstFlagGetValue, false, false);
        }
        if (dirtyFlagsAll2 != 0) {
            // Both calls use the same boolean, so the button's alpha and its clickability always
            // agree; setOnClick also makes the button non-clickable while the value is false.
            BindingAdaptersKt.setEnabledAlpha(this.submitButton, dataBindingUtilSafeUnboxViewModelFirstFlagGetValue1);
            ViewBindingAdapter.setOnClick(this.submitButton, clickListener, dataBindingUtilSafeUnboxViewModelFirstFlagGetValue1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xe: messageText follows the mismatch flag whenever that flag emitted, the model
            // changed or everything was invalidated.
            BindingAdaptersKt.animateVisibility(this.messageText, viewModelSecondFlagGetValue, false, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // setText leaves a field untouched when its content already equals the new text.
            TextViewBindingAdapter.setText(this.passwordInput, stringValueViewModelNewPassword);
            // Both password fields share the PasswordTwoWatcher, so edits in either one call
            // onPasswordChanged, and the inverse listener then copies the text into the model.
            TextViewBindingAdapter.setTextWatcher
                    (this.passwordInput, null, null, viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelUsernameChangedTextChangedListenerViewModelUsernameChangedTextChangedListener, oldPasswordListener);
            TextViewBindingAdapter.setText(this.confirmPasswordInput, stringValueViewModelPasswordRepeat);
            TextViewBindingAdapter.setTextWatcher
                    (this.confirmPasswordInput, null, null, viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelUsernameChangedTextChangedListenerViewModelUsernameChangedTextChangedListener, newPasswordListener);
            TextViewBindingAdapter.setText(this.codeInput, viewModelResetCodedataBindingAndroidStringDatavar$stringValue);
            // Only the code field gets the PasswordOneWatcher, which routes its edits to
            // onCodeChanged.
            TextViewBindingAdapter.setTextWatcher
                    (this.codeInput, null, null, viewModelJavaLangObjectNullViewModelAndroidViewViewOnFocusChangeListenerViewModelPasswordChangedTextChangedListenerViewModelPasswordChangedTextChangedListener, confirmPasswordListener);
        }
    }
    /**
     * Adapts the view model's onCodeChanged to the AfterTextChanged callback; one instance is kept
     * per binding and rebound on each pass.
     */
    public static class PasswordOneWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private PasswordResetInputViewModel viewModel;

        public PasswordOneWatcher bind(PasswordResetInputViewModel value) {
            this.viewModel = value;
            // Returning null for a null model lets the caller install no watcher at all.
            return (value == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Assumes bind was given a non-null model; executeBindings installs the watcher only
            // after such a bind.
            viewModel.onCodeChanged(arg0);
        }
    }
    /**
     * Same adapter for onPasswordChanged, shared by both password fields.
     */
    public static class PasswordTwoWatcher implements TextViewBindingAdapter.AfterTextChanged {
        private PasswordResetInputViewModel viewModel;

        public PasswordTwoWatcher bind(PasswordResetInputViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            viewModel.onPasswordChanged(arg0);
        }
    }
}

/*
 * Connects a SocietyDetailsViewModel to the screen through six observed slots and a mask of dirty
 * bits. setViewModel, or a change reported through onFieldChange, sets bits and requests a rebind;
 * executeBindings then takes and clears the mask, reads only the observables whose bits are set,
 * registers each one again in its slot and pushes the values into the views. Text typed into the
 * three inputs goes the other way, through the inverse listeners into the model's fields, and the
 * email and message watchers also pass every edit to the model. A tap on send reaches onClick
 * through ClickHandler and calls sendEmail.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Society;
import de.sollatec.kitu.ui.more.societies.detail.SocietyDetailsViewModel;
import ui.more.societies.ViewBindingsKt;

/**
 * Binds fragment_society_details to a SocietyDetailsViewModel: the club's name, address, email and
 * website, the contact form (name, email and message two-way, the email and message watched as
 * the user types), the two error texts and the send button.
 * Slots: 1 nameText, 2 addressText, 3 emailText, 4 websiteText, 5 name input (baseUrlInput),
 * 6 email input (addressInput), 7 email error (addressLabel), 8 message input (contentUrlInput),
 * 9 message error (urlLabel), 10 saveButton; by id: 11 container, 12 phoneText (the model has no
 * phone number, so it stays unbound).
 * Dirty bits: 0x1 society, 0x2 name, 0x4 email, 0x8 message, 0x10 emailError, 0x20 messageError,
 * 0x40 view model, 0x80 full rebind.
 */
public class FragmentSocietyDetailsBinding extends SocietyDetailsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These two views have no binding tag, so mapBindings finds them by id and puts them in
        // slots 11 and 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.phone_text, 12);
    }

    /**
     * The ScrollView in slot 0 is the layout's root; it is kept here because the base class has no
     * field for it.
     */
    private final ScrollView rootScroll;
    private final View.OnClickListener sendClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces the value with 0x80.
     */
    private long mDirtyFlags = -1L;

    // Writes the typed sender name back into viewModel.name
    private final InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(baseUrlInput);
            SocietyDetailsViewModel model = viewModel;
            // If there is no view model or no name field yet, the typed text is dropped and is not
            // stored anywhere.
            if (model != null && model.getName() != null) {
                model.getName().set(text);
            }
        }
    };

    // Writes the typed email address back into viewModel.email
    private final InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(addressInput);
            SocietyDetailsViewModel model = viewModel;
            if (model != null && model.getEmail() != null) {
                model.getEmail().set(text);
            }
        }
    };

    // Writes the typed message back into viewModel.message
    private final InverseBindingListener messageTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(contentUrlInput);
            SocietyDetailsViewModel model = viewModel;
            if (model != null && model.getMessage() != null) {
                model.getMessage().set(text);
            }
        }
    };

    // Hands every change of the email field to viewModel.onEmailChanged
    private final TextViewBindingAdapter.OnTextChanged emailChangedListener = new TextViewBindingAdapter.OnTextChanged() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SocietyDetailsViewModel model = viewModel;
            if (model != null) {
                // The raw TextWatcher arguments go through unchanged, so the model sees every
                // edit, including ones caused by setText in executeBindings.
                model.onEmailChanged(s, start, before, count);
            }
        }
    };

    // Hands every change of the message field to viewModel.onMessageChanged
    private final TextViewBindingAdapter.OnTextChanged messageChangedListener = new TextViewBindingAdapter.OnTextChanged() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SocietyDetailsViewModel model = viewModel;
            if (model != null) {
                model.onMessageChanged(s, start, before, count);
            }
        }
    };

    public FragmentSocietyDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots, 0 to 12, matching the tagged views and the two views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentSocietyDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed fields: 0 society, 1 name, 2 email, 3 message, 4 emailError, 5 messageError.
        super(bindingComponent, root, 6
                , (TextView) bindings[7]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (EditText) bindings[8]
                , (Button) bindings[10]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.nameText.setTag(null);
        this.addressText.setTag(null);
        this.emailText.setTag(null);
        this.websiteText.setTag(null);
        this.baseUrlInput.setTag(null);
        this.addressInput.setTag(null);
        this.addressLabel.setTag(null);
        this.contentUrlInput.setTag(null);
        this.urlLabel.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // Source id 1 is the id that onClick receives for the send button.
        this.sendClickListener = new ClickHandler(this, 1);
        // Schedules the first full bind, which also attaches the watchers and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because every block mask in executeBindings contains
            // 0x80.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 13 is the only variable this layout accepts; any other id returns false and changes
        // nothing.
        if (13 == variableId) {
            setViewModel((SocietyDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(SocietyDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is part of every block mask, so a new view model rereads all six observables
            // and registers them again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observable reports a whole-value change with fieldId 0; slot n sets bit 1 << n.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is taken and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SocietyDetailsViewModel model = this.viewModel;
        String societyName = null;
        String societyAddress = null;
        String societyEmail = null;
        String societyWebsite = null;
        String nameValue = null;
        String emailValue = null;
        String messageValue = null;
        boolean emailErrorValue = false;
        boolean messageErrorValue = false;

        // Each block reads its observable when its own bit, the view model or everything is dirty.
        if ((dirtyFlags & 0xc1L) != 0) {
            ObservableField<Society> society = model != null ? model.getSociety() : null;
            // updateRegistration moves the slot's listener to the current observable, or removes
            // it when null, so a replaced view model stops reporting changes from its old fields.
            updateRegistration(0, society);
            Society value = society != null ? society.get() : null;
            // A missing society leaves the four strings null, which clears the texts below.
            if (value != null) {
                societyName = value.getName();
                societyAddress = value.generateAddress();
                societyEmail = value.getEmail();
                societyWebsite = value.getWebsite_url();
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ObservableField<String> name = model != null ? model.getName() : null;
            updateRegistration(1, name);
            nameValue = name != null ? name.get() : null;
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            ObservableField<String> email = model != null ? model.getEmail() : null;
            updateRegistration(2, email);
            emailValue = email != null ? email.get() : null;
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            ObservableField<String> message = model != null ? model.getMessage() : null;
            updateRegistration(3, message);
            messageValue = message != null ? message.get() : null;
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            ObservableBoolean emailError = model != null ? model.getEmailError() : null;
            updateRegistration(4, emailError);
            // A missing view model or error flag counts as no error, so the error text is hidden.
            emailErrorValue = emailError != null && emailError.get();
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ObservableBoolean messageError = model != null ? model.getMessageError() : null;
            updateRegistration(5, messageError);
            messageErrorValue = messageError != null && messageError.get();
        }

        // The club details are written only when the society, the view model or everything
        // changed, so typing in the form does not set them again.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, societyName);
            TextViewBindingAdapter.setText(this.addressText, societyAddress);
            TextViewBindingAdapter.setText(this.emailText, societyEmail);
            TextViewBindingAdapter.setText(this.websiteText, societyWebsite);
        }
        // The watchers and the click listener go on once, on a full rebind; they read viewModel
        // when they fire.
        if ((dirtyFlags & 0x80L) != 0) {
            // The arguments are before-change, on-change, after-change and the inverse listener;
            // the name input has no extra watcher, only the write-back to the model.
            TextViewBindingAdapter.setTextWatcher(this.baseUrlInput, null, null, null, nameTextListener);
            // The email input gets both the onEmailChanged watcher and the write-back listener in
            // one TextWatcher.
            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, emailChangedListener, null, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.contentUrlInput, null, messageChangedListener, null, messageTextListener);
            this.saveButton.setOnClickListener(sendClickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is already equal,
            // so the value just written back by nameTextListener does not reset the cursor or
            // loop.
            TextViewBindingAdapter.setText(this.baseUrlInput, nameValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.addressInput, emailValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.contentUrlInput, messageValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Hidden whenever emailErrorValue is false, which includes the case without a view
            // model.
            ViewBindingsKt.setVisibleOrGone(this.addressLabel, emailErrorValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.urlLabel, messageErrorValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The only listener (id 1) is the send button; without a view model a click does nothing.
        SocietyDetailsViewModel model = this.viewModel;
        if (model != null) {
            // A click before setViewModel, or after a null view model, is ignored.
            model.sendEmail();
        }
    }
}

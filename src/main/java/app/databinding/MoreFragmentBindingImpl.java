/*
 * Binds a MoreViewModel to five buttons. Each button gets a ClickHandler with a fixed id, and
 * onClick maps the id to a model action, reading the model at click time so that clicks do nothing
 * while no model is set. The first button's listener is applied through
 * ViewBindingAdapter.setOnClick together with the boolean from the model's enabled LiveData, which
 * is observed in slot 0 so that a change re-runs the binding. The other four listeners are
 * attached only on a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.sollatec.kitu.ui.more.MoreViewModel;

public class MoreFragmentBindingImpl extends MoreFragmentBinding implements callback.ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener fourthClickListener;
    private final View.OnClickListener fifthClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener firstClickListener;

    public MoreFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MoreFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the enabled LiveData. The arguments take firstButton from bindings[5],
        // secondButton from [4], thirdButton from [1], fourthButton from [3] and fifthButton from
        // [2], so the field names do not follow the mapped order.
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (Button) bindings[1]
            , (Button) bindings[3]
            , (Button) bindings[2]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The ids map in onClick as 1 openHelp, 2 openImprint, 3 openContact, 4 openTerms, 5
        // onDeleteAccountClicked.
        fourthClickListener = new callback.ClickHandler(this, 4);
        fifthClickListener = new callback.ClickHandler(this, 5);
        secondClickListener = new callback.ClickHandler(this, 2);
        this.thirdClickListener = new callback.ClickHandler(this, 3);
        firstClickListener = new callback.ClickHandler(this, 1);
        invalidateAll();
    }
    /**
     * fieldId 0 means the LiveData value changed; it sets bit 0x1 so the enabled flag is re-read.
     */
    private boolean onChangeEnabled(MutableLiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidate bit: the only one that re-attaches the four plain
            // listeners, and it also falls inside the 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            setViewModel((MoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MoreViewModel viewModel) {
        mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 marks a new model, which re-reads enabled from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelEnabled = null;
        Boolean enabled = null;
        MoreViewModel viewModel = this.mViewModel;
        boolean decideVisibility = false;

        // 0x7 covers enabled (0x1), new model (0x2) and full invalidate (0x4). Example: enabled
        // changes to false, giving 0x1, so decideVisibility becomes false and the first button is
        // re-bound with it, while the 0x4 block is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelEnabled = viewModel.getEnabled();
            }
            // Re-registers slot 0 on every pass; a null model passes null, which drops the old
            // LiveData, so a replaced model no longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelEnabled);
            if (viewModelEnabled != null) {
                enabled = viewModelEnabled.getValue();
            }
            // safeUnbox turns null into false, so a missing model or an unset value counts as
            // false.
            decideVisibility = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // click listener that only applies while the button is clickable
            ViewBindingAdapter.setOnClick(this.firstButton, fifthClickListener, decideVisibility);
        }
        // Plain listeners: secondButton gets id 4 (openTerms), thirdButton id 1 (openHelp),
        // fourthButton id 3 (openContact) and fifthButton id 2 (openImprint); firstButton gets id
        // 5 above.
        if ((dirtyFlags & 0x4L) != 0) {
            this.secondButton.setOnClickListener(fourthClickListener);
            this.thirdButton.setOnClickListener(firstClickListener);
            this.fourthButton.setOnClickListener(thirdClickListener);
            this.fifthButton.setOnClickListener(secondClickListener);
        }
    }

    // sourceId is the id the click listener was created with
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A local copy keeps the null check and the call on the same reference if
                // mViewModel is replaced meanwhile.
                MoreViewModel viewModel1 = mViewModel;
                if (viewModel1 != null) {
                    viewModel1.openHelp();
                }
                break;
            }
            case 2: {
                MoreViewModel viewModel2 = mViewModel;
                if (viewModel2 != null) {
                    viewModel2.openImprint();
                }
                break;
            }
            case 3: {
                MoreViewModel viewModel3 = mViewModel;
                if (viewModel3 != null) {
                    viewModel3.openContact();
                }
                break;
            }
            case 4: {
                MoreViewModel viewModel4 = mViewModel;
                if (viewModel4 != null) {
                    viewModel4.openTerms();
                }
                break;
            }
            case 5: {
                MoreViewModel viewModel5 = mViewModel;
                if (viewModel5 != null) {
                    viewModel5.onDeleteAccountClicked();
                }
                break;
            }
        }
    }
    // dirty flag; every bit is set until the first full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

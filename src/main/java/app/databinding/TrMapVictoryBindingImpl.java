/*
 * Binds a TrMapVictoryViewModel to a ScrollView layout whose PrizeView shows a prize type and a
 * prize bitmap. executeBindings registers two LiveData values as local fields 0 and 1. When either
 * one changes, onFieldChange sets its own dirty bit, so only the matching adapter runs on the next
 * pass, and LiveData updates arrive only after a lifecycle owner has been set on the binding.
 * Setting the view model sets bit 2, which re-reads both LiveData objects and moves the
 * registrations to them. The OK button's listener is attached on a full rebind and calls
 * onOkClicked when a view model is present.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase;
import de.sollatec.kitu.ui.treasuremap.victory.TrMapVictoryViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.PrizeView;

public class TrMapVictoryBindingImpl extends TrMapVictoryBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 5 are filled by id lookup; slots 0 to 2 hold the root, the PrizeView and the
        // OK button, as the casts below show.
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.trmap_victory_label, 4);
        sViewsWithIds.put(R.id.trmap_victory_text, 5);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    private final PrizeView mboundView1;
    // listeners
    private final View.OnClickListener mCallback7;

    public TrMapVictoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots in all, so the array must reach the highest slot index, 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TrMapVictoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields, one for each observed LiveData, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.okButton.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (PrizeView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone reaches every branch, because 0x8 intersects 0xf, 0xd and 0xe. Both
                // LiveData values are re-read, and both adapters and the click listener are
                // applied.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted, and it maps to setViewModel; any other id returns
        // false.
        if (13 == variableId) {
            setViewModel((TrMapVictoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TrMapVictoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 2 lies in both 0xd and 0xe, so a new view model re-reads and re-registers both
            // LiveData values without setting the click listener again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case maps a local field id to the LiveData registered under that id in
                // executeBindings, which fixes the type used in the cast.
                return onChangeViewModelVictoryData((LiveData<TrMapViewModelBase.PrizeHelper.PrizeType>) object, fieldId);
            case 1 :
                return onChangeViewModelPrizeBitmap((LiveData<Bitmap>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole value
    private boolean onChangeViewModelVictoryData(LiveData<TrMapViewModelBase.PrizeHelper.PrizeType> ViewModelVictoryData, int fieldId) {
        // Returning true tells the framework that a rebind is needed; any other field id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrizeBitmap(LiveData<Bitmap> ViewModelPrizeBitmap, int fieldId) {
        // The bitmap follows the same rule and owns bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrMapViewModelBase.PrizeHelper.PrizeType viewModelVictoryDataGetValue = null;
        LiveData<TrMapViewModelBase.PrizeHelper.PrizeType> viewModelVictoryData = null;
        LiveData<Bitmap> viewModelPrizeBitmap = null;
        Bitmap viewModelPrizeBitmapGetValue = null;
        TrMapVictoryViewModel viewModel = this.viewModel;

        // Example: a bitmap change sets 0x2, which hits 0xe but not 0xd, so only the prize image
        // branch reads its value and updates the view.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.victoryData
                        viewModelVictoryData = viewModel.getVictoryData();
                    }
                    // Registration runs even when the LiveData is null, which drops the observer
                    // on a LiveData left over from a previous view model.
                    updateLiveDataRegistration(0, viewModelVictoryData);

                    if (viewModelVictoryData != null) {
                        // read viewModel.victoryData.getValue()
                        viewModelVictoryDataGetValue = viewModelVictoryData.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.prizeBitmap
                        viewModelPrizeBitmap = viewModel.getPrizeBitmap();
                    }
                    updateLiveDataRegistration(1, viewModelPrizeBitmap);

                    if (viewModelPrizeBitmap != null) {
                        // read viewModel.prizeBitmap.getValue()
                        viewModelPrizeBitmapGetValue = viewModelPrizeBitmap.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is set only on a full rebind, because it reads the view model at click
            // time and does not need to change with it.
            this.okButton.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no view model or no emitted value, null is passed to the adapter.
            BindingAdaptersKt.setPrizeImage(this.mboundView1, viewModelPrizeBitmapGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdaptersKt.setPrizeTypeValue(this.mboundView1, viewModelVictoryDataGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TrMapVictoryViewModel viewModel = this.viewModel;

        // A click that arrives before any view model is set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onOkClicked();
        }
    }
    // dirty flag: bit 0 victory data, bit 1 prize bitmap, bit 2 view model, bit 3 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

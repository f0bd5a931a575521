/*
 * Binds a FortuneWheelCategorySelectionViewModel to a layout whose only bound view is a
 * RecyclerView. Setting the view model marks bit 0 and requests a rebind; executeBindings then
 * reads the view model's category adapter and installs it on the list. Toolbar padding is applied
 * only on a full rebind, because it does not depend on the view model. No observable fields are
 * tracked, so a new adapter reaches the list only when the view model is set again or everything
 * is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel;
import adapter.FortuneWheelCategoryAdapter;

public class FortuneWheelCategorySelectionBinding extends FortuneWheelCategoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FortuneWheelCategorySelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one binding slot: the root itself, which is cast to RecyclerView and handed to
        // the superclass as the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FortuneWheelCategorySelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // Clearing the tag removes the layout marker that mapBindings used to find this view.
        this.categoryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone satisfies both the 0x2 and the 0x3 checks, so a full rebind applies
                // the padding and the adapter.
                mDirtyFlags = 0x2L;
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
            setViewModel((FortuneWheelCategorySelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FortuneWheelCategorySelectionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 hits only the 0x3 checks, so a new view model swaps the adapter but leaves the
            // padding untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        FortuneWheelCategoryAdapter viewModelCategoryList = null;
        FortuneWheelCategorySelectionViewModel viewModel = this.viewModel;

        // With a null view model the adapter stays null, and setAdapter(null) then detaches any
        // previous adapter from the list.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoryList
                    viewModelCategoryList = viewModel.getCategoryList();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

                BindingAdaptersKt.applyToolbarPadding(this.categoryList, true);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.categoryList.setAdapter(viewModelCategoryList);
        }
    }
    // dirty flag: bit 0 view model, bit 1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

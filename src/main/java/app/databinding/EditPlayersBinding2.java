/*
 * Binds an EditPlayersViewModel to a screen whose root ConstraintLayout holds one RecyclerView.
 * Setting the view model or invalidating sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits under the object lock, then puts the view
 * model's adapter and item decoration on the list. The item animator is cleared only on a full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.editplayers.EditPlayersViewModel;
import playerlist.PlayerAdapter;

public class EditPlayersBinding2 extends EditPlayersBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means everything must be rebound. The -1
     * start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRoot;
    private RecyclerView.ItemDecoration mBoundItemDecoration;

    public EditPlayersBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's two views into an array: index 0 is the root and index
        // 1 is the RecyclerView passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditPlayersBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.recyclerView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the adapter, the decoration and
        // the animator.
        invalidateAll();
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id leaves the state unchanged and returns
        // false.
        if (13 == variableId) {
            setViewModel((EditPlayersViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(EditPlayersViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass requests a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerView.ItemDecoration viewModelItemDecoration = null;
        PlayerAdapter viewModelAdapter = null;
        EditPlayersViewModel viewModel = this.viewModel;

        // Mask 0x3 covers both a view model change and a full invalidation. With a null view model
        // the adapter and decoration stay null and are applied as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    viewModelAdapter = viewModel.getAdapter();
                    viewModelItemDecoration = viewModel.getItemDecoration();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(viewModelAdapter);
            // The returned decoration is stored and passed back as the previous one on the next
            // rebind.
            mBoundItemDecoration = app.ui.binding.BindingAdaptersKt.replaceItemDecoration(this.recyclerView, mBoundItemDecoration, viewModelItemDecoration);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only for bit 0x2, which invalidateAll sets, so a later view model change leaves
            // the animator as it is.
            this.recyclerView.setItemAnimator(null);
        }
    }
}

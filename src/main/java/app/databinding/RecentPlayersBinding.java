/*
 * Binds a recycler list layout from two variables, an item decoration and a WheelPrizeAdapter.
 * Each setter stores its value, marks a dirty bit and requests a rebind. executeBindings then
 * applies whichever of the two the bits select. The binding observes no LiveData, so rebinding
 * only follows the setters or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.R;
import adapter.WheelPrizeAdapter;

/**
 * Binds a RecyclerView from two variables. dirtyFlags bit 1 is the item decoration, 2 the adapter and 4
 * a full invalidation. Masks 5 and 6 each include 4, so invalidateAll reapplies both.
 */
public class RecentPlayersBinding extends RecyclerListBinding {

    /**
     * The layout has no include tags. Only the headline view needs a slot, slot 2, next to the
     * root (0) and the RecyclerView (1).
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.layout_recent_players__headline, 2);
    }

    // views
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;
    /**
     * Holds the decoration returned by the last replaceItemDecoration call. It is handed back on
     * the next call as the decoration being replaced, and starts null.
     */
    private RecyclerView.ItemDecoration appliedDecoration;

    public RecentPlayersBinding(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private RecentPlayersBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        // 0 observable slots, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (RecyclerView) bindings[1]
        );
        // invalidateAll replaces this value right away, leaving only bit 4.
        dirtyFlags = -1;

        recyclerView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setLayoutManager((RecyclerView.ItemDecoration) variable);
        } else if (1 == variableId) {
            setAdapterModel((WheelPrizeAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;

    }

    public void setAdapterModel(final WheelPrizeAdapter adapterModel) {
        this.adapter = adapterModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Stores its argument as itemDecoration and notifies property 4, the same id that setVariable
     * routes here.
     */
    public void setLayoutManager(final RecyclerView.ItemDecoration layoutManager) {
        this.itemDecoration = layoutManager;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final RecyclerView.ItemDecoration itemDecoration = this.itemDecoration;
        final WheelPrizeAdapter adapter = this.adapter;
        // Example: after setAdapterModel alone the flags are 2. 2 & 5 is 0, so the decoration is
        // left alone, while 2 & 6 is non-zero, so the adapter is set.
        final long adapterFlags = dirtyFlags & 6L;

        // 5 = 1|4, meaning the item decoration changed or everything was invalidated.
        if ((dirtyFlags & 5L) != 0) {
            appliedDecoration = app.ui.binding.BindingAdaptersKt.replaceItemDecoration(recyclerView, appliedDecoration, itemDecoration);
        }
        if (adapterFlags != 0) {
            recyclerView.setAdapter(adapter);
        }
    }
}

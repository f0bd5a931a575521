/*
 * Shows the icon resolved from a TreasureRewardResolver in an image view inside a frame. It
 * observes no LiveData. Setting the item sets bit 0x1 and requests a rebind, and invalidateAll
 * sets 0x2. executeBindings resolves the icon again whenever either bit is present, so each new
 * item or full rebind reloads the image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.profile.ui.TreasureRewardResolver;
import app.ui.binding.BindingAdaptersKt;

public class FrameImageBinding extends ImageItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final FrameLayout frameLayout;
    private long dirtyFlags = -1;

    public FrameImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: the frame at index 0 and the image at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private FrameImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags == 0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = (long)( 2 );
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object _localFieldObject
        , int localFieldStatus) {
        // The constructor reserves zero LiveData slots, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            setItem((TreasureRewardResolver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(TreasureRewardResolver Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TreasureRewardResolver item = this.item;

        // With a null item, null is passed as the image source, along with null for both drawable
        // arguments.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.loadImageWithOptions(this.image

                , (item != null

 ? item.resolveIcon() : null)

                , null, null, false, true);

        }
    }
}

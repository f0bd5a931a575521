/*
 * Binds a category thumbnail ImageView to a ThumbnailItem: the category's colour tints a rounded
 * background, its icon URL is loaded into the view, the item's observable selected flag sets the
 * alpha, and a click is passed back to the item. Setters and field-change callbacks only OR bits
 * into mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under
 * the lock and refreshes only the views whose bits are set. Bit 1 means the selected field
 * changed, bit 2 a new model and bit 4 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import callback.ClickHandler;
import app.category.ThumbnailItem;
import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Category;

public class CategoryIconBinding
extends ThumbnailItemBinding
implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 4.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mboundView1;

    public CategoryIconBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private CategoryIconBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (ImageView)bindings[0]);
        this.thumbnail.setTag(null);
        this.setRootTag(view);
        // One ClickHandler routes the thumbnail's clicks to onClick with source id 1;
        // executeBindings attaches it to the view only in a full-invalidation pass.
        this.mboundView1 = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    /**
     * Reached through onFieldChange for local field 0, which executeBindings registers on the
     * item's selected field; any fieldId other than 0 is ignored and reported as no change.
     */
    private boolean onChangeViewModelSelected(ObservableField<Boolean> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing pending bits with bit 4, which every mask in
            // executeBindings includes, so the next pass rebinds all views.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeViewModelSelected((ObservableField<Boolean>)object, fieldId);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ThumbnailItem thumbnailItem = this.model;
        boolean hasModel = thumbnailItem != null;
        if (hasModel) {
            thumbnailItem.onClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (13 == variableId) {
            this.setModel((ThumbnailItem)variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setModel(ThumbnailItem thumbnailItem) {
        this.model = thumbnailItem;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ThumbnailItem thumbnailItem = this.model;
        float alpha = 0.0f;
        int color = 0;
        String iconUrl = null;
        // Any of bits 1, 2 or 4 forces the selected state to be re-read and re-registered, because
        // a new model may bring a different selected field.
        long maskedFlags = dirtyFlags & 7L;
        if (maskedFlags != 0L) {
            if ((6L & dirtyFlags) != 0L) {
                Category category = thumbnailItem != null ? thumbnailItem.getCategory() : null;
                if (category != null) {
                    color = category.getColorInt();
                    iconUrl = category.getIcon_url();
                }
            }
            ObservableField<Boolean> selectedField = thumbnailItem != null ? thumbnailItem.getSelected() : null;
            this.updateRegistration(0, selectedField);
            // A null item, null field or null value unboxes to false, so an item with no selection
            // set gets alpha 0.3, while true gives 1.0.
            boolean selected = ViewDataBinding.safeUnbox(selectedField != null ? selectedField.get() : null);
            if (maskedFlags != 0L) {
                dirtyFlags = selected ? (dirtyFlags |= 0x10L) : (dirtyFlags |= 8L);
            }
            alpha = selected ? 1.0f : 0.3f;
        }
        if ((4L & dirtyFlags) != 0L) {
            this.thumbnail.setOnClickListener(this.mboundView1);
        }
        if ((7L & dirtyFlags) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.thumbnail.setAlpha(alpha);
        }
        // Only a new model or a full invalidation reaches here; a change to selected alone (dirty
        // bits 1) skips retinting and reloading, so the default color 0 and null URL are not
        // applied in that case.
        if ((6L & dirtyFlags) != 0L) {
            BindingAdaptersKt.setTintedBackground(this.thumbnail, AppCompatResources.getDrawable(this.thumbnail.getContext(), R.drawable.background_rounded_corners_trmap_creation), color, false, false, null);
            BindingAdaptersKt.loadImage(this.thumbnail, iconUrl, null, null, false, false);
        }
    }
}

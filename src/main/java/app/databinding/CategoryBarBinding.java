/*
 * Binds one category bar row. The view references come from the base constructor, and a category
 * item model arrives through setCategory or setVariable. executeBindings then pushes the model's
 * name, color, icon and loading state onto the views. Pending work is kept as bits in dirtyFlags:
 * setCategory, invalidateAll and the observed loading field set them under the object lock, and
 * executeBindings reads and clears them in one step. The loading field sits in local slot 0, so
 * its later changes return through onFieldChange as bit 1 and schedule another pass. Clicks on the
 * container reach onClick, which forwards them to the item model.
 */
package app.databinding;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Category;
import callback.ClickHandler;
import category.CategoryItemViewModel;
import app.ui.binding.BindingAdaptersKt;

public class CategoryBarBinding extends ExerciseItemBinding6 implements ClickHandler.Listener {

    /**
     * No included layouts or id-only views are declared here, so both tables stay null and every
     * mapped view is found by its layout tag.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final View.OnClickListener clickListener;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public CategoryBarBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the root for five tagged views; their array positions decide which
        // view the private constructor treats as container, images, label and frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private CategoryBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single observable slot, which holds the loading field.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3], (FrameLayout) bindings[0]);
        this.container.setTag(null);
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.label.setTag(null);
        this.frame.setTag(null);
        this.setRootTag(root);
        // The handler is created with this listener and id 1; onClick never reads the id, so every
        // click it forwards is handled the same way.
        this.clickListener = new ClickHandler(this, 1);
        // Schedules the first pass so the views are filled before any variable is set.
        this.invalidateAll();
    }

    /**
     * Only field id 0 counts as a change of the whole loading field; other ids report no change
     * and set no bit.
     */
    private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because bit 64 is in masks 73, 72 and 0x40, so it alone
            // selects every update block in executeBindings.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object variable, int field) {
        return switch (index) {
            case 0 -> this.onChangeViewModelLoading((ObservableField) variable, field);
            default -> false;
        };
    }

    @Override
    public final void onClick(int idx, View clickView) {
        // Read once into a local; with no item model set, the click does nothing.
        CategoryItemViewModel m = this.itemModel;
        boolean liveData = m != null;
        if (liveData) {
            m.onClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids are compared as plain numbers. Only id 13 leads to a setter that marks bits and
        // requests a rebind; the other setters just store the value in an inherited field.
        if (5 == variableId) {
            this.setIcon((Drawable) value);
            return true;
        }
        if (7 == variableId) {
            this.setName((String) value);
            return true;
        }
        if (13 == variableId) {
            this.setCategory((CategoryItemViewModel) value);
            return true;
        }
        if (12 == variableId) {
            // Unboxing a null Boolean here throws NullPointerException.
            this.setSelected((Boolean) value);
            return true;
        }
        if (3 == variableId) {
            // Unboxing a null Integer here throws NullPointerException.
            this.setTintColor((int) value);
            return true;
        }
        return false;
    }

    public void setTintColor(int tintColor) {
        this.level = tintColor;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.title = name;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }

    public void setCategory(CategoryItemViewModel category) {
        this.itemModel = category;
        synchronized (this) {
            // Bit 8 is in mask 72 (name, color and icon) and mask 73 (alpha), so a new category
            // refreshes both.
            this.dirtyFlags |= 8L;
        }
        // Notifies property listeners registered for id 13 before the rebind is scheduled.
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
            // bits and cause another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CategoryItemViewModel m = this.itemModel;
        int colorInt = 0;
        long dirtyFlags11 = dirtyFlags & 73L;
        float selectedAlpha;
        String categoryName;
        String iconUrl;
        if (dirtyFlags11 != 0L) {
            ObservableField<Boolean> viewModelLoadingGetValue = null;
            if (m != null) {
                viewModelLoadingGetValue = m.getLoading();
            }
            // Slot 0 now observes the current item's loading field; registering null drops the
            // previous observer.
            this.updateRegistration(0, viewModelLoadingGetValue);
            // safeUnbox turns a null field or null value into false, so a missing model counts as
            // ready. Example: loading true gives ready false and alpha 0.5; loading false or
            // absent gives 1.0.
            boolean viewModelLoadingGetValueIsReady = !ViewDataBinding.safeUnbox(viewModelLoadingGetValue != null ? viewModelLoadingGetValue.get() : null);
            if (dirtyFlags11 != 0L) {
                if (viewModelLoadingGetValueIsReady) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            selectedAlpha = viewModelLoadingGetValueIsReady ? 1.0f : 0.5f;
            if ((dirtyFlags & 0x48L) != 0L) {
                Category categoryName3 = null;
                if (m != null) {
                    categoryName3 = m.getCategory();
                }
                // A null category leaves colorInt at 0 and the label text and icon url at null.
                if (categoryName3 != null) {
                    categoryName = categoryName3.getName();
                    colorInt = categoryName3.getColorInt();
                    iconUrl = categoryName3.getIcon_url();
                } else {
                    categoryName = null;
                    iconUrl = null;
                }
            } else {
                categoryName = null;
                iconUrl = null;
            }
        } else {
            // This 0 is never applied, because the alpha block below tests the same mask as this
            // branch.
            selectedAlpha = 0.0f;
            categoryName = null;
            iconUrl = null;
        }

        // Only invalidateAll sets bit 0x40, so the margins and the click listener are applied once
        // per full invalidation. Example: a margin_default of 16 px gives top and bottom margins
        // of 4 px.
        if ((dirtyFlags & 0x40L) != 0L) {
            BindingAdaptersKt.setTopMargin(this.container, this.container.getResources().getDimension(R.dimen.margin_default) / 4.0f);
            BindingAdaptersKt.setBottomMargin(this.container, this.container.getResources().getDimension(R.dimen.margin_default) / 4.0f);
            this.container.setOnClickListener(this.clickListener);
        }

        // Runs for a new category or a full pass, not for loading changes.
        if ((72L & dirtyFlags) != 0L) {
            BindingAdaptersKt.applyBackgroundTint(this.container, AppCompatResources.getDrawable(this.container.getContext(), R.drawable.button_pill_background_ripple_2), colorInt, false, true, null);
            BindingAdaptersKt.loadImageWithOptions(this.rightImage, iconUrl, null, null, false, false);
            TextViewBindingAdapter.setText(this.label, categoryName);
        }

        // Example: a loading change sets only bit 1; 1 & 73 is nonzero but 1 & 72 is zero, so the
        // two views fade while the text, tint and icon stay as they are.
        if ((dirtyFlags & 73L) != 0L) {
            BindingAdaptersKt.animateAlpha(this.container, selectedAlpha, null);
            BindingAdaptersKt.animateAlpha(this.leftImage, selectedAlpha, null);
        }
    }

}

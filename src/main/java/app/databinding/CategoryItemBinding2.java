/*
 * Binds one category row. A view model supplies a Category whose name, icon URL and color fill the
 * name text, the end icon and the pill-shaped background. An observable boolean from the same view
 * model fades the whole row and shows or hides the start icon. Setters and field-change callbacks
 * only mark bits in dirtyFlags and ask for a rebind; executeBindings later takes and clears those
 * bits under the lock and touches only the views whose bits are set. Clicks on the root go through
 * one ClickHandler to the view model's onClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import category.CategoryItemViewModel;
import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Category;

public class CategoryItemBinding2 extends CategoryBarBindingBase
        implements ClickHandler.Listener {

    /**
     * Both lookups stay null, so mapBindings gets no included layouts and no extra id-only views
     * to collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // OnClickListeners
    private final View.OnClickListener clickListener;
    // dirty bits: 0x1 loaded field, 0x8 category, 0x40 initial bind
    private long dirtyFlags = -1L;

    public CategoryItemBinding2(final DataBindingComponent bindingComponent,
                               final View root) {
        // mapBindings collects 5 tagged views into the array, and the private constructor casts
        // each slot to the view type the base class takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CategoryItemBinding2(final DataBindingComponent bindingComponent, final View root,
                                final Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single case 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[0]
        );

        // Clearing the tags releases the binding tags that mapBindings matched, so each view's tag
        // is free again.
        this.root.setTag(null);
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.nameText.setTag(null);
        this.iconContainer.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Replaces the all-ones start value with the initial-bind bit 0x40 and schedules the first
        // executeBindings, which sets the margins and the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial-bind bit before the first pass.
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
            // Assigning rather than OR-ing is enough, because 0x40 on its own makes every block in
            // executeBindings run: the 0x49 and 0x48 masks and the initial-only check all contain
            // it.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the only observable registered, by updateRegistration(0, ...) in
        // executeBindings, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLoaded((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoaded(final ObservableField<Boolean> localLoaded, final int fieldId) {
        // fieldId 0 is the whole-value change; only then is bit 0x1 marked, and returning true
        // tells the library to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // localize variables for thread safety
        final CategoryItemViewModel model = mCategory;
        // With no view model set, the click is dropped.
        if (model != null) {
            model.onClick();
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Returns true only for the five ids it knows; ids 3, 5, 7 and 12 just store their values,
        // while 13 also marks the category bit and requests a rebind.
        boolean variableSet = true;
        if (3 == variableId) {
            setColorInt((Integer) variable);
        } else if (5 == variableId) {
            setIcon((Drawable) variable);
        } else if (7 == variableId) {
            setName((String) variable);
        } else if (12 == variableId) {
            setSelected((Boolean) variable);
        } else if (13 == variableId) {
            setCategory((CategoryItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setColorInt(final int colorInt) {
        this.mTintColor = colorInt;
    }

    public void setIcon(
            final Drawable icon) {
        this.mIcon = icon;
    }

    public void setName(
            final String name) {
        this.mName = name;
    }

    public void setSelected(
            final boolean selected) {
        this.mSelected = selected;
    }

    public void setCategory(
            final CategoryItemViewModel category) {
        // Bit 0x8 is inside 0x49, so the next pass rereads the category data and re-registers
        // local field 0 on the new model's observable.
        this.mCategory = category;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step; changes that arrive during the pass set
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // model
        final CategoryItemViewModel model = this.mCategory;
        int categoryColorInt = 0;
        // alpha of the whole item
        float loadedAlpha = 0.0f;
        // 0x49 is field 0x1, category 0x8 and initial 0x40 together, and any of them needs the
        // alphas recomputed.
        final long loadedDirtyFlags = dirtyFlags & 0x49L;
        String modelCategoryName;
        String modelCategoryIconUrl;
        // alpha of the start icon
        float startIconAlpha;

        if (loadedDirtyFlags != 0) {
            final ObservableField<Boolean> modelLoaded;
            if (model != null) {
                modelLoaded = model.getSelected();
            } else {
                modelLoaded = null;
            }
            // Moves the listener for local field 0 onto the current model's observable, or drops
            // it when there is no model; that listener is what later calls onChangeLoaded.
            updateRegistration(0, modelLoaded);

            // safeUnbox turns a missing model or a null value into false.
            final boolean loaded = ViewDataBinding.safeUnbox(modelLoaded != null ? modelLoaded.get() : null);
            if (loadedDirtyFlags != 0) {
                if (loaded) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }

            // With true the row alpha is 1.0 and the start icon alpha is 1.0; with false they are
            // 0.3 and 0.0, so an unset model leaves a faded row with a hidden start icon.
            startIconAlpha = 0.0f;
            if (loaded) {
                startIconAlpha = 1.0f;
            }
            loadedAlpha = loaded ? 1.0f : 0.3f;

            // Category data is reread only for the model or initial bit. A change of the
            // observable alone (0x1) leaves name and URL null here, but the 0x48 apply block below
            // is then skipped, so those views keep their last values.
            if ((dirtyFlags & 0x48L) != 0) {
                final Category modelCategory;
                if (model != null) {
                    modelCategory = model.getCategory();
                } else {
                    modelCategory = null;
                }
                // Without a category, name and URL are null and the color stays 0.
                if (modelCategory != null) {
                    modelCategoryName = modelCategory.getName();
                    categoryColorInt = modelCategory.getColorInt();
                    modelCategoryIconUrl = modelCategory.getIcon_url();
                } else {
                    modelCategoryName = null;
                    modelCategoryIconUrl = null;
                }
            } else {
                modelCategoryName = null;
                modelCategoryIconUrl = null;
            }
        } else {
            startIconAlpha = 0.0f;
            modelCategoryName = null;
            modelCategoryIconUrl = null;
        }

        // Runs only on the initial pass: each vertical margin is a quarter of margin_default, so
        // 16 px gives 4 px, and the root's click listener is attached once.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdaptersKt.setTopMargin(root, root.getResources().getDimension(R.dimen.margin_default) / 4.0f);
            BindingAdaptersKt.setBottomMargin(root, root.getResources().getDimension(R.dimen.margin_default) / 4.0f);
            root.setOnClickListener(clickListener);
        }
        // Reapplies the ripple pill background tinted with the category color, the end icon from
        // its URL and the name text whenever the model changes.
        if ((dirtyFlags & 0x48L) != 0) {
            BindingAdaptersKt.applyBackgroundTint(root, AppCompatResources.getDrawable(root.getContext(), R.drawable.button_pill_background_ripple_2), categoryColorInt, false, true, null);
            BindingAdaptersKt.loadImageWithOptions(endIcon, modelCategoryIconUrl, null, null, false, false);
            TextViewBindingAdapter.setText(nameText, modelCategoryName);
        }
        // Uses the same bits that computed the alphas, so the 0.0 starting values declared above
        // never reach the views.
        if ((dirtyFlags & 0x49L) != 0) {
            BindingAdaptersKt.setAlpha(root, loadedAlpha, null);
            BindingAdaptersKt.setAlpha(startIcon, startIconAlpha, null);
        }
    }
}

/*
 * Tints one view's background with the color from a ColorHolder model, using a ripple circle
 * drawable from the app's resources. Pending work is kept as bits in mDirtyFlags: 0x1 means the
 * model was replaced and 0x2 means everything must be rebound. setButtonModel and invalidateAll
 * set bits and request a rebind. executeBindings later takes and clears the bits under the lock,
 * and reapplies the tint when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BindingAdaptersKt;
import app.ui.picker.ColorHolder;
import androidx.appcompat.content.res.AppCompatResources;

import de.sollatec.kitu.R;

public class ButtonBinding extends ButtonBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final View backgroundView;

    private long mDirtyFlags = -1L;

    public ButtonBinding(DataBindingComponent bindingComponent, View root) {
        // The layout has one binding slot and no included layouts or id-only views, so the array
        // holds just the bound view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.backgroundView = (View) bindings[0];
        this.backgroundView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing is enough, because 0x2 alone makes executeBindings redo
            // all of its work.
            mDirtyFlags = 2;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, the same id setButtonModel reports through notifyPropertyChanged;
        // any other id returns false and leaves the binding untouched.
        if (2 == variableId) {
            setButtonModel((ColorHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtonModel(ColorHolder buttonModel) {
        this.mButtonModel = buttonModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorHolder model = mButtonModel;
        int modelGetColor = 0;
        // 0x3 covers both bits, so either a new model or a full invalidation recomputes the color.
        // A null model yields color 0.
        if ((dirtyFlags & 0x3L) != 0) {
            modelGetColor = ((model) != null) ? model.getColor() : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                BindingAdaptersKt.applyBackgroundTint(this.backgroundView, AppCompatResources.getDrawable(this.backgroundView.getContext(), R.drawable.button_circle_background_ripple), modelGetColor, true, false, null);
        }
    }
}

/*
 * Binds a layout whose root is a single TextView. The constructor maps one slot, clears that
 * view's tag and invalidates. setVariable accepts variable 13 as the model, and executeBindings
 * only clears the dirty flags, since no fields are observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import exercise.ExerciseMediaViewModel;

public class ExerciseTextBindingImpl extends ExerciseTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both tables are null, so mapBindings fills its single slot from the root view alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final TextView title;
    private long mDirtyFlags = -1L;

    public ExerciseTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidate; hasPendingBindings keeps returning true until
            // executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns false in every case, because the constructor registers 0 local fields and so no
     * observer can call in.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setTextModel((ExerciseMediaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTextModel(ExerciseMediaViewModel model) {
        this.model = model;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Slot 0 is the root itself, cast to TextView and kept in title.
     */
    private ExerciseTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[0];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

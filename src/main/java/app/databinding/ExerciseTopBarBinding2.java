/*
 * Wraps a RelativeLayout root whose included top-bar layout is bound by a nested
 * CategoryItemBinding, stored in the inherited toolbar field, and forwards an
 * ExpandableExerciseItem model to it. Bits in mDirtyFlags mean: 0x1 the nested binding reported a
 * change, 0x2 a new model was set, 0x4 full invalidation. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are each forwarded to the nested binding so the two stay in step.
 * executeBindings hands the model down when 0x2 or 0x4 is set, then always runs the nested
 * binding's own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.exercise.anim.ExpandableExerciseItem;

import de.sollatec.kitu.R;

public class ExerciseTopBarBinding2 extends ContentBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: slot 0 is the root view, and slot 1 receives the binding created for the
        // include_item_exercise_top_bar layout found inside it.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
            0, new String[] {"include_item_exercise_top_bar"}, new int[] {1}, new int[] {R.layout.include_item_exercise_top_bar});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public ExerciseTopBarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ExerciseTopBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, stands for the nested binding; onFieldChange routes its changes
        // to onChangeTopBarBinding.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            , (CategoryItemBinding) bindings[1]
            );
        this.container.setTag(null);
        // Registering the nested binding as contained ties its rebinds to this binding.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too, even when this binding's
        // own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeTopBarBinding(CategoryItemBinding topBarBinding, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeTopBarBinding(((CategoryItemBinding) object), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setTopBarModel((ExpandableExerciseItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTopBarModel(ExpandableExerciseItem topBarModel) {
        this.viewModel = topBarModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpandableExerciseItem model = this.viewModel;
        // 0x6 combines the model bit and the full-invalidation bit. A pass caused only by 0x1
        // skips setViewModel but still reaches the line below.
        if ((dirtyFlags & 0x6L) != 0) {
            toolbar.setViewModel(model);
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }
}

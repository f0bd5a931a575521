/*
 * Binds an ExerciseMediaViewModel to a LinearLayout that contains one included category bar
 * layout. setViewModel marks bit 0 dirty and requests a rebind. executeBindings then reads the
 * exercise view model and its primary info, passes that on to the included binding, and flushes
 * the included binding's own pending work. invalidateAll and setLifecycleOwner are forwarded to
 * the included binding so that both stay in step. No observable fields are tracked, so new values
 * are read only when the view model is set or everything is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.sollatec.kitu.R;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseViewModel;

/**
 * Passes the view model's exercise view model's category bar into the included SquareImageItemBinding.
 */
public class ExerciseCategoriesBindingImpl extends ExerciseCategoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are two binding slots: the root view at index 0 declares one include, and the
        // binding for include_item_exercise_category_bar fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"include_item_exercise_category_bar"},
            new int[]{1}, new int[]{R.layout.include_item_exercise_category_bar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SquareImageItemBinding mboundView01;

    public ExerciseCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns an array indexed by the slots declared
        // above; the private constructor casts its entries from that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ExerciseCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields: this binding observes no LiveData or observable fields,
        // which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (SquareImageItemBinding) bindings[1];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first pass runs even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than ORed: bit 1 alone satisfies every 0x3 check in
                // executeBindings, so any partial flags add nothing.
                mDirtyFlags = 0x2L;
        }
        this.mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included binding also counts, so callers waiting on
        // hasPendingBindings see both bindings.
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted, and it maps to setViewModel; any other id returns false
        // so that the caller can try another binding.
        if (13 == variableId) {
            setViewModel((ExerciseMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExerciseMediaViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 marks the view model as changed, and observers of this binding are notified
            // under the same id 13.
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives while
            // binding runs marks a new pass instead of being lost.
            mDirtyFlags = 0;
        }
        ExerciseViewModel viewModelExerciseViewModel = null;
        ExerciseInfoViewModel viewModelCategoryBar = null;
        ExerciseMediaViewModel viewModel = this.viewModel;

        // Either bit 0 or bit 1 triggers the reads. If the view model or its exercise view model
        // is null, the model stays null and null is passed to the include.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.exerciseViewModel
                    viewModelExerciseViewModel = viewModel.getExerciseViewModel();
                }

                if (viewModelExerciseViewModel != null) {
                    // read viewModel.exerciseViewModel.primaryInfo, the category bar's model
                    viewModelCategoryBar = viewModelExerciseViewModel.getPrimaryInfo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView01.setModel(viewModelCategoryBar);
        }
        // Runs the included binding's pending work now, in this same pass, rather than waiting for
        // its own scheduled rebind.
        ViewDataBinding.executeBindingsOn(this.mboundView01);
    }
    // dirty flag: bit 0 view model, bit 1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds an exercise overview screen by placing the view model's ExerciseAdapter on the
 * RecyclerView and, on the first pass only, giving the list toolbar padding. setViewModel marks
 * bit 0x1 and requests a rebind; executeBindings takes and clears the bits and applies only the
 * blocks they select. No observable fields are registered, so the adapter is read only on a pass
 * triggered by setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.exercise.overview.ExerciseOverviewViewModel;

import exerciselist.ExerciseAdapter;
import app.ui.binding.BindingAdaptersKt;

public class ExerciseOverviewBinding2 extends ExerciseOverviewBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final ConstraintLayout root;
    // dirty bits: 0x1 view model, 0x2 initial bind
    private long dirtyFlags = -1L;

    public ExerciseOverviewBinding2(final DataBindingComponent bindingComponent,
                                   final View root) {
        // mapBindings collects 2 views: slot 0 is the ConstraintLayout root kept in this class,
        // and slot 1 is the RecyclerView handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ExerciseOverviewBinding2(final DataBindingComponent bindingComponent, final View root,
                                    final Object[] bindings) {
        // 0 observed local fields are declared, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );

        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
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
            // Only the initial-bind bit 0x2 is set. It lies inside the 0x3 mask, so the first pass
            // also sets the adapter, which is null when no model is set yet.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((ExerciseOverviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(
            final ExerciseOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 makes the next pass read getAdapter from the new model.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the bits under the lock, so a setViewModel that arrives during the
            // pass triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ExerciseOverviewViewModel viewModel = this.mViewModel;
        // 0x3 covers the model and initial bits; with neither set, the adapter is not touched.
        final long viewModelDirtyFlags = dirtyFlags & 0x3L;
        // viewModel.adapter
        final ExerciseAdapter viewModelAdapter = viewModelDirtyFlags != 0 && viewModel != null ? viewModel.getAdapter() : null;

        if (viewModelDirtyFlags != 0) {
            // A null adapter, from a null model, clears whatever list was shown before.
            recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Toolbar padding is applied once, on the initial pass.
            BindingAdaptersKt.applyToolbarPadding(recyclerView, true);
        }
    }

}

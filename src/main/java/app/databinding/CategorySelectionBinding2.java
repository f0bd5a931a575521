/*
 * Fills a RecyclerView with the category adapter that an ExerciseCategorySelectionViewModel
 * exposes, and applies toolbar padding to the list. Bits in mDirtyFlags record why a rebind is
 * due: 0x1 when setCategoryModel stores a model in the inherited viewModel field, and 0x2 after
 * invalidateAll. executeBindings takes and clears those bits under the lock, then runs only the
 * steps each bit calls for.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.exercise.ui.ExerciseCategoryAdapter;
import app.ui.binding.BindingAdaptersKt;

import de.sollatec.kitu.ui.exercise.categoryselection.ExerciseCategorySelectionViewModel;

public class CategorySelectionBinding2 extends ExerciseCategorySelectionBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final RecyclerView categoryList;

    private long mDirtyFlags = -1L;

    public CategorySelectionBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CategorySelectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.categoryList = (RecyclerView) bindings[0];
        this.categoryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value 2 is bit 0x2, which both the padding step and the adapter step test.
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
        // Id 13 is the one setCategoryModel passes to notifyPropertyChanged; other ids are
        // rejected with false.
        if (13 == variableId) {
            setCategoryModel((ExerciseCategorySelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategoryModel(ExerciseCategorySelectionViewModel categoryModel) {
        this.viewModel = categoryModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside the lock means a model set while bindings run adds a
        // fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExerciseCategorySelectionViewModel model = this.viewModel;
        ExerciseCategoryAdapter modelCategoryAdapter = null;
        if ((dirtyFlags & 0x3L) != 0) {
            modelCategoryAdapter = ((model) != null) ? model.getCategoryAdapter() : null;
        }
        // Padding depends on no model, so it runs only on full invalidation. A later
        // setCategoryModel leaves the flags at 0x1, and 0x1 & 0x2 is 0, so only the adapter is
        // replaced.
        if ((dirtyFlags & 0x2L) != 0) {
                BindingAdaptersKt.applyToolbarPadding(this.categoryList, true);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model gives a null adapter, which clears the list's current adapter.
            this.categoryList.setAdapter(modelCategoryAdapter);
        }
    }
}

/*
 * Binds an ExpandableExerciseItem to a root ConstraintLayout, a title TextView and a close
 * ImageView. One long of dirty bits records what changed: 0x1 when the observed content-visible
 * LiveData emits, 0x2 when setViewModel runs, and 0x4 on invalidateAll. executeBindings takes and
 * clears those bits under the lock and pushes only the affected values: the name and the
 * first-category tint on 0x6, the click listener and close drawable on 0x4, and the arrow state on
 * any bit. Root clicks go to a ClickHandler built with this class as its listener, and onClick
 * then toggles expansion.
 */
package app.databinding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Category;
import de.sollatec.kitu.model.Exercise;

import java.util.List;

import app.exercise.anim.ExpandableExerciseItem;

import app.ui.binding.BindingAdaptersKt;

import exercise.ExerciseViewModel;
import exercise.ExerciseViews;

import callback.ClickHandler;

public class CategoryItemBindingImpl extends CategoryItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView titleView;

    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4, the
     * bit that forces a full rebind.
     */
    private long dirtyFlags = -1L;

    public CategoryItemBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // mapBindings fills a 3-slot array from the view tree: index 0 is the root layout, 1 the
        // title and 2 the close icon; no includes or id-only views are needed, so both tables are
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[2]
        );
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        this.closeView.setTag(null);
        this.setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // Invalidate all
        this.invalidateAll();
    }

    /**
     * Handler for slot 0: fieldId 0 means the LiveData value changed and sets 0x1, so the next
     * pass only re-applies the arrow icon; any other fieldId returns false.
     */
    private boolean onStateChanged(
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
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
            // Plain assignment is enough, because 0x4 alone satisfies every mask in
            // executeBindings (0x7, 0x6 and 0x4).
            dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId
        , Object object
        , int fieldId
    ) {
        switch (localFieldId) {
            case 0:
                return onStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ExpandableExerciseItem viewModel = this.mViewModel;
        // A click that arrives before a view model is set does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.toggleExpanded();
        }
    }

    @Override
    public boolean setVariable(int variableId
        , Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false so the caller can tell the
        // variable was not applied.
        if (13 == variableId) {
            setViewModel((ExpandableExerciseItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ExpandableExerciseItem _viewModel) {
        this.mViewModel = _viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read the exercise name, the tint and the
            // content-visible LiveData from the new item.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExpandableExerciseItem viewModel = mViewModel;
        int colorInt = 0;
        java.lang.Boolean viewModelStateGetValue = null;
        java.lang.String exerciseName = null;
        long dirtyFlagsAll = dirtyFlags & 0x7L;
        boolean dataBindingUtilSafeUnboxViewModelStateGetValue;

        if (dirtyFlagsAll != 0) {


            // Name and tint depend only on the item and not on the LiveData, so they are read only
            // when the item changed or everything was invalidated.
            if ((dirtyFlags & 0x6L) != 0) {
                ExerciseViewModel exerciseViewModel;
                if (viewModel != null) {
                    // read viewModel.viewModel
                    exerciseViewModel = viewModel.getViewModel();
                } else {
                    exerciseViewModel = null;
                }
                Exercise exercise;
                if (exerciseViewModel != null) {
                    exercise = exerciseViewModel.getExercise();
                } else {
                    exercise = null;
                }
                List<Category> categories;
                if (exercise != null) {
                    exerciseName = exercise.getName();
                    categories = exercise.getCategories();
                } else {
                    categories = null;
                    exerciseName = null;
                }
                Category category;
                if (categories != null && !categories.isEmpty()) {
                    // The color comes from the first category only. A null or empty list or a
                    // null first category gives color 0, which is fully
                    // transparent as an ARGB value.
                    category = categories.get(0);
                } else {
                    category = null;
                }
                if (category != null) {
                    colorInt = category.getColorInt();
                } else {
                    colorInt = 0;
                }
            } else {
                exerciseName = null;
                colorInt = 0;
            }
            LiveData viewModelState;
            if (viewModel != null) {
                // read viewModel.contentVisible
                viewModelState = viewModel.getContentVisible();
            } else {
                viewModelState = null;
            }
            // Registering slot 0 on every pass keeps the observer on the current item's LiveData;
            // a null item unregisters the slot, so bit 0x1 can no longer be set.
            this.updateLiveDataRegistration(0, viewModelState);


            // safeUnbox maps a missing LiveData or a null value to false, which is what
            // setArrowIcon receives in that case.
            dataBindingUtilSafeUnboxViewModelStateGetValue = ViewDataBinding.safeUnbox(
                    viewModelState != null ? (java.lang.Boolean) viewModelState.getValue() : viewModelStateGetValue);
        } else {
            dataBindingUtilSafeUnboxViewModelStateGetValue = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, exerciseName);
            // convertColorToDrawable wraps the int in a ColorDrawable, so color 0 gives a
            // transparent drawable.
            BindingAdaptersKt
                    .applyBackgroundTint(this.rootLayout, Converters.convertColorToDrawable(colorInt), null, false, false,
                            null);
        }
        // The listener and the close drawable do not depend on the item, so they are set only on a
        // full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
            BindingAdaptersKt.loadImageWithOptions(this.closeView, AppCompatResources.getDrawable
                    (this.closeView.getContext(), R.drawable.ic_close_16dp), null, null, false,
                    false);
        }
        if (dirtyFlagsAll != 0) {
            // Runs on every pass that has any bit set, using the content-visible value computed
            // above.
            ExerciseViews.setArrowIcon(this.closeView, dataBindingUtilSafeUnboxViewModelStateGetValue);
        }
    }
}

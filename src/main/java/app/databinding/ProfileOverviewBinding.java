/*
 * Binds the profile overview screen. setModel stores a ProfileOverviewViewModel, and
 * executeBindings gives the list its adapter and item decoration and drives the progress bar from
 * the model's ObservableBoolean. The flag is registered in local slot 0, so its changes return
 * through onFieldChange as bit 1 and refresh only the progress bar. Bit 2 marks a new model and
 * bit 4 a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.profileoverview.ProfileOverviewViewModel;
import app.ui.profileoverview.ProfileOverviewAdapter;
import app.ui.binding.BindingAdaptersKt;

public class ProfileOverviewBinding extends ProfileOverviewBindingBase {

    private final ConstraintLayout root;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created by its initializer before the static block adds the placeholder id, because static
     * initializers run in textual order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ProgressBar progressBar;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;
    // decoration last added to the list, removed before the next one is added
    private RecyclerView.ItemDecoration boundDecor = null;

    public ProfileOverviewBinding(DataBindingComponent bindingComponent, View root) {
        // Four scan slots: 0 is the outer layout, 1 the list, 2 the progress bar and 3 the id-only
        // placeholder container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProfileOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (FrameLayout) bindings[3], (RecyclerView) bindings[1]);
        this.recyclerView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeLoading(ObservableBoolean loading_, int fieldId) {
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
            // Bit 4 alone selects every block, because 4 is part of masks 7, 6 and 4.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object variable, int field) {
        return switch (index) {
            case 0 -> this.onChangeLoading((ObservableBoolean) variable, field);
            default -> false;
        };
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (13 == variableId) {
            this.setModel((ProfileOverviewViewModel) value);
            return true;
        } else {
            return false;
        }
    }

    public void setModel(ProfileOverviewViewModel model) {
        this.mModel = model;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        ProfileOverviewAdapter modelValuesDecorMapPresenter = null;
        boolean modelGetVisibilityFlagIsLoading = false;
        RecyclerView.ItemDecoration modelValuesDecor = null;
        ObservableBoolean modelGetVisibilityFlag = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileOverviewViewModel m = this.mModel;
        long dirtyFlags11 = dirtyFlags & 7L;
        if (dirtyFlags11 != 0L) {
            // The adapter and decoration are fetched only for a new model or a full pass, so a
            // loading change leaves the list untouched.
            if ((dirtyFlags & 6L) != 0L) {
                if (m != null) {
                    modelValuesDecor = m.getItemDecoration();
                    modelValuesDecorMapPresenter = m.getMapPresenter();
                }
            }
            if (m != null) {
                modelGetVisibilityFlag = m.getVisibilityFlag();
            }
            // Slot 0 follows the current model's flag; with a null model, null is registered and
            // the progress flag stays false.
            this.updateRegistration(0, modelGetVisibilityFlag);
            if (modelGetVisibilityFlag != null) {
                modelGetVisibilityFlagIsLoading = modelGetVisibilityFlag.get();
            }
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Toolbar padding is applied only during a full pass.
            BindingAdaptersKt.applyToolbarPadding(this.recyclerView, true);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.recyclerView.setAdapter(modelValuesDecorMapPresenter);
            // The returned decoration is stored in boundDecor and handed back on the next call.
            this.boundDecor = BindingAdaptersKt.replaceItemDecoration(this.recyclerView, this.boundDecor, modelValuesDecor);
        }
        if (dirtyFlags11 != 0L) {
            // Example: the flag turning true sets bit 1; 1 & 7 runs this update while 1 & 6 and 1
            // & 4 are zero, so only the progress bar changes.
            BindingAdaptersKt.setVisibilityFromFlag(this.progressBar, modelGetVisibilityFlagIsLoading);
        }
    }

    static {
        sViewsWithIds.put(R.id.fragment_fortune_wheel_bottom_placeholder, 3);
    }

}

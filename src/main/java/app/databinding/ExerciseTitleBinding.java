/*
 * Wires three labels to a PhotoSelectionViewModel: tapping the first, second or third label calls
 * fireGalleryEvent, fireCameraEvent or fireDoneEvent on whatever model is held at that moment.
 * Listeners are created once in the constructor with ids 1 to 3 and attached during the first
 * binding pass. setModel only swaps the model, and onClick reads it at click time, so a new model
 * takes effect without re-attaching listeners. No LiveData is observed, and onFieldChange always
 * returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.treasuremap.photo.PhotoSelectionViewModel;

public class ExerciseTitleBinding extends BaseBinding implements callback.ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final AppCompatTextView firstLabel;
    @NonNull
    private final AppCompatTextView secondLabel;
    @NonNull
    private final AppCompatTextView thirdLabel;
    // listeners
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    public ExerciseTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array: bindings[0] is the root FrameLayout and bindings[1] to
        // [3] are the three labels.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ExerciseTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLabel = (AppCompatTextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (AppCompatTextView) bindings[2];
        this.secondLabel.setTag(null);
        this.thirdLabel = (AppCompatTextView) bindings[3];
        this.thirdLabel.setTag(null);
        setRootTag(root);
        // Each id routes a click back into onClick through the Listener interface and must match a
        // case there.
        thirdClickListener = new callback.ClickHandler(this, 3);
        this.firstClickListener = new callback.ClickHandler(this, 1);
        this.secondClickListener = new callback.ClickHandler(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches the listeners.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit executeBindings tests, so overwriting the flags with it is
            // enough to re-attach all three listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; other ids return false and leave state unchanged.
        if (13 == variableId) {
            setModel((PhotoSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable PhotoSelectionViewModel model) {
        contentBinding = model;
        synchronized(this) {
            // Bit 0x1 marks a new model, but executeBindings tests only 0x2, so this pass changes
            // no view. Clicks still use the new model because onClick reads contentBinding
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so bits set during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstLabel.setOnClickListener(firstClickListener);
            this.secondLabel.setOnClickListener(secondClickListener);
            this.thirdLabel.setOnClickListener(thirdClickListener);
        }
    }

    // sourceId is the id the click listener was created with
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                PhotoSelectionViewModel model1 = contentBinding;
                // With no model set, a click does nothing.
                if (model1 != null) {
                    model1.fireGalleryEvent();
                }
                break;
            }
            case 2: {
                PhotoSelectionViewModel model2 = contentBinding;
                if (model2 != null) {
                    model2.fireCameraEvent();
                }
                break;
            }
            case 3: {
                PhotoSelectionViewModel model3 = contentBinding;
                if (model3 != null) {
                    model3.fireDoneEvent();
                }
                break;
            }
        }
    }
    // dirty flag; every bit is set until the first full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

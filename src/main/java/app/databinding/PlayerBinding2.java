/*
 * Shows or hides a PlayerView from a LiveData<Boolean> that the player model exposes through
 * getVisible. On full invalidation it also turns off the player controller and sets the resize
 * mode. mDirtyFlags bits: 0x1 the observed LiveData changed, 0x2 setPlayerModel stored a new
 * model, 0x4 full invalidation. The LiveData is observed in local field slot 0, and its changes
 * come back through onFieldChange to onChangeIsLoading, which sets 0x1 and asks for a rebind.
 */
package app.databinding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;

import com.google.android.exoplayer2.ui.PlayerView;

import exercise.ExerciseMediaViewModel;
import exercise.ExerciseSectionViewModel;
import exercise.ExerciseViews;

public class PlayerBinding2 extends PlayerBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public PlayerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the observed LiveData.
        super(bindingComponent, root, 1
            , (PlayerView) bindings[0]
            );
        this.playerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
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

    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the framework the change matters, so a rebind is scheduled.
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeIsLoading(((androidx.lifecycle.MutableLiveData<Boolean>) object), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setPlayerModel((ExerciseMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerModel(ExerciseMediaViewModel playerModel) {
        this.mPlayerModel = playerModel;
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
        ExerciseSectionViewModel model = mPlayerModel;
        LiveData<Boolean> modelIsLoading = null;
        Boolean modelIsLoadingGetValue = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // read model.visible
                modelIsLoading = model.getVisible();
            }
            // The current LiveData is registered in slot 0 on every pass. A null model passes
            // null, which drops any earlier registration.
            updateLiveDataRegistration(0, modelIsLoading);


            if (modelIsLoading != null) {
                // read model.visible.getValue()
                modelIsLoadingGetValue = modelIsLoading.getValue();
            }
        }
        // Example: the LiveData emits, so the flags become 0x1. 0x1 & 0x7 is nonzero, so the value
        // is re-read and the visibility updated; 0x1 & 0x4 is 0, so the player settings below are
        // not reapplied.
        if ((dirtyFlags & 0x7L) != 0) {
                BindingAdaptersKt.setVisibilityFromFlag(this.playerView, modelIsLoadingGetValue);
        }
        // The controller and resize settings depend on no model value, so they run only after
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
                ExerciseViews.setUseController(this.playerView, false);
                ExerciseViews.setResizeMode(this.playerView, 1);
        }
    }
}

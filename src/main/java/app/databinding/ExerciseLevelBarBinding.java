/*
 * Binds an exercise media sub-model and a selected level to a small level bar made of an icon
 * image, a guideline and one included category bar. setModel and setSelectedLevel store their
 * values and set dirty bits, and LiveData change callbacks set one bit per local id.
 * executeBindings reads and clears the bits, then reads the media label and dim alpha LiveData.
 * The selected level becomes four margins, the dim alpha becomes the guideline percent, and the
 * label is loaded into the icon. The exercise's primary info goes to the included bar, which is
 * executed last.
 */
package app.databinding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseViewModel;
import exercise.ExerciseViews;

public class ExerciseLevelBarBinding extends ExerciseLevelWrapperBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots. The category bar include sits inside slot 3, the level
        // layout, and fills bindings[4], which the constructor casts to the included type.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(3, new String[] { "include_item_exercise_category_bar" },
                        new int[] { 4 },
                        new int[] { R.layout.include_item_exercise_category_bar });
        sViewsWithIds = null;
    }
    private final ConstraintLayout mRootLayout;
    private final RelativeLayout mLevelLayout;

    public ExerciseLevelBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ExerciseLevelBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local field ids are reserved, matching cases 0 to 2 in onFieldChange. bindings[2] is
        // the guideline and bindings[1] the icon image.
        super(bindingComponent, root, 3
            , (SquareImageItemBinding) bindings[4]
            , (Guideline) bindings[2]
            , (ImageView) bindings[1]
            );
        this.setContainedBinding(includedBar);
        this.guideline.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mLevelLayout = (RelativeLayout) bindings[3];
        this.mLevelLayout.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit, and every mask used in executeBindings (0x28, 0x30,
                // 0x31, 0x34, 0x35) contains it.
                mDirtyFlags = 0x20L;
        }
        includedBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is selectedLevel and 13 is the model. A value of the wrong type fails the cast with
        // ClassCastException, and any other id returns false.
        if (6 == variableId) {
            setSelectedLevel((Integer) variable);
        }
        else if (13 == variableId) {
            setModel((ExerciseMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedLevel(Integer SelectedLevel) {
        this.mSelectedLevel = SelectedLevel;
        synchronized(this) {
            // Bit 0x8 appears only in the 0x28 margin mask, so a new level touches nothing but the
            // margins.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setModel(ExerciseMediaViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 feeds the 0x30, 0x31 and 0x34 masks. A new model replaces the label and dim
            // alpha sources as well as the primary info.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 2 are the media label and dim alpha LiveData registered in
        // executeBindings. Each sets bit 1 << id when fieldId is 0.
        switch (localFieldId) {
            case 0 :
                return onChangeMediaLabel((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeIncludeBar((SquareImageItemBinding) object, fieldId);
            case 2 :
                return onChangeDimAlpha((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaLabel(MutableLiveData<String> ModelMediaLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBar(SquareImageItemBinding IncludedBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDimAlpha(MutableLiveData<Float> ModelDimAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read after the lock. A setter that runs during the pass sets a bit
        // that triggers the next pass.
        Integer selectedLevel = this.mSelectedLevel;
        ExerciseMediaViewModel Model = this.mModel;
        // marginFlags holds only the level and full-rebind bits. Example: setSelectedLevel(12)
        // sets 0x8, so marginFlags is 0x8, selectedLevelValue is 12, and all four margins become
        // 12.0f. A null level unboxes to 0.
        long marginFlags = dirtyFlags & 0x28L;
        int selectedLevelValue = marginFlags != 0 ? safeUnbox(selectedLevel) : 0;
        Float noDimAlpha = null;
        ExerciseInfoViewModel primaryInfo;
        float dimAlpha;
        String mediaLabel;

        // 0x35 gathers the bits whose values must be read: label 0x1, dim alpha 0x4, model 0x10
        // and full rebind 0x20.
        if ((dirtyFlags & 0x35L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<String> modelMediaLabel = Model != null ? Model.getMediaLabel() : null;
                // Registering under local id 0 means a new label comes back through
                // onChangeMediaLabel as bit 0x1. That bit reruns only this read and the image
                // load.
                updateLiveDataRegistration(0, modelMediaLabel);
                mediaLabel = modelMediaLabel != null ? modelMediaLabel.getValue() : null;
            }
            else {
                mediaLabel = null;
            }
            if ((dirtyFlags & 0x30L) != 0) {
                ExerciseViewModel exerciseViewModel = Model != null ? Model.getExerciseViewModel() : null;
                // Primary info is not observed; it is re-read only for a new model or a full
                // rebind.
                primaryInfo = exerciseViewModel != null ? exerciseViewModel.getPrimaryInfo() : null;
            }
            else {
                primaryInfo = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Float> modelDimAlpha = Model != null ? Model.getDimAlpha() : null;
                updateLiveDataRegistration(2, modelDimAlpha);
                // noDimAlpha is never assigned anything but null, so a missing source or value
                // unboxes to 0.0f.
                dimAlpha = safeUnbox(modelDimAlpha != null ? modelDimAlpha.getValue() : noDimAlpha);
            }
            else {
                dimAlpha = 0.0F;
            }
        }
        else {
            primaryInfo = null;
            mediaLabel = null;
            dimAlpha = 0.0F;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.includedBar.setModel(primaryInfo);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The dim alpha value is handed to ExerciseViews.setGuidePercent for the guideline.
            ExerciseViews.setGuidePercent(this.guideline, dimAlpha);
        }
        if (marginFlags != 0) {
            float margin = selectedLevelValue;
            BindingAdaptersKt.setTopMargin(this.mLevelLayout, margin);
            BindingAdaptersKt.setStartMargin(this.iconImage, margin);
            BindingAdaptersKt.setEndMargin(this.iconImage, margin);
            BindingAdaptersKt.setTopMargin(this.iconImage, margin);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The image is reloaded only when the label or model changed, and the remaining
            // arguments are fixed at null and false.
            BindingAdaptersKt.loadImageWithOptions(this.iconImage, mediaLabel, null, null, false, false);
        }
        // The include is executed after its model was set above.
        executeBindingsOn(this.includedBar);
    }

    // bit set per stale binding; all bits set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

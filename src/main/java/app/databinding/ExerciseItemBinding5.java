/*
 * Binds an ExerciseOverviewViewModel2 to an exercise item layout made of its own views plus five
 * included layouts. Each LiveData read from the view model is registered under a local field id,
 * and its change handler sets one bit in mDirtyFlags; setViewModel sets 0x200 and invalidateAll
 * sets 0x400. executeBindings snapshots and clears the flags, reads only the values whose bits are
 * set, applies them through BindingAdaptersKt, hands sub-models to the included bindings and then
 * runs their pending bindings. Lifecycle owner, invalidation and pending checks are forwarded to
 * every included binding.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.MutableLiveData;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseVariationViewModel;
import exercise.ExerciseViewModel;
import overview.ExerciseOverviewViewModel2;

public class ExerciseItemBinding5 extends ExerciseOverviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve binding slots. The includes attach under the views in slots 0, 1 and 2,
        // and their bindings land in slots 6 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"include_item_exercise_top_bar"}, new int[] {6}, new int[] {de.sollatec.kitu.R.layout.include_item_exercise_top_bar});
        sIncludes.setIncludes(1, new String[] {"include_item_exercise_bottom_buttons"}, new int[] {10}, new int[] {de.sollatec.kitu.R.layout.include_item_exercise_bottom_buttons});
        sIncludes.setIncludes(2,
                new String[] {"include_item_exercise_media_container_text", "include_item_exercise_stats_bar", "include_item_exercise_level_bar"},
                new int[] {7, 8, 9},
                new int[]{de.sollatec.kitu.R.layout.include_item_exercise_media_container_text,
                de.sollatec.kitu.R.layout.include_item_exercise_stats_bar,
                de.sollatec.kitu.R.layout.include_item_exercise_level_bar} );
        sViewsWithIds = new SparseIntArray();
        // The container view has an id but no binding expression, so it is mapped by id to slot 11
        // and passed to the superclass as a LinearLayout.
        sViewsWithIds.put(de.sollatec.kitu.R.id.container, 11);
    }
    /**
     * Bits 0x1, 0x10, 0x20, 0x80 and 0x100 follow the registered LiveData values. Bits 0x2, 0x4,
     * 0x8 and 0x40 are set by the handlers for local fields 1, 2, 3 and 6. Bit 0x200 marks a new
     * view model and 0x400 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRoot;
    private final View mDivider;
    private final ExerciseBottomButtonsBindingBase mBottomButtons;

    public ExerciseItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ExerciseItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local field ids, 0 to 8, can be observed; they match the cases in onFieldChange.
        super(bindingComponent, root, 9
                , (RelativeLayout) bindings[0], (LinearLayout) bindings[11], (RelativeLayout) bindings[1], (ContentSectionBinding) bindings[9], (ExerciseCategoriesBinding) bindings[7], (ExerciseTopBarBinding) bindings[8], (TextView) bindings[4], (LinearLayout) bindings[2], (CategoryItemBinding) bindings[6]);
        this.rootLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Each included binding is registered as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.levelBar);
        // The bottom buttons binding is held only in this class, not in the superclass, so every
        // forwarding method below names it directly.
        this.mBottomButtons = (ExerciseBottomButtonsBindingBase) bindings[10];
        setContainedBinding(this.mBottomButtons);
        this.mRoot = (ConstraintLayout) bindings[3];
        this.mRoot.setTag(null);
        this.mDivider = (View) bindings[5];
        this.mDivider.setTag(null);
        setContainedBinding(this.mediaContainer);
        setContainedBinding(this.statsBar);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Sets only bit 0x400. Every mask in executeBindings includes that bit, so the first pass
        // reads and applies all values.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding also counts, checked in declaration order.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (mediaContainer.hasPendingBindings()) {
            return true;
        }
        if (statsBar.hasPendingBindings()) {
            return true;
        }
        if (levelBar.hasPendingBindings()) {
            return true;
        }
        if (mBottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops any single bits, which is fine because 0x400
            // already selects every value.
            mDirtyFlags = 0x400L;
        }
        topBar.invalidateAll();
        mediaContainer.invalidateAll();
        statsBar.invalidateAll();
        levelBar.invalidateAll();
        mBottomButtons.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The framework calls this when an observed object changes. Returning true means a bit was
        // set and a rebind is wanted; an id with no case returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFavorite((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeBottomButtons((ContentSectionBinding) object, fieldId);
            case 2 :
                return onChangeStatsBar((ExerciseCategoriesBinding) object, fieldId);
            case 3 :
                return onChangeLevelBar((ExerciseTopBarBinding) object, fieldId);
            case 4 :
                return onChangeLevelIndex((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onChangeMediaText((CategoryItemBinding) object, fieldId);
            case 7 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8 :
                return onChangeMaxLevel((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFavorite(androidx.lifecycle.MutableLiveData<Boolean> Favorite, int fieldId) {
        // Like every handler below, this marks its bit only for field id 0, a change of the whole
        // value; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomButtons(ContentSectionBinding BottomButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatsBar(ExerciseCategoriesBinding StatsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLevelBar(ExerciseTopBarBinding LevelBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLevelIndex(androidx.lifecycle.MutableLiveData<Integer> LevelIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<Spannable> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaText(CategoryItemBinding MediaText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaxLevel(androidx.lifecycle.MutableLiveData<Integer> MaxLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwarded so each included binding observes its LiveData with the same owner as this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
        mediaContainer.setLifecycleOwner(lifecycleOwner);
        statsBar.setLifecycleOwner(lifecycleOwner);
        levelBar.setLifecycleOwner(lifecycleOwner);
        mBottomButtons.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 selects the view model; any other id returns false.
        if (13 == variableId) {
            setViewModel((ExerciseOverviewViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ExerciseOverviewViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners of property 13 before scheduling the rebind that applies the new
        // model.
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
        ExerciseOverviewViewModel2 viewModel = this.viewModel;
        Boolean favorite;
        int viewModelLevelIndex;
        Spannable levelTitle;
        int viewModelProgress;
        Integer maxLevel;
        ExerciseVariationViewModel section;
        ExerciseActionsViewModel model;
        ExerciseModeViewModel exerciseData;
        ExerciseMediaViewModel mediaData;

        // Mask 0x7b1 is 0x400, 0x200, 0x100, 0x80, 0x20, 0x10 and 0x1 combined, meaning any change
        // that needs a read from the view model. The handler-only bits 0x2, 0x4, 0x8 and 0x40 are
        // not in it, so on their own they update nothing here except the included bindings'
        // pending work at the end.
        if ((dirtyFlags & 0x7b1L) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData favoriteData = null;
                if (viewModel != null) {
                    favoriteData = viewModel.getContentVisible();
                }
                // Registering under local field 0 replaces any LiveData observed earlier in that
                // slot, so a new view model stops updates from the old one. Passing null only
                // removes the registration.
                updateLiveDataRegistration(0, favoriteData);
                if (favoriteData != null) {
                    // A missing LiveData and an unset value both give null, which reaches
                    // setVisibilityFromFlag unchanged.
                    favorite = (Boolean) favoriteData.getValue();
                } else {
                    favorite = null;
                }
            } else {
                favorite = null;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData levelIndexData = null;
                if (viewModel != null) {
                    levelIndexData = viewModel.getTextStatsTranslation();
                }
                updateLiveDataRegistration(4, levelIndexData);
                // safeUnbox turns a null Integer into 0, so a missing value gives the content
                // layout a top margin of 0.
                viewModelLevelIndex = ViewDataBinding.safeUnbox(levelIndexData != null ? (Integer) levelIndexData.getValue() : null);
            } else {
                viewModelLevelIndex = 0;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ExerciseViewModel exercise = null;
                if (viewModel != null) {
                    exercise = viewModel.getViewModel();
                }
                // the included bars are only rebound when the view model itself changed
                if ((dirtyFlags & 0x600L) != 0 && exercise != null) {
                    section = exercise.getDescriptionInfo();
                    model = exercise.getActions();
                    exerciseData = exercise.getDetailsInfo();
                    mediaData = exercise.getMediaInfo();
                } else {
                    section = null;
                    model = null;
                    exerciseData = null;
                    mediaData = null;
                }
                LiveData titleData = null;
                if (exercise != null) {
                    // The title LiveData comes from the nested ExerciseViewModel. It is registered
                    // again under field 5 whenever the view model changes or the title changes.
                    titleData = exercise.getDescription();
                }
                updateLiveDataRegistration(5, titleData);
                if (titleData != null) {
                    levelTitle = (Spannable) titleData.getValue();
                } else {
                    levelTitle = null;
                }
            } else {
                levelTitle = null;
                section = null;
                model = null;
                exerciseData = null;
                mediaData = null;
            }
            if ((dirtyFlags & 0x680L) != 0) {
                LiveData progressData = null;
                if (viewModel != null) {
                    progressData = viewModel.getStatsTranslation();
                }
                updateLiveDataRegistration(7, progressData);
                // For example, a value of 24 becomes viewModelProgress 24 and is applied as the
                // bottom layout's top margin, while null becomes 0.
                viewModelProgress = ViewDataBinding.safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
            } else {
                viewModelProgress = 0;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                LiveData maxLevelData = null;
                if (viewModel != null) {
                    maxLevelData = viewModel.getTextHeightAnimated();
                }
                updateLiveDataRegistration(8, maxLevelData);
                if (maxLevelData != null) {
                    // Unlike the two margins, this stays a nullable Integer, so null reaches
                    // setLayoutHeight unchanged.
                    maxLevel = (Integer) maxLevelData.getValue();
                } else {
                    maxLevel = null;
                }
            } else {
                maxLevel = null;
            }
        } else {
            // Nothing that is read changed, so these defaults only satisfy definite assignment.
            // Every apply mask below is a subset of 0x7b1, so none of the blocks run in this case.
            mediaData = null;
            viewModelLevelIndex = 0;
            maxLevel = null;
            favorite = null;
            viewModelProgress = 0;
            section = null;
            exerciseData = null;
            model = null;
            levelTitle = null;
        }
        // Each apply block uses the same mask as its read above, so a value is pushed to its view
        // only when it was read in this pass.
        if ((dirtyFlags & 0x680L) != 0) {
            BindingAdaptersKt.setTopMargin(this.bottomLayout, viewModelProgress);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The included bindings get the sub-models, and the top bar gets the whole
            // ExerciseOverviewViewModel2.
            this.levelBar.setSection(section);
            this.mBottomButtons.setModel(model);
            this.mediaContainer.setViewModel(mediaData);
            this.statsBar.setExerciseData(exerciseData);
            this.topBar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            BindingAdaptersKt.setLayoutHeight(this.mRoot, maxLevel);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(this.mDivider, favorite);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, levelTitle);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdaptersKt.setTopMargin(this.contentLayout, viewModelLevelIndex);
        }
        // Runs the included layouts' pending bindings after this layout's own values are applied,
        // in declaration order.
        ViewDataBinding.executeBindingsOn(this.topBar);
        ViewDataBinding.executeBindingsOn(this.mediaContainer);
        ViewDataBinding.executeBindingsOn(this.statsBar);
        ViewDataBinding.executeBindingsOn(this.levelBar);
        ViewDataBinding.executeBindingsOn(this.mBottomButtons);
    }
}

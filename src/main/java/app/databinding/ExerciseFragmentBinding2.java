/*
 * Binds an expandable exercise item to the exercise page layout. setViewModel stores the item, and
 * the change callbacks set bits in mDirtyFlags. executeBindings reads and clears those bits in one
 * synchronized step, then recomputes only the values whose bits are set. Translation LiveData from
 * the item become top margins on two layouts, and the description LiveData becomes the description
 * text. The exercise view model's four sub-models, plus the item itself, are handed to the
 * included bindings. Every override also forwards to the five includes, so the page and its
 * includes are invalidated, checked and executed together.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.MutableLiveData;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.exercise.anim.ExpandableExerciseItem;
import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseVariationViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseViewModel;

/**
 * Binds an ExpandableExerciseItem to the exercise page and pushes sub-models into five included
 * bindings. Local ids 0 to 7 map to bits 0x1 to 0x80, 0x100 is the view model and 0x200 is a full
 * rebind.
 */
public class ExerciseFragmentBinding2 extends ExerciseFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 12 here matches the 12 binding slots passed to mapBindings. Each setIncludes call
        // names the parent slot (0 to 3), the slot the included binding will occupy in the
        // bindings array, and its layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] { "include_item_exercise_top_bar" },
                        new int[] { 5 },
                        new int[] { R.layout.include_item_exercise_top_bar });
        sIncludes.setIncludes(1, new String[] { "include_item_exercise_bottom_buttons" },
                        new int[] { 9 },
                        new int[] { R.layout.include_item_exercise_bottom_buttons });
        sIncludes.setIncludes(2, new String[] { "include_item_exercise_media_container_illustration" },
                        new int[] { 6 },
                        new int[] { R.layout.include_item_exercise_media_container_illustration });
        // Slot 3 holds two includes, which land in bindings[7] and bindings[8]. The constructor
        // casts those slots to the types the superclass expects, so these numbers and the casts
        // below must change together.
        sIncludes.setIncludes(3, new String[] { "include_item_exercise_stats_bar", "include_item_exercise_level_bar" },
                        new int[] { 7, 8 },
                        new int[] { R.layout.include_item_exercise_stats_bar, R.layout.include_item_exercise_level_bar });
        // Views with ids but no expressions are still mapped so the superclass can hold them:
        // text_scroll lands in bindings[10] and margin_fake_view in bindings[11].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_scroll, 10);
        sViewsWithIds.put(R.id.margin_fake_view, 11);
    }
    /**
     * This is bindings[4], held here rather than in the superclass, and it is the only view that
     * receives the description text.
     */
    private final TextView mDescription;
    /**
     * This is bindings[9]. It receives the actions sub-model, while the superclass field
     * bottomButtons (bindings[5]) receives the item itself.
     */
    private final ExerciseBottomButtonsBindingBase mBottomButtons;

    public ExerciseFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills a 12-slot array in the order fixed by
        // sIncludes and sViewsWithIds. The private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ExerciseFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local field ids reserved for observed fields, matching cases 0 to
        // 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (ContentSectionBinding) bindings[8]
            , (View) bindings[11]
            , (ExerciseLevelWrapperBinding) bindings[6]
            , (RelativeLayout) bindings[2]
            , (ExerciseTopBarBinding) bindings[7]
            , (LinearLayout) bindings[3]
            , (ScrollView) bindings[10]
            , (CategoryItemBinding) bindings[5]
            );
        // The layout's tags were only needed for mapBindings to find these views, so they are
        // cleared once the views are held.
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // setContainedBinding registers each include with this binding as its container, so a
        // rebind request raised by an include is routed here.
        this.setContainedBinding(statsBar);
        this.mBottomButtons = (ExerciseBottomButtonsBindingBase) bindings[9];
        this.setContainedBinding(mBottomButtons);
        this.mDescription = (TextView) bindings[4];
        this.mDescription.setTag(null);
        this.setContainedBinding(levelBar);
        this.divider.setTag(null);
        this.setContainedBinding(mediaContainer);
        this.buttonsLayout.setTag(null);
        this.setContainedBinding(bottomButtons);
        setRootTag(root);
        // Starts from the full-rebind bit, so the first executeBindings pass computes and pushes
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed. 0x200 alone is enough because every mask tested
                // in executeBindings (0x3d4, 0x304, 0x310, 0x340, 0x380, 0x300) contains it.
                mDirtyFlags = 0x200L;
        }
        // The includes keep their own dirty flags, so each is invalidated too, or its own bindings
        // would be skipped when executeBindingsOn runs it.
        bottomButtons.invalidateAll();
        levelBar.invalidateAll();
        mediaContainer.invalidateAll();
        statsBar.invalidateAll();
        mBottomButtons.invalidateAll();
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes in a row lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock first. The includes are then asked one by one, and
        // the first that reports pending work ends the scan.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomButtons.hasPendingBindings()) {
            return true;
        }
        if (levelBar.hasPendingBindings()) {
            return true;
        }
        if (mediaContainer.hasPendingBindings()) {
            return true;
        }
        if (statsBar.hasPendingBindings()) {
            return true;
        }
        if (mBottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData registered through updateLiveDataRegistration only observe while a lifecycle
        // owner is set. Each include needs the same owner for its own LiveData.
        super.setLifecycleOwner(lifecycleOwner);
        bottomButtons.setLifecycleOwner(lifecycleOwner);
        levelBar.setLifecycleOwner(lifecycleOwner);
        mediaContainer.setLifecycleOwner(lifecycleOwner);
        statsBar.setLifecycleOwner(lifecycleOwner);
        mBottomButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the viewModel variable id. Any other id returns false so the caller knows nothing
        // was set here, and a value of another type fails the cast.
        if (13 == variableId) {
            setViewModel((ExpandableExerciseItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ExpandableExerciseItem ViewModel) {
        // The field is written before the bit is set under the lock, so a pass that sees 0x100
        // also reads the new item.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Observers of this binding hear about the variable change before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observer registered under localFieldId reports a change. Each case sets
        // bit 1 << localFieldId and returns true so a rebind follows; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopBar((ContentSectionBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMediaContainer((ExerciseLevelWrapperBinding) object, fieldId);
            case 2 :
                return onChangeViewModelProgress((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelStatsBar((ExerciseTopBarBinding) object, fieldId);
            case 4 :
                return onChangeViewModelDescription((MutableLiveData<Spannable>) object, fieldId);
            case 5 :
                return onChangeViewModelBottomButtons((CategoryItemBinding) object, fieldId);
            case 6 :
                return onChangeViewModelCategoryColor((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelLevelColor((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTopBar(ContentSectionBinding ViewModelTopBar, int fieldId) {
        // A LiveData reports a new value with fieldId 0, and any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMediaContainer(ExerciseLevelWrapperBinding ViewModelMediaContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 is registered in executeBindings for the item's stats translation, so bit 0x4
     * drives the 0x304 branch.
     */
    private boolean onChangeViewModelProgress(MutableLiveData<Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatsBar(ExerciseTopBarBinding ViewModelStatsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 is the exercise view model's description LiveData, so bit 0x10 drives the 0x310
     * branch.
     */
    private boolean onChangeViewModelDescription(MutableLiveData<Spannable> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottomButtons(CategoryItemBinding ViewModelBottomButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 is the item's content translation LiveData, so bit 0x40 drives the 0x340 branch.
     */
    private boolean onChangeViewModelCategoryColor(MutableLiveData<Integer> ViewModelCategoryColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 is the item's media translation LiveData, so bit 0x80 drives the 0x380 branch.
     */
    private boolean onChangeViewModelLevelColor(MutableLiveData<Integer> ViewModelLevelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. Changes that arrive during the pass set
        // fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once after the lock, so the whole pass uses one consistent item.
        ExpandableExerciseItem ViewModel = this.mViewModel;

        int contentTranslation = 0;
        Integer mediaTranslation = null;
        Spannable description;
        ExerciseVariationViewModel descriptionInfo;
        ExerciseActionsViewModel actions;
        ExerciseModeViewModel detailsInfo;
        ExerciseMediaViewModel mediaInfo;
        int statsTranslation;

        // 0x3d4 gathers every bit that needs a value read: 0x4, 0x10, 0x40, 0x80, the item bit
        // 0x100 and the full-rebind bit 0x200.
        if ((dirtyFlags & 0x3d4L) != 0) {

            // Example: the stats translation emits, setting 0x4. Since 0x4 & 0x304 is nonzero, the
            // value is read, with null unboxed to 0 by safeUnbox, and later applied as the top
            // margin of buttonsLayout; the other branches are skipped.
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Integer> viewModelStatsTranslation = ViewModel != null ? ViewModel.getStatsTranslation() : null;
                // Local id 2 is kept observing whichever LiveData the current item returns,
                // replacing the previous source. A null source drops the observer.
                updateLiveDataRegistration(2, viewModelStatsTranslation);
                statsTranslation = safeUnbox(viewModelStatsTranslation != null ? viewModelStatsTranslation.getValue() : null);
            }
            else {
                statsTranslation = 0;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ExerciseViewModel exerciseViewModel = ViewModel != null ? ViewModel.getViewModel() : null;
                // The four sub-models change only with the item or a full rebind, so a
                // description-only change (0x10) leaves them null. This is harmless because they
                // are pushed only under 0x300.
                if ((dirtyFlags & 0x300L) != 0 && exerciseViewModel != null) {
                    descriptionInfo = exerciseViewModel.getDescriptionInfo();
                    actions = exerciseViewModel.getActions();
                    detailsInfo = exerciseViewModel.getDetailsInfo();
                    mediaInfo = exerciseViewModel.getMediaInfo();
                }
                else {
                    descriptionInfo = null;
                    actions = null;
                    detailsInfo = null;
                    mediaInfo = null;
                }
                // The exercise view model is fetched under 0x310 even when only the description
                // changed, because the description LiveData is obtained from it.
                LiveData<Spannable> viewModelDescription = exerciseViewModel != null ? exerciseViewModel.getDescription() : null;
                updateLiveDataRegistration(4, viewModelDescription);
                description = viewModelDescription != null ? viewModelDescription.getValue() : null;
            }
            else {
                description = null;
                descriptionInfo = null;
                actions = null;
                detailsInfo = null;
                mediaInfo = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Integer> viewModelContentTranslation = ViewModel != null ? ViewModel.getContentTranslation() : null;
                updateLiveDataRegistration(6, viewModelContentTranslation);
                // When 0x340 is clear, contentTranslation keeps its initial 0, and it is applied
                // only under the same mask.
                contentTranslation = safeUnbox(viewModelContentTranslation != null ? viewModelContentTranslation.getValue() : null);
            }
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData<Integer> viewModelMediaTranslation = ViewModel != null ? ViewModel.getMediaTranslation() : null;
                updateLiveDataRegistration(7, viewModelMediaTranslation);
                // mediaTranslation stays a nullable Integer and is passed to setSelectedLevel
                // boxed. A missing source or value therefore reaches the level bar as null, not 0.
                if (viewModelMediaTranslation != null) {
                    mediaTranslation = viewModelMediaTranslation.getValue();
                }
            }
        }
        else {
            // With no relevant bit set, every local gets a neutral value only so it is definitely
            // assigned. Each value is applied below only under its own mask.
            mediaInfo = null;
            detailsInfo = null;
            descriptionInfo = null;
            actions = null;
            description = null;
            mediaTranslation = null;
            contentTranslation = 0;
            statsTranslation = 0;
        }
        // Each view is written only under the mask that produced its value, so an unrelated change
        // never overwrites it with a default.
        if ((dirtyFlags & 0x340L) != 0) {
            BindingAdaptersKt.setTopMargin(this.bottomLayout, contentTranslation);
        }
        // A new item or a full rebind hands the four sub-models and the item to the includes. Each
        // include rebinds its own views when executeBindingsOn runs it below.
        if ((dirtyFlags & 0x300L) != 0) {
            this.statsBar.setSection(descriptionInfo);
            this.mBottomButtons.setModel(actions);
            this.levelBar.setModel(mediaInfo);
            this.mediaContainer.setExerciseData(detailsInfo);
            this.bottomButtons.setViewModel(ViewModel);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // The Spannable is passed as-is, so its spans reach the TextView.
            TextViewBindingAdapter.setText(this.mDescription, description);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // The level bar sets its own 0x8 bit from this call, so a new media translation reruns
            // only its margin code there.
            this.levelBar.setSelectedLevel(mediaTranslation);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            BindingAdaptersKt.setTopMargin(this.buttonsLayout, statsTranslation);
        }
        // The includes run after this binding has handed them their models, so they bind with the
        // values just set.
        executeBindingsOn(this.bottomButtons);
        executeBindingsOn(this.levelBar);
        executeBindingsOn(this.mediaContainer);
        executeBindingsOn(this.statsBar);
        executeBindingsOn(this.mBottomButtons);
    }

    // bit set per stale binding; all bits set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

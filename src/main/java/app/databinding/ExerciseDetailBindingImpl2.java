/*
 * Binds an exercise illustration screen to a view model given through setVariable or
 * setIllustrationViewModel. The model supplies a tint color, a close icon and a title as LiveData,
 * plus a scroll listener and section view models that are pushed into six nested bindings.
 * Observers and the setter raise bits in mDirtyFlags and requestRebind schedules executeBindings,
 * which reads and clears the bits under the lock and reapplies only the views whose masks match. A
 * tap on the illustration image goes through a ClickHandler back to onClick.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.MutableLiveData;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import app.ui.onboarding.ViewBindingKt;
import callback.ClickHandler;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel;
import de.sollatec.kitu.ui.exercise.detail.illustration.ExerciseDetailIllustrationViewModel;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseVariationViewModel;
import exercise.ExerciseViewModel;

public class ExerciseDetailBindingImpl2 extends ExerciseDetailIllustrationBinding implements ClickHandler.Listener {

    /**
     * Lists which slots of the bindings array hold included layouts, keyed by the slot of the view
     * that includes them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views found only by id to their slots: barrier to 12 and border to 13.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor and attached to the illustration image whenever a full
     * invalidate is applied.
     */
    private final View.OnClickListener clickListener;
    // Each bit marks a binding expression that has to be evaluated again
    private long mDirtyFlags = -1L;

    static {
        // There are fourteen slots. Slot 0 is the root, 1 to 5 are the other plain views, 6 to 11
        // are included layouts, and 12 and 13 come from sViewsWithIds. The casts in the private
        // constructor depend on these exact positions, so a change here must be matched there.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root (slot 0) includes two layouts that land in slots 6 and 11. The view in slot 2
        // includes layouts in slots 7 and 8, and the view in slot 3 includes layouts in slots 9
        // and 10.
        sIncludes.setIncludes(
                0,
                new String[]{"include_exercise_category_bar", "include_item_exercise_bottom_buttons"},
                new int[]{6, 11},
                new int[]{R.layout.include_exercise_category_bar, R.layout.include_item_exercise_bottom_buttons});
        sIncludes.setIncludes(
                2,
                new String[]{"include_exercise_media_container_illustration", "include_exercise_category_bar"},
                new int[]{7, 8},
                new int[]{
                        R.layout.include_exercise_media_container_illustration,
                        R.layout.include_exercise_category_bar
                });
        sIncludes.setIncludes(
                3,
                new String[]{"include_item_exercise_stats_bar", "include_item_exercise_level_bar"},
                new int[]{9, 10},
                new int[]{R.layout.include_item_exercise_stats_bar, R.layout.include_item_exercise_level_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 12);
        sViewsWithIds.put(R.id.border, 13);
    }

    /**
     * Taken from slot 0; the shown code uses it only to clear its tag.
     */
    private final ConstraintLayout rootLayout;

    /**
     * mapBindings walks the root once and fills a 14-slot array using the include and id tables.
     * The private constructor then unpacks that array.
     */
    public ExerciseDetailBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Returns true if this binding has any dirty bit or any of the six nested bindings still has
     * work. Only the check of its own flags runs under the lock; the nested checks call into each
     * child.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (levelBar.hasPendingBindings()) {
            return true;
        }
        if (textContainer.hasPendingBindings()) {
            return true;
        }
        if (statsBar.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        if (mediaContainer.hasPendingBindings()) {
            return true;
        }
        if (categoryBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with the single bit 0x400 instead of ORing into them. Every mask tested
     * in executeBindings includes 0x400, so this one bit makes the next pass reapply every view
     * and child model. The children are invalidated too, then a single rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        levelBar.invalidateAll();
        textContainer.invalidateAll();
        statsBar.invalidateAll();
        bottomBar.invalidateAll();
        mediaContainer.invalidateAll();
        categoryBar.invalidateAll();
        requestRebind();
    }

    /**
     * Called when an object observed under localFieldId changes. The ids 0 to 8 match the count of
     * 9 passed to the superclass constructor and the ids used with updateLiveDataRegistration.
     * Each handler sets its own bit; an unknown id returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProgressLiveData((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeLevelLiveData((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeMediaContainer((ContentSectionBinding) object, fieldId);
            case 3:
                return onChangeTextContainer((ExerciseImageBinding) object, fieldId);
            case 4:
                return onChangeStatsBar((ExerciseHeaderBinding) object, fieldId);
            case 5:
                return onChangeCategoryBar((ExerciseBottomButtonsBindingBase) object, fieldId);
            case 6:
                return onChangeBottomButtons((ExerciseTopBarBinding) object, fieldId);
            case 7:
                return onChangeTitleLiveData((androidx.lifecycle.MutableLiveData<Spannable>) object, fieldId);
            case 8:
                return onChangeLevelBar((ExerciseHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Local field 0 holds the toolbar color LiveData. Only a whole-object change (fieldId 0) sets
     * bit 0x1, which executeBindings reads as a new tint for the illustration image; other field
     * ids return false.
     */
    private boolean onChangeProgressLiveData(
            androidx.lifecycle.MutableLiveData<Integer> ProgressLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 holds the close icon LiveData; bit 0x2 makes executeBindings reload the image
     * resource only.
     */
    private boolean onChangeLevelLiveData(
            androidx.lifecycle.MutableLiveData<Integer> LevelLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is the nested media container binding; a whole-object change to it sets bit
     * 0x4.
     */
    private boolean onChangeMediaContainer(ContentSectionBinding MediaContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextContainer(ExerciseImageBinding TextContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatsBar(ExerciseHeaderBinding StatsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCategoryBar(
            ExerciseBottomButtonsBindingBase CategoryBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomButtons(ExerciseTopBarBinding BottomButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 holds the title LiveData from the exercise store. Bit 0x80 makes
     * executeBindings re-read the title text without pushing new child models.
     */
    private boolean onChangeTitleLiveData(androidx.lifecycle.MutableLiveData<Spannable> TitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLevelBar(ExerciseHeaderBinding LevelBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner to each nested binding as well, so LiveData inside the included layouts
     * follows the same lifecycle. A child left without an owner would not observe its own
     * LiveData.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        levelBar.setLifecycleOwner(lifecycleOwner);
        textContainer.setLifecycleOwner(lifecycleOwner);
        statsBar.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
        mediaContainer.setLifecycleOwner(lifecycleOwner);
        categoryBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 13 is accepted. Any other id returns false, so the caller can tell that the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setIllustrationViewModel((ExerciseDetailIllustrationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, raises bit 0x200 under the lock, notifies listeners of property 13 and
     * schedules executeBindings; nothing reaches the views right away. Every mask except the
     * click-listener one includes 0x200, so a new model, or null, refreshes all bound values.
     */
    public void setIllustrationViewModel(ExerciseDetailIllustrationViewModel illustrationViewModel) {
        this.illustrationModel = illustrationViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags in one locked step, so a change that arrives during this pass
     * raises a new bit for a later pass instead of being lost. Each local keeps its default (null
     * or 0) unless its mask matched. Example: only the close icon fires, so dirtyFlags is 0x2.
     * That matches 0x683 and 0x602, so only setImageResourceId runs, and the tint, title and child
     * models stay as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExerciseDetailIllustrationViewModel illustrationViewModel = illustrationModel;
        ExerciseVariationViewModel variationInfo = null;
        Spannable titleLiveDataText = null;
        NestedScrollView.OnScrollChangeListener illustrationViewModelScrollListener = null;
        int illustrationViewModelTintColor = 0;
        int illustrationViewModelImageResource = 0;
        ExerciseActionsViewModel actionsInfo = null;
        ExerciseModeViewModel detailsInfo = null;
        ExerciseInfoViewModel primaryInfo = null;
        ExerciseMediaViewModel mediaInfo = null;
        ExerciseInfoViewModel secondaryInfo = null;
        // 0x683 is the union of every bit that needs data from the view model; when none of these
        // bits is set, no getter is called.
        if ((dirtyFlags & 0x683L) != 0) {
            // Runs for a new tint value, a new model or a full invalidate. The registration moves
            // the observer to the current model's LiveData, or drops it when there is none, and
            // safeUnbox turns a missing value into 0.
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Integer> illustrationLiveDataTintColor = null;
                if (illustrationViewModel != null) {
                    illustrationLiveDataTintColor = illustrationViewModel.getToolbarColor();
                }
                updateLiveDataRegistration(0, illustrationLiveDataTintColor);
                illustrationViewModelTintColor = ViewDataBinding.safeUnbox(
                        illustrationLiveDataTintColor != null ? illustrationLiveDataTintColor.getValue() : null);
            }
            // Same pattern for the close icon under local field 1.
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData<Integer> illustrationLiveDataImageResource = null;
                if (illustrationViewModel != null) {
                    illustrationLiveDataImageResource = illustrationViewModel.getCloseIcon();
                }
                updateLiveDataRegistration(1, illustrationLiveDataImageResource);
                illustrationViewModelImageResource = ViewDataBinding.safeUnbox(
                        illustrationLiveDataImageResource != null ? illustrationLiveDataImageResource.getValue() : null);
            }
            // The scroll listener is a plain property, not LiveData, so it is read only for a new
            // model or a full invalidate.
            if ((dirtyFlags & 0x600L) != 0 && illustrationViewModel != null) {
                illustrationViewModelScrollListener = illustrationViewModel.getScrollListener();
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ExerciseViewModel exerciseStore = null;
                if (illustrationViewModel != null) {
                    exerciseStore = illustrationViewModel.getExerciseStore();
                }
                // The section models are read only for a new model or a full invalidate. When only
                // the title changed (0x80) they stay null, and they are not applied then, because
                // the block that applies them tests the same 0x600 bits.
                if (((dirtyFlags & 0x600L) != 0) && (exerciseStore != null)) {
                    variationInfo = exerciseStore.getDescriptionInfo();
                    actionsInfo = exerciseStore.getActions();
                    primaryInfo = exerciseStore.getPrimaryInfo();
                    detailsInfo = exerciseStore.getDetailsInfo();
                    secondaryInfo = exerciseStore.getSecondaryInfo();
                    mediaInfo = exerciseStore.getMediaInfo();
                }
                // Re-registered under local field 7 on each run, so a different store moves the
                // observer. A null store unregisters it and leaves the title text null.
                LiveData<Spannable> titleLiveData = null;
                if (exerciseStore != null) {
                    titleLiveData = exerciseStore.getDescription();
                }
                updateLiveDataRegistration(7, titleLiveData);
                if (titleLiveData != null) {
                    titleLiveDataText = titleLiveData.getValue();
                }
            }
        }
        // Pushes each section model into its nested binding and attaches the scroll listener. A
        // missing model or store passes null through to each of them.
        if ((dirtyFlags & 0x600L) != 0) {
            this.categoryBar.setModel(actionsInfo);
            this.statsBar.setViewModel(primaryInfo);
            this.levelBar.setViewModel(secondaryInfo);
            this.mediaContainer.setSection(variationInfo);
            this.textContainer.setMediaItem(mediaInfo);
            BindingAdaptersKt.setScrollChangeListener(this.scrollView, illustrationViewModelScrollListener);
            this.bottomBar.setExerciseData(detailsInfo);
        }
        // Only a full invalidate (bit 0x400) attaches the click listener, for example the one
        // called at the end of the constructor.
        if ((dirtyFlags & 0x400L) != 0) {
            this.illustrationImage.setOnClickListener(clickListener);
        }
        // The tint, icon and title are applied on their own narrower masks, so a change to one
        // LiveData touches only its view.
        if ((dirtyFlags & 0x601L) != 0) {
            BindingAdaptersKt.setImageTint(this.illustrationImage, illustrationViewModelTintColor);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            ViewBindingKt.setImageResourceId(this.illustrationImage, illustrationViewModelImageResource);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleLiveDataText);
        }
        // Runs the pending work of each nested binding in this same pass, so the models just
        // pushed into them are applied now instead of waiting for each child's own rebind.
        executeBindingsOn(levelBar);
        executeBindingsOn(textContainer);
        executeBindingsOn(statsBar);
        executeBindingsOn(bottomBar);
        executeBindingsOn(mediaContainer);
        executeBindingsOn(categoryBar);
    }

    /**
     * sourceId is not checked because this binding creates a single ClickHandler. The null check
     * makes a tap before any model is set do nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        ExerciseDetailViewModel viewModel = illustrationModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.showTabThree();
        }
    }

    /**
     * Unpacks the slots by position into the superclass constructor with 9 observed local fields;
     * each cast must match what sits in that slot. It then registers the included bindings as
     * children, clears the tags on the plain views, attaches itself to the root and ends with
     * invalidateAll so that the first pass applies everything.
     */
    private ExerciseDetailBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 9, (Barrier) bindings[12], (View) bindings[13],
                (ExerciseBottomButtonsBindingBase) bindings[11], (ExerciseHeaderBinding) bindings[8],
                (ExerciseHeaderBinding) bindings[6], (ImageView) bindings[5], (ContentSectionBinding) bindings[10],
                (AppCompatTextView) bindings[4], (ExerciseImageBinding) bindings[7],
                (ConstraintLayout) bindings[2], (NestedScrollView) bindings[1], (ExerciseTopBarBinding) bindings[9],
                (LinearLayout) bindings[3]);
        setContainedBinding(categoryBar);
        setContainedBinding(statsBar);
        setContainedBinding(levelBar);
        illustrationImage.setTag(null);
        setContainedBinding(mediaContainer);
        titleText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setContainedBinding(textContainer);
        contentLayout.setTag(null);
        scrollView.setTag(null);
        setContainedBinding(bottomBar);
        barsLayout.setTag(null);
        setRootTag(root);
        // Must exist before the first executeBindings pass, which attaches it to the image under
        // bit 0x400.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}

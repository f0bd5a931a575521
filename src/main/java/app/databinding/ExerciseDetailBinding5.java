/*
 * Binds an exercise detail screen made of a root layout plus six included sub-bindings, fed by one
 * ExerciseDetailTextViewModel set through setModel. executeBindings uses the model's toolbar color
 * and close icon LiveData for the illustration image and the exercise store's description LiveData
 * for the title text. It also hands the store's sub-models to the included bindings and the
 * model's scroll listener to the scroll view. Each LiveData and each sub-binding is registered in
 * a local slot, so a change arrives through onFieldChange, sets a bit in dirtyFlags and leads to
 * another pass. invalidateAll, hasPendingBindings, setLifecycleOwner and the end of
 * executeBindings all fan out to the same six sub-bindings.
 */
package app.databinding;

import app.ui.onboarding.ViewBindingKt;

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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel;
import de.sollatec.kitu.ui.exercise.detail.text.ExerciseDetailTextViewModel;
import callback.ClickHandler;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseVariationViewModel;
import exercise.ExerciseViewModel;
import app.ui.binding.BindingAdaptersKt;

public class ExerciseDetailBinding5 extends ExerciseDetailBinding4 implements ClickHandler.Listener {

    /**
     * The outer ConstraintLayout at scan index 0, which the super constructor does not receive.
     */
    private final ConstraintLayout container;
    /**
     * Both tables are filled in the static initializer at class load, before any constructor
     * passes them to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener clickListener;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public ExerciseDetailBinding5(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the static tables put included layouts at indices 6 to 11 and id-only
        // views at 12 and 13, and the constructor casts indices 0 to 5 to plain views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    private ExerciseDetailBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 9 covers slots 0 to 8, which onFieldChange dispatches.
        super(bindingComponent, root, 9, (Barrier) bindings[12], (View) bindings[13], (ExerciseBottomButtonsBindingBase) bindings[11], (ExerciseHeaderBinding) bindings[8], (ExerciseHeaderBinding) bindings[6], (ImageView) bindings[5], (ContentSectionBinding) bindings[10], (AppCompatTextView) bindings[4], (PlayerBindingBase) bindings[7], (ConstraintLayout) bindings[2], (NestedScrollView) bindings[1], (ExerciseTopBarBinding) bindings[9], (LinearLayout) bindings[3]);
        // Attaching each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.categoryBar);
        setContainedBinding(this.statsBar);
        setContainedBinding(this.levelBar);
        this.illustrationImage.setTag(null);
        setContainedBinding(this.mediaContainer);
        this.titleText.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setContainedBinding(this.bottomButtons);
        this.contentLayout.setTag(null);
        this.scrollView.setTag(null);
        setContainedBinding(this.bottomBar);
        this.levelLayout.setTag(null);
        this.setRootTag(root);
        // The listener is installed on illustrationImage only during a full pass, when bit 0x400
        // is set.
        this.clickListener = new ClickHandler(this, 1);
        // Sets bit 0x400 and invalidates every sub-binding, so the first pass fills everything.
        this.invalidateAll();
    }

    /**
     * Slots 2 to 6 and 8 hold sub-bindings. Their bits (4, 8, 0x10, 0x20, 0x40, 0x100) match no
     * mask in executeBindings, so they only mark this binding as pending; the sub-binding's own
     * views are refreshed by the executeBindingsOn calls that end every pass.
     */
    private boolean onChangeBottomButtons(ExerciseBottomButtonsBindingBase bottomButtons, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeCategoryBarStart(ExerciseHeaderBinding categoryBarStart, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChangeCategoryBarEnd(ExerciseHeaderBinding categoryBarEnd, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeMediaContainer(ContentSectionBinding mediaContainer, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeStatsBar(PlayerBindingBase statsBar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeLevelBar(ExerciseTopBarBinding levelBar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Slot 1 holds the close icon LiveData; bit 2 reruns the image resource update.
     */
    private boolean onChangeLevelValue(MutableLiveData<Integer> LevelValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 0 holds the toolbar color LiveData; bit 1 reruns the image tint update.
     */
    private boolean onChangeTitle(MutableLiveData<Integer> Title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Slot 7 holds the store's description LiveData; bit 0x80 reruns the title text update.
     */
    private boolean onChangeDescription(MutableLiveData<Spannable> Description, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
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
        if (this.levelBar.hasPendingBindings()) {
            return true;
        }
        if (this.bottomButtons.hasPendingBindings()) {
            return true;
        }
        if (this.statsBar.hasPendingBindings()) {
            return true;
        }
        if (this.bottomBar.hasPendingBindings()) {
            return true;
        }
        if (this.mediaContainer.hasPendingBindings()) {
            return true;
        }
        if (this.categoryBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough: 1024 is part of masks 1667, 1537, 1538, 1536, 1664 and
            // 1024, so this one bit selects every block.
            this.dirtyFlags = 0x400L;
        }
        this.levelBar.invalidateAll();
        this.bottomButtons.invalidateAll();
        this.statsBar.invalidateAll();
        this.bottomBar.invalidateAll();
        this.mediaContainer.invalidateAll();
        this.categoryBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object variable, int field) {
        return switch (index) {
            case 0 -> this.onChangeTitle((MutableLiveData) variable, field);
            case 1 -> this.onChangeLevelValue((MutableLiveData) variable, field);
            case 2 -> this.onChangeMediaContainer((ContentSectionBinding) variable, field);
            case 3 -> this.onChangeStatsBar((PlayerBindingBase) variable, field);
            case 4 -> this.onChangeCategoryBarEnd((ExerciseHeaderBinding) variable, field);
            case 5 -> this.onChangeBottomButtons((ExerciseBottomButtonsBindingBase) variable, field);
            case 6 -> this.onChangeLevelBar((ExerciseTopBarBinding) variable, field);
            case 7 -> this.onChangeDescription((MutableLiveData) variable, field);
            case 8 -> this.onChangeCategoryBarStart((ExerciseHeaderBinding) variable, field);
            default -> false;
        };
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData registrations observe through the lifecycle owner, so forwarding it lets each
        // sub-binding observe its own LiveData as well.
        super.setLifecycleOwner(lifecycleOwner);
        this.levelBar.setLifecycleOwner(lifecycleOwner);
        this.bottomButtons.setLifecycleOwner(lifecycleOwner);
        this.statsBar.setLifecycleOwner(lifecycleOwner);
        this.bottomBar.setLifecycleOwner(lifecycleOwner);
        this.mediaContainer.setLifecycleOwner(lifecycleOwner);
        this.categoryBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onClick(int idx, View clickView) {
        // illustrationImage is the only view given clickListener, so idx is not needed; with no
        // model set the click does nothing.
        ExerciseDetailViewModel m = this.viewModel;
        boolean description = m != null;
        if (description) {
            m.showTabThree();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 13 is accepted; any other id returns false to show it was not consumed.
        if (13 == variableId) {
            this.setModel((ExerciseDetailTextViewModel) value);
            return true;
        } else {
            return false;
        }
    }

    public void setModel(ExerciseDetailTextViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            // Bit 0x200 is in every mask except the click-listener one, so a new model refreshes
            // all values and sub-models.
            this.dirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // These defaults are what the views and sub-bindings receive when the model or the store
        // is null, or when a block is skipped by its mask.
        NestedScrollView.OnScrollChangeListener viewModelScrollListener = null;
        ExerciseVariationViewModel exerciseVariationViewModelDescriptionInfo = null;
        ExerciseActionsViewModel exerciseVariationViewModelActions = null;
        Spannable descriptionGetValue = null;
        ExerciseInfoViewModel exerciseVariationViewModelPrimaryInfo = null;
        int titleInt = 0;
        int levelValueInt = 0;
        ExerciseModeViewModel exerciseVariationViewModelDetailsInfo = null;
        ExerciseInfoViewModel exerciseVariationViewModelSecondaryInfo = null;
        ExerciseMediaViewModel exerciseVariationViewModelMediaInfo = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ExerciseDetailTextViewModel m = this.viewModel;
        // Example: a description change sets bit 0x80. 0x80 & 1667 enters this branch, the 1537,
        // 1538 and 1536 tests fail, and only the 1664 block re-reads the description and updates
        // titleText.
        long dirtyFlags12 = dirtyFlags & 1667L;
        if (dirtyFlags12 != 0L) {
            if ((dirtyFlags & 1537L) != 0L) {
                LiveData title = null;
                if (m != null) {
                    title = m.getToolbarColor();
                }
                this.updateLiveDataRegistration(0, title);
                // safeUnbox turns a null LiveData or null value into 0, which is then passed as
                // the tint.
                titleInt = ViewDataBinding.safeUnbox(title != null ? (Integer) title.getValue() : null);
            }

            if ((dirtyFlags & 1538L) != 0L) {
                LiveData levelValue = null;
                if (m != null) {
                    levelValue = m.getCloseIcon();
                }
                this.updateLiveDataRegistration(1, levelValue);
                levelValueInt = ViewDataBinding.safeUnbox(levelValue != null ? (Integer) levelValue.getValue() : null);
            }

            // The scroll listener and the store's sub-models are read only for a new model or a
            // full pass, never for a LiveData change.
            if ((dirtyFlags & 1536L) != 0L && m != null) {
                viewModelScrollListener = m.getScrollListener();
            }
            if ((dirtyFlags & 1664L) != 0L) {
                ExerciseViewModel vm = m != null ? m.getExerciseStore() : null;
                // When the store is null the sub-models stay null, and the sub-bindings are then
                // given null.
                if ((dirtyFlags & 1536L) != 0L && vm != null) {
                    exerciseVariationViewModelDescriptionInfo = vm.getDescriptionInfo();
                    exerciseVariationViewModelActions = vm.getActions();
                    exerciseVariationViewModelPrimaryInfo = vm.getPrimaryInfo();
                    exerciseVariationViewModelDetailsInfo = vm.getDetailsInfo();
                    exerciseVariationViewModelSecondaryInfo = vm.getSecondaryInfo();
                    exerciseVariationViewModelMediaInfo = vm.getMediaInfo();
                }
                LiveData description = null;
                if (vm != null) {
                    description = vm.getDescription();
                }
                // Registration is redone on every matching pass, so slot 7 follows the store of
                // the current model; a null store drops the observer.
                this.updateLiveDataRegistration(7, description);
                descriptionGetValue = description != null ? (Spannable) description.getValue() : null;
            }
        }

        if ((dirtyFlags & 1536L) != 0L) {
            // Each sub-binding receives its model here and renders it in its own executeBindingsOn
            // call below.
            this.categoryBar.setModel(exerciseVariationViewModelActions);
            this.statsBar.setViewModel(exerciseVariationViewModelPrimaryInfo);
            this.levelBar.setViewModel(exerciseVariationViewModelSecondaryInfo);
            this.mediaContainer.setSection(exerciseVariationViewModelDescriptionInfo);
            this.bottomButtons.setPlayerModel(exerciseVariationViewModelMediaInfo);
            BindingAdaptersKt.setScrollChangeListener(this.scrollView, viewModelScrollListener);
            this.bottomBar.setExerciseData(exerciseVariationViewModelDetailsInfo);
        }

        if ((dirtyFlags & 1024L) != 0L) {
            // A new model alone does not reinstall the listener; only a full pass does.
            this.illustrationImage.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 1537L) != 0L) {
            BindingAdaptersKt.setImageTint(this.illustrationImage, titleInt);
        }

        if ((dirtyFlags & 1538L) != 0L) {
            ViewBindingKt.setImageResourceId(this.illustrationImage, levelValueInt);
        }

        if ((dirtyFlags & 1664L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, descriptionGetValue);
        }

        // Sub-bindings run after this binding's own updates, so they see the models just assigned
        // above.
        executeBindingsOn(this.levelBar);
        executeBindingsOn(this.bottomButtons);
        executeBindingsOn(this.statsBar);
        executeBindingsOn(this.bottomBar);
        executeBindingsOn(this.mediaContainer);
        executeBindingsOn(this.categoryBar);
    }

    static {
        // Slot table for the 14 scanned views. Under parent index 0, the category bar and bottom
        // buttons layouts take slots 6 and 11. Under index 2, the media container and a second
        // category bar take 7 and 8. Under index 3, the stats and level bars take 9 and 10.
        includes = new ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(0, new String[]{"include_exercise_category_bar", "include_item_exercise_bottom_buttons"}, new int[]{6, 11}, new int[]{R.layout.include_exercise_category_bar, R.layout.include_item_exercise_bottom_buttons});
        includes.setIncludes(2, new String[]{"include_exercise_media_container", "include_exercise_category_bar"}, new int[]{7, 8}, new int[]{R.layout.include_exercise_media_container, R.layout.include_exercise_category_bar});
        includes.setIncludes(3, new String[]{"include_item_exercise_stats_bar", "include_item_exercise_level_bar"}, new int[]{9, 10}, new int[]{R.layout.include_item_exercise_stats_bar, R.layout.include_item_exercise_level_bar});
        viewsWithIds = new SparseIntArray();
        // These views are found by id instead of by tag: barrier goes to slot 12 and border to
        // slot 13.
        viewsWithIds.put(R.id.barrier, 12);
        viewsWithIds.put(R.id.border, 13);
    }

}

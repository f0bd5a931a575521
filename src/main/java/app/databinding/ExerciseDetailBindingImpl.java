/*
 * Connects the exercise detail screen's views to an ExerciseDetailAnimationViewModel and keeps
 * them in step with its LiveData values. The model arrives through setViewModel, or through
 * setVariable with id 13, and LiveData changes arrive through onFieldChange. Each of these paths
 * only marks a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the object's lock and re-reads only the values whose bits are set. It pushes
 * them into the close button, description text, scroll view and six included bindings, and then
 * runs those included bindings too. Invalidation, pending checks and lifecycle owner changes are
 * also forwarded to the six included bindings.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.exoplayer2.Player;

import androidx.lifecycle.MutableLiveData;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;


import callback.ClickHandler;
import app.ui.binding.BindingAdaptersKt;
import app.ui.onboarding.ViewBindingKt;

import exercise.ExerciseActionsViewModel;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseViewModel;
import exercise.ExerciseVariationViewModel;

import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel;
import de.sollatec.kitu.ui.exercise.detail.animation.ExerciseDetailAnimationViewModel;

/**
 * Implements ClickHandler.Listener so that clicks on the close button, wrapped in a ClickHandler
 * with id 1, come back to onClick.
 */
public class ExerciseDetailBindingImpl extends ExerciseDetailBindingBase implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Included layouts are keyed by the slot of the parent view in the bindings array. Slots 6
        // and 11 are included under the root (slot 0), slots 7 and 8 under slot 2, and slots 9 and
        // 10 under slot 3. 14 is the total number of slots.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(
                0,
                new String[]{"include_exercise_category_bar", "include_item_exercise_bottom_buttons"},
                new int[]{6, 11},
                new int[]{de.sollatec.kitu.R.layout.include_exercise_category_bar, de.sollatec.kitu.R.layout.include_item_exercise_bottom_buttons}
        );
        INCLUDES.setIncludes(
                2,
                new String[]{"include_exercise_media_container_animation", "include_exercise_category_bar"},
                new int[]{7, 8},
                new int[]{de.sollatec.kitu.R.layout.include_exercise_media_container_animation, de.sollatec.kitu.R.layout.include_exercise_category_bar}
        );
        INCLUDES.setIncludes(
                3,
                new String[]{"include_item_exercise_stats_bar", "include_item_exercise_level_bar"},
                new int[]{9, 10},
                new int[]{de.sollatec.kitu.R.layout.include_item_exercise_stats_bar, de.sollatec.kitu.R.layout.include_item_exercise_level_bar}
        );
        // These views are found by id rather than by binding tag: the barrier lands in slot 12 and
        // the border in slot 13.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(de.sollatec.kitu.R.id.barrier, 12);
        VIEW_IDS.put(de.sollatec.kitu.R.id.border, 13);
    }

    /**
     * Bit set of pending work. Bits 0x1 to 0x200 match local fields 0 to 9 in onFieldChange, 0x400
     * marks a new view model and 0x800 marks a full rebind. Every mask in executeBindings is a
     * union of these bits.
     */
    private long mDirtyFlags;

    @Nullable
    private final View.OnClickListener mOnClickListener;

    public ExerciseDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 14-slot array, using INCLUDES for the
        // included layouts and VIEW_IDS for plain id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private ExerciseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable local fields, matching cases 0 to 9 of onFieldChange. The
        // array slots are cast in the order the base constructor expects.
        super(bindingComponent, root, 10
                , (Barrier) bindings[12]
                , (View) bindings[13]
                , (ExerciseBottomButtonsBindingBase) bindings[11]
                , (ExerciseHeaderBinding) bindings[8]
                , (ExerciseHeaderBinding) bindings[6]
                , (ImageView) bindings[5]
                , (ContentSectionBinding) bindings[10]
                , (AppCompatTextView) bindings[4]
                , (PlayerViewBindingBase) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (NestedScrollView) bindings[1]
                , (ExerciseTopBarBinding) bindings[9]
                , (LinearLayout) bindings[3]
        );
        // -1 sets every bit, but invalidateAll below replaces it with only 0x800.
        this.mDirtyFlags = -1;
        // setContainedBinding links each included binding to this one as its parent. The
        // setTag(null) calls clear the binding tags that mapBindings used to find the views.
        setContainedBinding(this.bottomButtons);
        setContainedBinding(this.mediaCategoryBar);
        setContainedBinding(this.categoryBar);
        this.closeButton.setTag(null);
        setContainedBinding(this.levelBar);
        this.descriptionText.setTag(null);
        setContainedBinding(this.mediaContainer);
        this.rootLayout.setTag(null);
        this.mediaLayout.setTag(null);
        this.scrollView.setTag(null);
        setContainedBinding(this.statsBar);
        this.barsLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.mOnClickListener = new ClickHandler(this, 1);
        // Schedules the first full pass, so the views are bound and the click listener is attached
        // even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to exactly 0x800 drops any partial bits, which is harmless because
            // 0x800 is part of every mask in executeBindings.
            this.mDirtyFlags = 2048;
        }
        // Each included binding keeps its own dirty state, so each is invalidated as well.
        // requestRebind then schedules one pass on this binding.
        categoryBar.invalidateAll();
        mediaContainer.invalidateAll();
        mediaCategoryBar.invalidateAll();
        statsBar.invalidateAll();
        levelBar.invalidateAll();
        bottomButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, under the lock. After that, any included
        // binding with pending work makes this binding report pending too.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (categoryBar.hasPendingBindings()) {
            return true;
        }
        if (mediaContainer.hasPendingBindings()) {
            return true;
        }
        if (mediaCategoryBar.hasPendingBindings()) {
            return true;
        }
        if (statsBar.hasPendingBindings()) {
            return true;
        }
        if (levelBar.hasPendingBindings()) {
            return true;
        }
        if (bottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the id of the view model variable. Any other id is not handled, and false is
        // returned so the caller knows nothing was set.
        if (13 == variableId) {
            setViewModel((ExerciseDetailAnimationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and marks bit 0x400. Every value mask in executeBindings contains that bit,
     * so all model-derived values are read again on the next pass.
     */
    public void setViewModel(@Nullable ExerciseDetailAnimationViewModel ViewModel) {
        this.animationModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that property 13, the view model, has changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same owner is passed to every included binding, so their LiveData observers follow
        // the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.categoryBar.setLifecycleOwner(lifecycleOwner);
        this.mediaContainer.setLifecycleOwner(lifecycleOwner);
        this.mediaCategoryBar.setLifecycleOwner(lifecycleOwner);
        this.statsBar.setLifecycleOwner(lifecycleOwner);
        this.levelBar.setLifecycleOwner(lifecycleOwner);
        this.bottomButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration time. Slots 0, 1, 7 and 9 match the
        // updateLiveDataRegistration calls in executeBindings: toolbar color, close icon,
        // description and player. An unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStatusCount((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeStatusTotal((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeMediaContainer((ContentSectionBinding) object, fieldId);
            case 3:
                return onChangeStatsBar((PlayerViewBindingBase) object, fieldId);
            case 4:
                return onChangeCategoryBar((ExerciseHeaderBinding) object, fieldId);
            case 5:
                return onChangeBottomButtons((ExerciseBottomButtonsBindingBase) object, fieldId);
            case 6:
                return onChangeLayoutTitle((ExerciseTopBarBinding) object, fieldId);
            case 7:
                return onChangeTitleText((MutableLiveData<Spannable>) object, fieldId);
            case 8:
                return onChangeLevelBar((ExerciseHeaderBinding) object, fieldId);
            case 9:
                return onChangeMediaSource((MutableLiveData<Player>) object, fieldId);
        }
        return false;
    }

    /**
     * The handlers below share one pattern: only fieldId 0, the change of the whole value, marks
     * that field's bit and returns true so a rebind is scheduled. Any other fieldId is ignored.
     */
    private boolean onChangeStatusCount(MutableLiveData<Integer> ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusTotal(MutableLiveData<Integer> ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaContainer(ContentSectionBinding MediaContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatsBar(PlayerViewBindingBase StatsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCategoryBar(ExerciseHeaderBinding CategoryBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomButtons(ExerciseBottomButtonsBindingBase BottomButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutTitle(ExerciseTopBarBinding LayoutTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(MutableLiveData<Spannable> TitleText, int fieldId) {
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

    private boolean onChangeMediaSource(MutableLiveData<Player> MediaSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change that arrives while binding
        // is under way sets fresh bits and triggers another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local is read later only under the same mask that computed it, so these defaults
        // reach a view only when the model or LiveData is null.
        Player androidxLifecycleLiveDataGetValue10 = null;
        Integer vieModelToolbarColor = null;
        Integer vieModelCloseIcon = null;
        Spannable exerciseDescription = null;
        int androidxDatabindingViewDataBindingSafeUnboxAndroidxLifecycleLiveDataGetValue2 = 0;
        NestedScrollView.OnScrollChangeListener vieModelScrollListener = null;
        ExerciseVariationViewModel exerciseDescriptionInfo = null;
        ExerciseMediaViewModel exerciseMediaInfo = null;
        int androidxDatabindingViewDataBindingSafeUnboxAndroidxLifecycleLiveDataGetValue = 0;
        ExerciseActionsViewModel exerciseActions = null;
        ExerciseInfoViewModel exercisePrimaryInfo = null;
        ExerciseInfoViewModel exerciseSecondaryInfo = null;
        ExerciseModeViewModel exerciseDetailsInfo = null;
        ExerciseViewModel exerciseHandler = null;
        LiveData androidxLifecycleLiveData = null;

        ExerciseDetailAnimationViewModel vieModel = this.animationModel;

        // 0xe83 is the union of the masks below: 0x800 full, 0x400 model, 0x200 player, 0x80
        // description, 0x2 close icon and 0x1 toolbar color. The model is read only when one of
        // these bits is set.
        if ((dirtyFlags & 0xe83L) != 0) {

            // 0xc01 rebinds the toolbar color on a full pass, on a new model, or when local field
            // 0 changes.
            if ((dirtyFlags & 0xc01L) != 0) {

                androidxLifecycleLiveData = vieModel != null ? vieModel.getToolbarColor() : null;
                // Replaces the LiveData observed in slot 0 with the current one, so later changes
                // come back through onFieldChange case 0. Passing null stops observing.
                updateLiveDataRegistration(0, androidxLifecycleLiveData);

                if (androidxLifecycleLiveData != null) {
                    vieModelToolbarColor = (Integer) androidxLifecycleLiveData.getValue();
                }

                // safeUnbox turns a null Integer into 0, so a missing model or an unset value
                // yields a tint of 0.
                androidxDatabindingViewDataBindingSafeUnboxAndroidxLifecycleLiveDataGetValue2 = ViewDataBinding.safeUnbox(vieModelToolbarColor);
            }

            if ((dirtyFlags & 0xc02L) != 0) {

                androidxLifecycleLiveData = vieModel != null ? vieModel.getCloseIcon() : null;
                updateLiveDataRegistration(1, androidxLifecycleLiveData);

                if (androidxLifecycleLiveData != null) {
                    vieModelCloseIcon = (Integer) androidxLifecycleLiveData.getValue();
                }

                // Likewise, a null close icon becomes resource id 0 before it is applied.
                androidxDatabindingViewDataBindingSafeUnboxAndroidxLifecycleLiveDataGetValue = ViewDataBinding.safeUnbox(vieModelCloseIcon);
            }

            // The scroll listener is not LiveData, so it is refreshed only on a new model or a
            // full pass.
            if ((dirtyFlags & 0xc00L) != 0) {

                if (vieModel != null) {
                    vieModelScrollListener = vieModel.getScrollListener();
                }
            }

            // 0xc80 also covers a description change. Example: dirtyFlags of 0x80 passes 0xc80 but
            // fails 0xc00. The store is re-read to reach its description LiveData, while the six
            // section models are left alone.
            if ((dirtyFlags & 0xc80L) != 0) {

                if (vieModel != null) {
                    exerciseHandler = vieModel.getExerciseStore();
                }

                if ((dirtyFlags & 0xc00L) != 0) {

                    if (exerciseHandler != null) {
                        exerciseDescriptionInfo = exerciseHandler.getDescriptionInfo();
                        exerciseActions = exerciseHandler.getActions();
                        exercisePrimaryInfo = exerciseHandler.getPrimaryInfo();
                        exerciseDetailsInfo = exerciseHandler.getDetailsInfo();
                        exerciseSecondaryInfo = exerciseHandler.getSecondaryInfo();
                        exerciseMediaInfo = exerciseHandler.getMediaInfo();
                    }
                }

                androidxLifecycleLiveData = exerciseHandler != null ? exerciseHandler.getDescription() : null;
                // Slot 7 matches onFieldChange case 7, which marks bit 0x80.
                updateLiveDataRegistration(7, androidxLifecycleLiveData);

                if (androidxLifecycleLiveData != null) {
                    exerciseDescription = (Spannable) androidxLifecycleLiveData.getValue();
                }
            }

            // Example: if only the player LiveData changes, dirtyFlags is 0x200. That passes 0xe83
            // and 0xe00 but none of 0xc01, 0xc02 or 0xc80, so the only view call that runs is
            // mediaContainer.setPlayer.
            if ((dirtyFlags & 0xe00L) != 0) {

                androidxLifecycleLiveData = vieModel != null ? vieModel.getPlayer() : null;
                updateLiveDataRegistration(9, androidxLifecycleLiveData);

                if (androidxLifecycleLiveData != null) {
                    androidxLifecycleLiveDataGetValue10 = (Player) androidxLifecycleLiveData.getValue();
                }
            }
        }
        // The section models and the scroll listener come straight from the model, so they are
        // pushed only on a full pass or a new model. If the model or store is null, nulls are
        // passed on.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.bottomButtons.setModel(exerciseActions);
            this.mediaCategoryBar.setViewModel(exercisePrimaryInfo);
            this.categoryBar.setViewModel(exerciseSecondaryInfo);
            this.levelBar.setSection(exerciseDescriptionInfo);
            this.mediaContainer.setViewModel(exerciseMediaInfo);
            BindingAdaptersKt.setScrollChangeListener(this.scrollView, vieModelScrollListener);
            this.statsBar.setExerciseData(exerciseDetailsInfo);
        }
        // The listener instance never changes, so it is attached only on a full pass.
        if ((dirtyFlags & 0x800L) != 0) {
            this.closeButton.setOnClickListener(mOnClickListener);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            BindingAdaptersKt.setImageTint(this.closeButton, androidxDatabindingViewDataBindingSafeUnboxAndroidxLifecycleLiveDataGetValue2);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            ViewBindingKt.setImageResourceId(this.closeButton, androidxDatabindingViewDataBindingSafeUnboxAndroidxLifecycleLiveDataGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, exerciseDescription);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.mediaContainer.setPlayer(androidxLifecycleLiveDataGetValue10);
        }
        // Each included binding runs its own pending work after it has received its new models, so
        // its views update in this same pass.
        ViewDataBinding.executeBindingsOn(this.categoryBar);
        ViewDataBinding.executeBindingsOn(this.mediaContainer);
        ViewDataBinding.executeBindingsOn(this.mediaCategoryBar);
        ViewDataBinding.executeBindingsOn(this.statsBar);
        ViewDataBinding.executeBindingsOn(this.levelBar);
        ViewDataBinding.executeBindingsOn(this.bottomButtons);
    }

    /**
     * Called by the ClickHandler for the close button. The id and view arguments are ignored, and
     * a click while no model is set does nothing.
     */
    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        final ExerciseDetailViewModel animationModel = this.animationModel;
        boolean animationModelJavaLangObjectNull = false;

        animationModelJavaLangObjectNull = (animationModel) != (null);
        if (animationModelJavaLangObjectNull) {
            animationModel.showTabThree();
        }
    }

}

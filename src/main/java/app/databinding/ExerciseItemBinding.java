/*
 * Binds an exercise screen layout and its included sections to an ExercisePlaybackViewModel. The
 * static tables tell mapBindings which slot each included layout and each named view fills, and
 * the constructor casts those slots into the superclass fields and registers the includes as
 * contained bindings. LiveData changes and setViewModel each set one bit in dirtyFlags and request
 * a rebind. executeBindings then takes a snapshot of the bits, re-reads only the LiveData whose
 * mask matches, pushes the values into views and child bindings, and flushes each child last.
 * invalidateAll sets the one bit that every mask in executeBindings contains, so it forces a
 * complete pass.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.exoplayer2.Player;

import androidx.lifecycle.MutableLiveData;

import android.net.Uri;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.exercise.ExercisePlaybackViewModel;
import app.ui.binding.BindingAdaptersKt;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseVariationViewModel;
import exercise.ExerciseViewModel;

public class ExerciseItemBinding extends ScreenLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Each setIncludes call gives the slot of the parent view, the include tag names, the
        // slots the included bindings go into, and their layout resources. 12 is the total number
        // of slots mapBindings fills.
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(
                0,
                new String[]{"include_item_exercise_top_bar"},
                new int[]{5},
                new int[]{de.sollatec.kitu.R.layout.include_item_exercise_top_bar}
        );
        INCLUDES.setIncludes(
                1,
                new String[]{"include_item_exercise_bottom_buttons"},
                new int[]{9},
                new int[]{de.sollatec.kitu.R.layout.include_item_exercise_bottom_buttons}
        );
        INCLUDES.setIncludes(
                2,
                new String[]{"include_item_exercise_media_container_animation"},
                new int[]{6},
                new int[]{de.sollatec.kitu.R.layout.include_item_exercise_media_container_animation}
        );
        // Slot 3 holds two includes, and they take slots in array order: the stats bar goes into
        // slot 7 and the level bar into slot 8.
        INCLUDES.setIncludes(
                3,
                new String[]{"include_item_exercise_stats_bar",
                        "include_item_exercise_level_bar"},
                new int[]{7, 8},
                new int[]{de.sollatec.kitu.R.layout.include_item_exercise_stats_bar,
                        de.sollatec.kitu.R.layout.include_item_exercise_level_bar
                }
        );

        // These views have an id but no expressions of their own. Slots 10 and 11 let mapBindings
        // hand them to the superclass constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(de.sollatec.kitu.R.id.text_scroll, 10);
        VIEW_IDS.put(de.sollatec.kitu.R.id.margin_fake_view, 11);
    }

    // views
    private final ConstraintLayout container2;

    /**
     * Child binding from slot 9, the bottom-buttons include. It receives the actions model and is
     * invalidated, checked and flushed together with the other children.
     */
    private final ExerciseBottomButtonsBindingBase bottomButtons;

    private final TextView descriptionText;
    /**
     * Bit map: 2 paused, 4 running, 32 uri, 64 description, 128 complete and 512 player come from
     * LiveData slots. 1, 8, 16 and 256 come from slots 0, 3, 4 and 8. 1024 means a view model was
     * set and 2048 means a full invalidation.
     */
    private long dirtyFlags;

    public ExerciseItemBinding(
            final DataBindingComponent bindingComponent,
            final View root
    ) {
        // mapBindings walks the view tree once and returns the 12-slot array that the private
        // constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
    }

    private ExerciseItemBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {
        // 10 is the number of observable slots, which matches the localFieldId cases 0 to 9 in
        // onFieldChange.
        super(bindingComponent, root, 10,
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[2],
                (ContentSectionBinding) bindings[8],
                (View) bindings[11],
                (VideoBinding) bindings[6],
                (ExerciseTopBarBinding) bindings[7],
                (LinearLayout) bindings[3],
                (ScrollView) bindings[10],
                (CategoryItemBinding) bindings[5]
        );

        // invalidateAll at the end of the constructor replaces this value, leaving only the 2048
        // bit set.
        dirtyFlags = -1;

        // Clearing the tags removes the markers that mapBindings used to find these views.
        topContainer.setTag(null);
        bottomContainer.setTag(null);
        // Registers the include as a child of this binding. The same is done for every include
        // slot below.
        setContainedBinding(contentSection);

        container2 = (ConstraintLayout) bindings[1];
        container2.setTag(null);
        bottomButtons = (ExerciseBottomButtonsBindingBase) bindings[9];
        setContainedBinding(bottomButtons);

        descriptionText = (TextView) bindings[4];
        descriptionText.setTag(null);
        setContainedBinding(headerSection);
        setContainedBinding(infoSection);
        buttonContainer.setTag(null);
        setContainedBinding(footerSection);

        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * fieldId 0 means the whole observed object changed. Any other id returns false, so no rebind
     * is requested. Every handler below follows this pattern with its own bit.
     */
    private boolean onChangeStatsBar(final ContentSectionBinding statsBar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 8, which makes hasPendingBindings report pending work.
     */
    private boolean onChangeMediaAnimation(final VideoBinding mediaAnimation, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16 for slot 4 under the same lock that executeBindings uses to read and clear the
     * flags.
     */
    private boolean onChangeLevelBar(final ExerciseTopBarBinding levelBar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 256 for slot 8.
     */
    private boolean onChangeTopBar(final CategoryItemBinding topBar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 64 makes the next pass fetch the description LiveData again and reset descriptionText.
     */
    private boolean onChangeDescription(
            final MutableLiveData<Spannable> description,
            final int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 makes the next pass read getContentVisible again and reapply container2 visibility.
     */
    private boolean onChangeIsRunning(final MutableLiveData<Boolean> IsRunning, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 512 leads to a fresh getPlayer read, which is passed to headerSection.setPlayer.
     */
    private boolean onChangePlayer(final MutableLiveData<Player> player, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 32 leads to a fresh getThumbnailUri read, which is passed to headerSection.setVideoUri.
     */
    private boolean onChangeVideoUri(final MutableLiveData<Uri> VideoUri, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 makes the next pass read getBufferingState again and hand it to
     * headerSection.setPlayWhenReady.
     */
    private boolean onChangeIsPaused(final MutableLiveData<Boolean> IsPaused, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 128 makes the next pass read getFinished again and reapply buttonContainer visibility.
     */
    private boolean onChangeIsComplete(
            final MutableLiveData<Boolean> isComplete,
            final int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Checks its own bits under the lock first, then each child in turn, and returns true at the
     * first child with pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (footerSection.hasPendingBindings()) {
            return true;
        }
        if (headerSection.hasPendingBindings()) {
            return true;
        }
        if (infoSection.hasPendingBindings()) {
            return true;
        }
        if (contentSection.hasPendingBindings()) {
            return true;
        }
        if (bottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The bit is assigned rather than ORed, because 2048 is part of every mask in executeBindings
     * and covers all other bits. Children are invalidated before requestRebind so the next pass
     * rebinds them too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2048L;
        }
        footerSection.invalidateAll();
        headerSection.invalidateAll();
        infoSection.invalidateAll();
        contentSection.invalidateAll();
        bottomButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change on observable slot localFieldId to its handler, and returns false for an
     * unknown slot. Example: a new thumbnail Uri arrives on slot 5, onChangeVideoUri sets bit 32,
     * and in the next pass 32 & 3104 is non-zero, so the header gets the new Uri.
     */
    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        switch (localFieldId) {
            case 0: {
                return onChangeStatsBar(
                        (ContentSectionBinding) object,
                        fieldId
                );
            }
            case 1: {
                return onChangeIsPaused(
                        (MutableLiveData<Boolean>) object,
                        fieldId
                );
            }
            case 2: {
                return onChangeIsRunning(
                        (MutableLiveData<Boolean>) object,
                        fieldId
                );
            }
            case 3: {
                return onChangeMediaAnimation(
                        (VideoBinding) object,
                        fieldId
                );
            }
            case 4: {
                return onChangeLevelBar(
                        (ExerciseTopBarBinding) object,
                        fieldId
                );
            }
            case 5: {
                return onChangeVideoUri(
                        (MutableLiveData<Uri>) object,
                        fieldId
                );
            }
            case 6: {
                return onChangeDescription(
                        (MutableLiveData<Spannable>) object,
                        fieldId
                );
            }
            case 7: {
                return onChangeIsComplete(
                        (MutableLiveData<Boolean>) object,
                        fieldId
                );
            }
            case 8: {
                return onChangeTopBar(
                        (CategoryItemBinding) object,
                        fieldId
                );
            }
            case 9: {
                return onChangePlayer(
                        (MutableLiveData<Player>) object,
                        fieldId
                );
            }
            default: {
                return false;
            }
        }
    }

    /**
     * The owner is passed down so the children observe their LiveData under the same lifecycle as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footerSection.setLifecycleOwner(lifecycleOwner);
        headerSection.setLifecycleOwner(lifecycleOwner);
        infoSection.setLifecycleOwner(lifecycleOwner);
        contentSection.setLifecycleOwner(lifecycleOwner);
        bottomButtons.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 13 is accepted. Any other id returns false, so the caller knows it was not
     * set here.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((ExercisePlaybackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 1024 is in every mask in executeBindings. So a new view model causes every LiveData to
     * be fetched and registered again and every child model to be reset.
     */
    public void setViewModel(final ExercisePlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1024L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // sets a new bit and triggers another pass, so it is not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works with the same view model.
        final ExercisePlaybackViewModel viewModel = this.viewModel;

        Uri videoUri;
        Player player = null;

        Boolean isPaused;
        Boolean isRunning;
        Boolean isComplete;

        Spannable description;

        ExerciseVariationViewModel section;
        ExerciseActionsViewModel model;
        ExerciseMediaViewModel itemVideo;
        ExerciseModeViewModel exercise2;

        // 3814 is the union of the bits this block reads for: 2, 4, 32, 64, 128, 512, 1024 and
        // 2048. Each inner mask is 3072 (1024 | 2048) plus the bit of one LiveData.
        if ((dirtyFlags & 3814L) != 0L) {
            // 3074 = 3072 | 2. With a null view model the LiveData is null,
            // updateLiveDataRegistration drops the observer on slot 1, and isPaused becomes null.
            if ((dirtyFlags & 3074L) != 0L) {
                LiveData<Boolean> isPausedData = null;
                if (viewModel != null) {
                    isPausedData = viewModel.getBufferingState();
                }
                updateLiveDataRegistration(1, isPausedData);
                isPaused = isPausedData != null ? isPausedData.getValue() : null;
            } else {
                // A value left null by a skipped branch is never applied, because the write step
                // below uses the same masks.
                isPaused = null;
            }
            if ((dirtyFlags & 3076L) != 0L) {
                LiveData<Boolean> isRunningData = null;
                if (viewModel != null) {
                    isRunningData = viewModel.getContentVisible();
                }
                updateLiveDataRegistration(2, isRunningData);
                isRunning = isRunningData != null ? isRunningData.getValue() : null;
            } else {
                isRunning = null;
            }
            if ((dirtyFlags & 3104L) != 0L) {
                LiveData<Uri> videoUriData = null;
                if (viewModel != null) {
                    videoUriData = viewModel.getThumbnailUri();
                }
                updateLiveDataRegistration(5, videoUriData);
                videoUri = videoUriData != null ? videoUriData.getValue() : null;
            } else {
                videoUri = null;
            }
            if ((dirtyFlags & 3200L) != 0L) {
                LiveData<Boolean> isCompleteData = null;
                if (viewModel != null) {
                    isCompleteData = viewModel.getFinished();
                }
                updateLiveDataRegistration(7, isCompleteData);
                isComplete = isCompleteData != null ? isCompleteData.getValue() : null;
            } else {
                isComplete = null;
            }

            // 3136 = 3072 | 64. The description comes from the nested ExerciseViewModel, so that
            // object is fetched when either the description changes or the view model is new.
            if ((dirtyFlags & 3136L) != 0L) {
                ExerciseViewModel exercise = null;
                if (viewModel != null) {
                    exercise = viewModel.getViewModel();
                }
                // The four section models are taken only when bit 1024 or 2048 is set, because
                // only then are they pushed into the children. A bare description change (bit 64)
                // leaves them null and they go unused.
                if ((dirtyFlags & 3072L) != 0L && exercise != null) {
                    section = exercise.getDescriptionInfo();
                    model = exercise.getActions();
                    itemVideo = exercise.getMediaInfo();
                    exercise2 = exercise.getDetailsInfo();
                } else {
                    section = null;
                    model = null;
                    itemVideo = null;
                    exercise2 = null;
                }
                LiveData<Spannable> descriptionData = null;
                if (exercise != null) {
                    descriptionData = exercise.getDescription();
                }
                // Registering slot 6 again moves the observer to the description LiveData of the
                // current exercise, or removes it when there is none.
                updateLiveDataRegistration(6, descriptionData);
                description = descriptionData != null ? descriptionData.getValue() : null;
            } else {
                description = null;
                section = null;
                model = null;
                itemVideo = null;
                exercise2 = null;
            }

            // 3584 = 3072 | 512. When it does not match, player keeps its null start value and is
            // not applied.
            if ((dirtyFlags & 3584L) != 0L) {
                LiveData<? extends Player> playerData = null;
                if (viewModel != null) {
                    playerData = viewModel.getPlayer();
                }
                updateLiveDataRegistration(9, playerData);
                if (playerData != null) {
                    player = playerData.getValue();
                }
            }
        } else {
            model = null;
            itemVideo = null;
            exercise2 = null;
            isRunning = null;
            description = null;
            section = null;
            player = null;
            videoUri = null;
            isPaused = null;
            isComplete = null;
        }

        // Trace: after setViewModel the flags are 1024, so every block above ran and every step
        // here runs.
        if ((dirtyFlags & 3072L) != 0L) {
            contentSection.setSection(section);
            bottomButtons.setModel(model);
            headerSection.setVideoItem(itemVideo);
            infoSection.setExerciseData(exercise2);
            footerSection.setViewModel(viewModel);
        }
        // container2 visibility follows the content-visible flag, and buttonContainer visibility
        // below follows the finished flag. Both go through the same adapter.
        if ((dirtyFlags & 3076L) != 0L) {
            BindingAdaptersKt.setVisibilityFromFlag(container2, isRunning);
        }
        if ((dirtyFlags & 3136L) != 0L) {
            TextViewBindingAdapter.setText(descriptionText, description);
        }
        // When several bits are set in one pass, the header gets the player first, then the Uri,
        // then the play-when-ready flag.
        if ((dirtyFlags & 3584L) != 0L) {
            headerSection.setPlayer(player);
        }
        if ((dirtyFlags & 3104L) != 0L) {
            headerSection.setVideoUri(videoUri);
        }
        if ((dirtyFlags & 3074L) != 0L) {
            headerSection.setPlayWhenReady(isPaused);
        }
        if ((dirtyFlags & 3200L) != 0L) {
            BindingAdaptersKt.setVisibilityFromFlag(buttonContainer, isComplete);
        }
        // Children run after their variables were set above, so they bind the new values in this
        // same pass.
        executeBindingsOn(footerSection);
        executeBindingsOn(headerSection);
        executeBindingsOn(infoSection);
        executeBindingsOn(contentSection);
        executeBindingsOn(bottomButtons);
    }
}

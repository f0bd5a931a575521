/*
 * Binds an exercise playback screen. It is a root layout with five nested bindings held in topBar,
 * mediaContainer, statsBar, levelBar and mBottomButtons, plus translations, margins and a
 * description driven by LiveData from the playback view model. setViewModel and invalidateAll set
 * high flag bits, and each observed LiveData sets one low bit when it changes. executeBindings
 * reads a snapshot of those bits to decide which LiveData to re-register and re-read and which
 * views to update. Values meant for the nested bindings are pushed into them first, and each
 * nested binding then runs its own pending bindings at the end of the same pass.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseVariationViewModel;
import exercise.ExerciseViewModel;
import app.exercise.ExercisePlaybackViewModel;

public class ExerciseItemBinding2 extends DetailScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0x1 to 0x800 follow local slots 0 to 11, 0x1000 marks a new view model and 0x2000 a
     * full refresh. invalidateAll in the constructor overwrites the initial all-ones value.
     */
    private long mDirtyFlags = -1L;
    private final ExerciseBottomButtonsBindingBase mBottomButtons;
    private final TextView descriptionView;

    static {
        // There are twelve binding slots. Slot 0 hosts the include at slot 7, slot 1 the one at
        // 11, slot 2 the one at 8, and slot 3 the two at 9 and 10. Slots 4 to 6 are plain views
        // found by tag, since there is no id table.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"include_item_exercise_top_bar"}, new int[]{7}, new int[]{R.layout.include_item_exercise_top_bar});
        sIncludes.setIncludes(1, new String[]{"include_item_exercise_bottom_buttons"}, new int[]{11}, new int[]{R.layout.include_item_exercise_bottom_buttons});
        sIncludes.setIncludes(2, new String[]{"include_item_exercise_media_container_animation"}, new int[]{8}, new int[]{R.layout.include_item_exercise_media_container_animation});
        sIncludes.setIncludes(3, new String[]{"include_item_exercise_stats_bar", "include_item_exercise_level_bar"}, new int[]{9, 10}, new int[]{R.layout.include_item_exercise_stats_bar, R.layout.include_item_exercise_level_bar});
        sViewsWithIds = null;
    }

    public ExerciseItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ExerciseItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twelve is the number of local observable slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 12, (RelativeLayout) bindings[0], (RelativeLayout) bindings[1], (ContentSectionBinding) bindings[10], (View) bindings[6], (VideoBinding) bindings[8], (RelativeLayout) bindings[2], (ExerciseTopBarBinding) bindings[9], (LinearLayout) bindings[3], (ScrollView) bindings[4], (CategoryItemBinding) bindings[7]);
        exerciseLayout.setTag(null);
        bottomButtonsContainer.setTag(null);
        // Each setContainedBinding call links a nested binding to this one as its container.
        setContainedBinding(levelBar);
        backgroundView.setTag(null);
        mBottomButtons = (ExerciseBottomButtonsBindingBase) bindings[11];
        setContainedBinding(mBottomButtons);
        descriptionView = (TextView) bindings[5];
        descriptionView.setTag(null);
        setContainedBinding(mediaContainer);
        mediaLayout.setTag(null);
        setContainedBinding(statsBar);
        barsLayout.setTag(null);
        scrollView.setTag(null);
        setContainedBinding(topBar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChange handler sets its bit only when fieldId is 0 and returns true so a rebind
     * follows. Other field ids are ignored.
     */
    private boolean onChangeTopBar(ContentSectionBinding ic_topBar_event, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaContainer(VideoBinding ic_mediaContainer_animation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatsBar(ExerciseTopBarBinding ic_statsBar_event, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLevelBar(CategoryItemBinding ic_levelBar_event, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescription(androidx.lifecycle.MutableLiveData<Spannable> description, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Integer> progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayer(androidx.lifecycle.MutableLiveData<com.google.android.exoplayer2.Player> player, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaUri(androidx.lifecycle.MutableLiveData<Uri> mediaUri, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<Boolean> visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeColor(androidx.lifecycle.MutableLiveData<Integer> color, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAlpha(androidx.lifecycle.MutableLiveData<Float> alpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Pending work exists if any own bit is set or any nested binding reports pending changes, so
     * one check on the parent covers the whole tree.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return topBar.hasPendingBindings() || mediaContainer.hasPendingBindings() || statsBar.hasPendingBindings() || levelBar.hasPendingBindings()
                || mBottomButtons.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any partial bits. That is harmless because 0x2000
            // is in every mask in executeBindings and forces every section to run.
            mDirtyFlags = 0x2000;
        }
        // The nested bindings are invalidated too, so they also refresh fully on the next pass.
        topBar.invalidateAll();
        mediaContainer.invalidateAll();
        statsBar.invalidateAll();
        levelBar.invalidateAll();
        mBottomButtons.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slots 0, 2, 4, 6, 7, 9, 10 and 11 are the LiveData registered in executeBindings. Slots
        // 1, 3, 5 and 8 are cast to nested binding types. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeAlpha((androidx.lifecycle.MutableLiveData<Float>) observable, fieldId);
            case 1:
                return onChangeTopBar((ContentSectionBinding) observable, fieldId);
            case 2:
                return onChangeVisible((androidx.lifecycle.MutableLiveData<Boolean>) observable, fieldId);
            case 3:
                return onChangeMediaContainer((VideoBinding) observable, fieldId);
            case 4:
                return onChangeColor((androidx.lifecycle.MutableLiveData<Integer>) observable, fieldId);
            case 5:
                return onChangeStatsBar((ExerciseTopBarBinding) observable, fieldId);
            case 6:
                return onChangeMediaUri((androidx.lifecycle.MutableLiveData<Uri>) observable, fieldId);
            case 7:
                return onChangeDescription((androidx.lifecycle.MutableLiveData<Spannable>) observable, fieldId);
            case 8:
                return onChangeLevelBar((CategoryItemBinding) observable, fieldId);
            case 9:
                return onChangeCount((androidx.lifecycle.MutableLiveData<Integer>) observable, fieldId);
            case 10:
                return onChangePlayer((androidx.lifecycle.MutableLiveData<com.google.android.exoplayer2.Player>) observable, fieldId);
            case 11:
                return onChangeProgress((androidx.lifecycle.MutableLiveData<Integer>) observable, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every nested binding gets the same owner, so the LiveData they bind are observed against
        // the same lifecycle as this one.
        topBar.setLifecycleOwner(lifecycleOwner);
        mediaContainer.setLifecycleOwner(lifecycleOwner);
        statsBar.setLifecycleOwner(lifecycleOwner);
        levelBar.setLifecycleOwner(lifecycleOwner);
        mBottomButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        var result = true;
        // Only variable 13 is accepted, and any other id returns false.
        if (13 == variableId) {
            setViewModel((ExercisePlaybackViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setViewModel(ExercisePlaybackViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // 0x1000 is in every mask of executeBindings, so a new view model re-reads every
            // LiveData and re-sends all nested models.
            mDirtyFlags |= 0x1000;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A change arriving during this pass sets
        // a fresh bit and requests another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        var viewModel = mViewModel;
        // A default stands when a section is skipped or its source is null: numbers stay 0 and
        // objects stay null.
        Boolean visible = null;
        var progress = 0.0f;
        var topMargin = 0;
        ExerciseActionsViewModel exerciseViewModelActions = null;
        var color = 0;
        var mediaUri = (Uri) null;
        Spannable description = null;
        ExerciseVariationViewModel sectionModel = null;
        ExerciseModeViewModel exerciseViewModelExerciseData = null;
        com.google.android.exoplayer2.Player player = null;
        ExerciseMediaViewModel exerciseViewModelVideoItem = null;
        Integer countValue = null;
        // 0x3ed5 is the union of all section bits below. The nested-binding bits 0x2, 0x8, 0x20
        // and 0x100 are not in it, so such a change alone skips these sections and only reaches
        // the executeBindingsOn calls at the end.
        if ((dirtyFlags & 0x3ed5) != 0) {
            // Example: a new value in the content translation LiveData sets only 0x1. Then
            // dirtyFlags & 0x3001 is nonzero, the background and scroll views get a new
            // translation, and every other section is skipped.
            if ((dirtyFlags & 0x3001) != 0) {
                LiveData<Integer> progressValue = null;
                if (viewModel != null) {
                    progressValue = viewModel.getContentTranslation();
                }
                // Registering before reading points slot 0 at the current LiveData, so a replaced
                // view model's old LiveData no longer triggers this binding. A null source clears
                // the slot.
                updateLiveDataRegistration(0, progressValue);
                // safeUnbox turns a missing value into 0, and the int is widened to the float
                // handed to the translation adapter.
                progress = ViewDataBinding.safeUnbox(progressValue != null ? progressValue.getValue() : null);
            }
            if ((dirtyFlags & 0x3004) != 0) {
                LiveData<Boolean> playWhenReady = null;
                if (viewModel != null) {
                    playWhenReady = viewModel.getBufferingState();
                }
                updateLiveDataRegistration(2, playWhenReady);
                // visible stays null when there is no LiveData or it holds no value, and that null
                // goes to the media container unchanged.
                if (playWhenReady != null) {
                    visible = playWhenReady.getValue();
                }
            }
            if ((dirtyFlags & 0x3010) != 0) {
                LiveData<Integer> integerTopMargin = null;
                if (viewModel != null) {
                    integerTopMargin = viewModel.getStatsTranslation();
                }
                updateLiveDataRegistration(4, integerTopMargin);
                topMargin = ViewDataBinding.safeUnbox(integerTopMargin != null ? integerTopMargin.getValue() : null);
            }
            if ((dirtyFlags & 0x3040) != 0) {
                LiveData<Uri> mediaUriValue = null;
                if (viewModel != null) {
                    mediaUriValue = viewModel.getThumbnailUri();
                }
                updateLiveDataRegistration(6, mediaUriValue);
                if (mediaUriValue != null) {
                    mediaUri = mediaUriValue.getValue();
                }
            }
            if ((dirtyFlags & 0x3080) != 0) {
                LiveData<Spannable> descriptionObserve = null;
                ExerciseViewModel viewModelExerciseViewModel = null;
                if (viewModel != null) {
                    // The exercise view model is read whenever this section runs, but its four
                    // sub-models are taken only on 0x1000 or 0x2000. A description change alone
                    // (0x80) re-reads just the description.
                    viewModelExerciseViewModel = viewModel.getViewModel();
                }
                if ((dirtyFlags & 0x3000) != 0) {
                    if (viewModelExerciseViewModel != null) {
                        sectionModel = viewModelExerciseViewModel.getDescriptionInfo();
                        exerciseViewModelActions = viewModelExerciseViewModel.getActions();
                        exerciseViewModelExerciseData = viewModelExerciseViewModel.getDetailsInfo();
                        exerciseViewModelVideoItem = viewModelExerciseViewModel.getMediaInfo();
                    }
                }
                if (viewModelExerciseViewModel != null) {
                    descriptionObserve = viewModelExerciseViewModel.getDescription();
                }
                updateLiveDataRegistration(7, descriptionObserve);
                if (descriptionObserve != null) {
                    description = descriptionObserve.getValue();
                }
            }
            if ((dirtyFlags & 0x3200) != 0) {
                LiveData<Integer> integerFooterMargin = null;
                if (viewModel != null) {
                    integerFooterMargin = viewModel.getTextStatsTranslation();
                }
                updateLiveDataRegistration(9, integerFooterMargin);
                // The value from getTextStatsTranslation is kept in color and later becomes the
                // top margin of the bottom buttons container.
                color = ViewDataBinding.safeUnbox(integerFooterMargin != null ? integerFooterMargin.getValue() : null);
            }
            if ((dirtyFlags & 0x3400) != 0) {
                LiveData<? extends com.google.android.exoplayer2.Player> playerLiveData = null;
                if (viewModel != null) {
                    playerLiveData = viewModel.getPlayer();
                }
                updateLiveDataRegistration(10, playerLiveData);
                if (playerLiveData != null) {
                    player = playerLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x3800) != 0) {
                LiveData<Integer> countValue1 = null;
                if (viewModel != null) {
                    countValue1 = viewModel.getMediaTranslation();
                }
                updateLiveDataRegistration(11, countValue1);
                if (countValue1 != null) {
                    countValue = countValue1.getValue();
                }
            }
        }
        // Views are updated only after all values are collected. Each update is guarded by the
        // mask that read its value, so a view is touched only when its own source or the view
        // model changed.
        if ((dirtyFlags & 0x3200) != 0) {
            BindingAdaptersKt.setTopMargin(bottomButtonsContainer, color);
        }
        if ((dirtyFlags & 0x3000) != 0) {
            // The nested bindings receive their models only on a new view model or a full refresh.
            levelBar.setSection(sectionModel);
            mBottomButtons.setModel(exerciseViewModelActions);
            mediaContainer.setVideoItem(exerciseViewModelVideoItem);
            statsBar.setExerciseData(exerciseViewModelExerciseData);
            topBar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x3001) != 0) {
            BindingAdaptersKt.animateTranslationY(backgroundView, progress);
            BindingAdaptersKt.animateTranslationY(scrollView, progress);
        }
        if ((dirtyFlags & 0x3080) != 0) {
            TextViewBindingAdapter.setText(descriptionView, description);
        }
        if ((dirtyFlags & 0x3800) != 0) {
            // countValue may be null and is passed on to the media container as it is.
            mediaContainer.setProgress(countValue);
        }
        if ((dirtyFlags & 0x3400) != 0) {
            mediaContainer.setPlayer(player);
        }
        if ((dirtyFlags & 0x3040) != 0) {
            mediaContainer.setVideoUri(mediaUri);
        }
        if ((dirtyFlags & 0x3004) != 0) {
            mediaContainer.setPlayWhenReady(visible);
        }
        if ((dirtyFlags & 0x3010) != 0) {
            BindingAdaptersKt.setTopMargin(barsLayout, topMargin);
        }
        // The nested bindings run last, so values pushed into them during this pass are applied in
        // the same pass instead of waiting for their own rebind.
        executeBindingsOn(topBar);
        executeBindingsOn(mediaContainer);
        executeBindingsOn(statsBar);
        executeBindingsOn(levelBar);
        executeBindingsOn(mBottomButtons);
    }
}

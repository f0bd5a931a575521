/*
 * Binds an exercise video layout (player view, thumbnail, guideline, root ConstraintLayout and an
 * included category bar) to five setter variables plus values read from an ExerciseMediaViewModel.
 * Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits, reads only the values whose bits are set, and pushes
 * them into the views through BindingAdaptersKt and ExerciseViews helpers. The included
 * controlsBar binding is invalidated, given the lifecycle owner and executed together with this
 * one, so its pending work counts as pending here.
 */
package app.databinding;

import com.google.android.exoplayer2.Player;

import androidx.lifecycle.MutableLiveData;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import exercise.ExerciseInfoViewModel;
import exercise.ExerciseViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseViews;

/**
 * Binds the exercise player layout. Dirty bits: 0x1 visible, 0x2 controlsBar, 0x4 dimAlpha, 0x8
 * playWhenReady, 0x10 progress, 0x20 videoUri, 0x40 viewModel, 0x80 player, 0x100 full rebind.
 */
public class ExercisePlayerBinding extends VideoBinding {

    /**
     * Six binding slots in all. Slot 4 holds the include_item_exercise_category_bar layout
     * included into the root (slot 0), and it is cast to SquareImageItemBinding for controlsBar.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0
                , new String[]{"include_item_exercise_category_bar"}
                , new int[]{4}
                , new int[]{R.layout.include_item_exercise_category_bar});
        // Lists views that have an id but no binding expression; ratio_layout lands in slot 5 so
        // the constructor can hand it to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ratio_layout, 5);
    }

    /**
     * Root view from slot 0; its start, end and top margins follow progress.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x100 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public ExercisePlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ExercisePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observed field ids, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (SquareImageItemBinding) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (de.sollatec.kitu.ui.customviews.RatioFrameLayout) bindings[5]
                , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
        );
        // Marks controlsBar as a child of this binding so its rebind requests are routed through
        // here.
        setContainedBinding(this.controlsBar);
        this.guideline.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        this.playerView.setTag(null);
        setRootTag(root);
        // Every mask tested in executeBindings contains 0x100, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Included-bar work counts as pending because executeBindings runs it as well.
        if (controlsBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x100 alone already satisfies every mask in
            // executeBindings.
            mDirtyFlags = 0x100L;
        }
        controlsBar.invalidateAll();
        requestRebind();
    }

    /**
     * Maps a local observed id to its dirty bit: 0 is the visible LiveData, 1 the included
     * controlsBar and 2 the LiveData registered as dimAlpha in executeBindings. Returning true
     * asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeIncludedBinding((SquareImageItemBinding) object, fieldId);
            case 2:
                return onChangeRatio((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole value, marks bit 0x1; any other id returns false and
     * triggers no rebind.
     */
    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<Boolean> visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedBinding(SquareImageItemBinding includedBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Despite its name, this receives the dimAlpha LiveData registered under local id 2, so it
     * marks bit 0x4.
     */
    private boolean onChangeRatio(androidx.lifecycle.MutableLiveData<Float> ratio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on so the included bar's LiveData is observed on the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.controlsBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by variable id; these are the same ids each setter passes to
     * notifyPropertyChanged. An unknown id returns false so the caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setPlayWhenReady((java.lang.Boolean) variable);
        } else if (6 == variableId) {
            setProgress((java.lang.Integer) variable);
        } else if (9 == variableId) {
            setVideoUri((android.net.Uri) variable);
        } else if (13 == variableId) {
            setVideoItem((ExerciseMediaViewModel) variable);
        } else if (8 == variableId) {
            setPlayer((com.google.android.exoplayer2.Player) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows the same steps: store the value, OR its bit under the lock, notify the
     * property id and request a rebind. No view is touched until executeBindings runs.
     */
    @Override
    public void setProgress(Integer progress) {
        this.progress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setPlayer(com.google.android.exoplayer2.Player player) {
        this.player = player;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setPlayWhenReady(Boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setVideoItem(ExerciseMediaViewModel viewModel) {
        this.videoItem = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Example: after setPlayer alone, dirtyFlags is 0x80, so only the 0x180 test passes and only
     * the player is reassigned. After a visible change (0x1), the 0x145 and 0x141 tests pass, so
     * visible is re-read and the player view visibility is set, while dimAlpha and the item info
     * stay untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass rather than losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so the whole pass uses one consistent set of values.
        Boolean playWhenReady = this.playWhenReady;
        Integer progress = this.progress;
        Uri videoUri = this.videoUri;
        // viewModel
        ExerciseMediaViewModel viewModel = this.videoItem;
        com.google.android.exoplayer2.Player player = this.player;
        boolean playWhenReadyValue = false;
        int progressValue = 0;
        // viewModel.visible.getValue()
        java.lang.Boolean viewModelVisibleValue = null;
        // viewModel.item.info
        ExerciseInfoViewModel viewModelItemInfo = null;
        // unboxed viewModel.dimAlpha.getValue()
        float viewModelDimAlphaValue = 0f;

        if ((dirtyFlags & 0x108L) != 0) {
            // safeUnbox turns null into false here, and into 0 for progress below.
            playWhenReadyValue = ViewDataBinding.safeUnbox(playWhenReady);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            progressValue = ViewDataBinding.safeUnbox(progress);
        }
        // The outer test is the union of 0x141, 0x140 and 0x144, so all view-model reads are
        // skipped when none of them apply.
        if ((dirtyFlags & 0x145L) != 0) {
            if ((dirtyFlags & 0x141L) != 0) {
                // viewModel.visible
                LiveData viewModelVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                // Moves observation for local id 0 to the current visible LiveData, or to none
                // when the view model is null. Later changes then come back through
                // onChangeVisible.
                updateLiveDataRegistration(0, viewModelVisible);
                if (viewModelVisible != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleValue = (Boolean) viewModelVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x140L) != 0) {
                // viewModel.item
                ExerciseViewModel viewModelItem = null;
                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getExerciseViewModel();
                }
                // A null view model or item leaves info null, and that null is still passed to
                // controlsBar.setModel.
                if (viewModelItem != null) {
                    // read viewModel.item.info
                    viewModelItemInfo = viewModelItem.getPrimaryInfo();
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                // viewModel.dimAlpha
                LiveData viewModelDimAlpha = null;
                if (viewModel != null) {
                    // read viewModel.dimAlpha
                    viewModelDimAlpha = viewModel.getDimAlpha();
                }
                // A null LiveData and a null value both unbox to 0f.
                updateLiveDataRegistration(2, viewModelDimAlpha);
                // read viewModel.dimAlpha.getValue()
                viewModelDimAlphaValue = ViewDataBinding.safeUnbox(
                        viewModelDimAlpha != null ? (Float) viewModelDimAlpha.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x140L) != 0) {

            // Info is read through plain getters and is not observed, so the bar gets a new model
            // only when setVideoItem runs or on a full rebind.
            this.controlsBar.setModel(viewModelItemInfo);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            // The unboxed dimAlpha value becomes the guideline's percent.
            ExerciseViews.setGuidePercent(this.guideline, viewModelDimAlphaValue);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            androidx.constraintlayout.widget.ConstraintLayout view = this.mboundView0;
            // One number sets three margins: progress 12 gives 12f at the start, end and top, and
            // a null progress gives 0.
            float margin = progressValue;
            BindingAdaptersKt.setStartMargin(view, margin);
            BindingAdaptersKt.setEndMargin(view, margin);
            BindingAdaptersKt.setTopMargin(view, margin);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            BindingAdaptersKt.setVisibleOrInvisible(this.thumbnail, playWhenReadyValue);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            BindingAdaptersKt.loadImageWithOptions(this.thumbnail, videoUri, null, null, false, false);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // A null visible value is passed through as null for the adapter to handle.
            BindingAdaptersKt.setVisibilityFromFlag(this.playerView, viewModelVisibleValue);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // These fixed player settings are applied only on a full rebind: no controller, and
            // resize mode 3.
            ExerciseViews.setUseController(this.playerView, false);

            ExerciseViews.setResizeMode(this.playerView, 3);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Also runs on a full rebind, so the player view is handed a null player if none was
            // set yet.
            ExerciseViews.setPlayer(this.playerView, player);
        }
        // Runs after setModel above, so the included bar applies its new model in this same pass.
        ViewDataBinding.executeBindingsOn(this.controlsBar);
    }
}

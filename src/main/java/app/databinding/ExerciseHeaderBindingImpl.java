/*
 * Binds an ExerciseInfoViewModel to a header made of a root ConstraintLayout, a barrier, two
 * icons, a title, a background view and a divider. Eight LiveData slots are observed, each with
 * its own dirty bit from 0x1 to 0x80, while 0x100 marks a new view model and 0x200 a full
 * invalidation. Each change handler only sets its bit; executeBindings later reads, re-registers
 * and applies just the values whose bits are set. Most masks add 0x300 to their own bits, so a new
 * model or an invalidation refreshes everything.
 */
package app.databinding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Exercise;

import app.ui.binding.BindingAdaptersKt;

import exercise.ExerciseInfoViewModel;
import exercise.ExerciseViewModel;

public class ExerciseHeaderBindingImpl extends ExerciseHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The barrier carries no binding tag, so mapBindings finds it by id and stores it at index 6.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ImageView iconView2;
    private final TextView titleView;
    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to 0x200.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 6);
    }

    public ExerciseHeaderBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // Seven slots: 0 root, 1 divider, 2 background, 3 second icon, 4 icon, 5 title and 6
        // barrier, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    private ExerciseHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Eight observable slots, one for each LiveData handled in onFieldChange.
        super(bindingComponent, root, 8
                , (Barrier) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[4]
                , (View) bindings[2]
                , (View) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        // The second icon and the title have no base-class field, so this class keeps its own
        // references.
        this.iconView2 = (ImageView) bindings[3];
        this.iconView2.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.backgroundView.setTag(null);
        this.dividerView.setTag(null);
        this.setRootTag(root);
        // Invalidate all
        this.invalidateAll();
    }

    /**
     * Slot 7: progress changes set 0x80, which only reruns the root background tint; like every
     * handler here, a fieldId other than 0 is ignored and returns false.
     */
    private boolean onProgressChanged(androidx.lifecycle.MutableLiveData<Float> viewModelProgress,
        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3: a new string sets 0x8 and reloads the first icon from it.
     */
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle,
        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 5: a new array sets 0x20, which shares the 0x324 mask with the primary color, so both
     * background inputs are read together.
     */
    private boolean onPointsChanged(androidx.lifecycle.MutableLiveData<float[]> viewModelPoints,
        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2: sets 0x4, refreshing the background tint.
     */
    private boolean onColorChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelColor,
        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 4: sets 0x10, reloading the second icon.
     */
    private boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubtitle,
        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 6: sets 0x40, which re-applies the root layout's horizontal margins.
     */
    private boolean onHeadingColorChanged(
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHeadingColor, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 0: sets 0x1, which re-applies the root layout's visibility flag.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading,
        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 1: sets 0x2, which re-tints the divider.
     */
    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCount,
        int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 alone is enough, because each apply mask below includes it.
            dirtyFlags = 0x200L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId
        , Object object
        , int fieldId
    ) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown
        // slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onColorChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onPointsChanged((androidx.lifecycle.MutableLiveData<float[]>) object, fieldId);
            case 6:
                return onHeadingColorChanged(
                    (androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7:
                return onProgressChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId
        , Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; other ids return false.
        if (13 == variableId) {
            setViewModel((ExerciseInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ExerciseInfoViewModel _viewModel) {
        this.mViewModel = _viewModel;
        synchronized (this) {
            // 0x100 is in every 0x3xx mask, so a new model makes the next pass re-read and
            // re-register all eight LiveData and the exercise name.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; bits set by observers during the pass schedule
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass works on a single model even if setViewModel runs
        // meanwhile.
        ExerciseInfoViewModel viewModel = mViewModel;
        // The only value initialised at its declaration, because its read block below has no else
        // branch.
        java.lang.Float viewModelProgressGetValue = null;
        java.lang.Boolean viewModelLoadingGetValue;
        java.lang.Integer viewModelCountGetValue;
        java.lang.Integer viewModelColorGetValue;
        float[] viewModelPointsGetValue;
        java.lang.String viewModelSubtitleGetValue;
        java.lang.String exerciseName;
        java.lang.Integer viewModelHeadingColorGetValue;
        java.lang.String viewModelTitleGetValue;

        // 0x3ff is every bit; with none set, all values stay null and every apply step below is
        // skipped, since each one tests a nonzero mask.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: if only the visibility LiveData emits, the flags are 0x1; 0x1 & 0x301 is
            // nonzero, so this block runs, while 0x1 & 0x302 is zero, so the divider color is left
            // alone.
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData viewModelLoading;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getVisible();
                } else {
                    viewModelLoading = null;
                }
                // A null model unregisters slot 0, so later emissions from the old model's
                // LiveData no longer mark the binding dirty.
                this.updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = (java.lang.Boolean) viewModelLoading.getValue();
                } else {
                    viewModelLoadingGetValue = null;
                }
            } else {
                viewModelLoadingGetValue = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData viewModelCount;
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getSecondaryColor();
                } else {
                    viewModelCount = null;
                }
                // Slot 1 observes getSecondaryColor, whose value tints the divider at the end of
                // the pass.
                this.updateLiveDataRegistration(1, viewModelCount);
                if (viewModelCount != null) {
                    viewModelCountGetValue = (java.lang.Integer) viewModelCount.getValue();
                } else {
                    viewModelCountGetValue = null;
                }
            } else {
                viewModelCountGetValue = null;
            }
            // The primary color and the corner radii are fetched in one block because both feed
            // the same background tint call.
            if ((dirtyFlags & 0x324L) != 0) {
                LiveData viewModelColor;
                LiveData viewModelPoints;
                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColor = viewModel.getPrimaryColor();
                    // read viewModel.points
                    viewModelPoints = viewModel.getCornerRadii();
                } else {
                    viewModelColor = null;
                    viewModelPoints = null;
                }
                // Both slots are registered even when only one emitted; registering the LiveData a
                // slot already holds keeps the existing observer.
                this.updateLiveDataRegistration(2, viewModelColor);
                this.updateLiveDataRegistration(5, viewModelPoints);
                viewModelColorGetValue = viewModelColor != null ? (java.lang.Integer) viewModelColor.getValue() : null;
                viewModelPointsGetValue = viewModelPoints != null ? (float[]) viewModelPoints.getValue() : null;
            } else {
                viewModelColorGetValue = null;
                viewModelPointsGetValue = null;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData viewModelSubtitle;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSecondaryIconUrl();
                } else {
                    viewModelSubtitle = null;
                }
                this.updateLiveDataRegistration(4, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGetValue = (java.lang.String) viewModelSubtitle.getValue();
                } else {
                    viewModelSubtitleGetValue = null;
                }
            } else {
                viewModelSubtitleGetValue = null;
            }
            // The title is observed on the info view model reached through
            // getExerciseViewModel().getPrimaryInfo(). That may be a different object than
            // viewModel. A null anywhere along the chain unregisters slot 3.
            if ((dirtyFlags & 0x308L) != 0) {
                ExerciseViewModel exerciseViewModel;
                if (viewModel != null) {
                    exerciseViewModel = viewModel.getExerciseViewModel();
                } else {
                    exerciseViewModel = null;
                }
                ExerciseInfoViewModel exerciseInfoViewModel;
                if (exerciseViewModel != null) {
                    exerciseInfoViewModel = exerciseViewModel.getPrimaryInfo();
                } else {
                    exerciseInfoViewModel = null;
                }
                LiveData viewModelTitle;
                if (exerciseInfoViewModel != null) {
                    // read title of the exercise's info view model
                    viewModelTitle = exerciseInfoViewModel.getPrimaryIconUrl();
                } else {
                    viewModelTitle = null;
                }
                // Only the final LiveData is observed, so replacing the exercise view model or its
                // primary info triggers no pass until the variable is set again or everything is
                // invalidated.
                this.updateLiveDataRegistration(3, viewModelTitle);
                viewModelTitleGetValue = viewModelTitle != null ? (java.lang.String) viewModelTitle.getValue() : null;
                // The name comes from a plain getter that is not observed, so it is read only for
                // 0x100 or 0x200; the null left when only 0x8 is set is never applied, because the
                // title text is also gated by 0x300.
                if ((dirtyFlags & 0x300L) != 0) {
                    Exercise exercise;
                    if (exerciseViewModel != null) {
                        exercise = exerciseViewModel.getExercise();
                    } else {
                        exercise = null;
                    }
                    if (exercise != null) {
                        exerciseName = exercise.getName();
                    } else {
                        exerciseName = null;
                    }
                } else {
                    exerciseName = null;
                }
            } else {
                viewModelTitleGetValue = null;
                exerciseName = null;
            }
            // The slot 6 Integer goes to setHorizontalMargins; without a model, null is passed.
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData viewModelHeadingColor;
                if (viewModel != null) {
                    // read viewModel.headingColor
                    viewModelHeadingColor = viewModel.getCategoryBarMargin();
                } else {
                    viewModelHeadingColor = null;
                }
                this.updateLiveDataRegistration(6, viewModelHeadingColor);
                if (viewModelHeadingColor != null) {
                    viewModelHeadingColorGetValue = (java.lang.Integer) viewModelHeadingColor.getValue();
                } else {
                    viewModelHeadingColorGetValue = null;
                }
            } else {
                viewModelHeadingColorGetValue = null;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData viewModelProgress;
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                } else {
                    viewModelProgress = null;
                }
                // The slot 7 Float becomes the last argument of the root tint call.
                this.updateLiveDataRegistration(7, viewModelProgress);
                if (viewModelProgress != null) {
                    viewModelProgressGetValue = (java.lang.Float) viewModelProgress.getValue();
                }
            }
        } else {
            viewModelLoadingGetValue = null;
            viewModelCountGetValue = null;
            viewModelColorGetValue = null;
            viewModelPointsGetValue = null;
            viewModelHeadingColorGetValue = null;
            exerciseName = null;
            viewModelSubtitleGetValue = null;
            viewModelProgressGetValue = null;
            viewModelTitleGetValue = null;
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // setVisibilityFromFlag receives the raw Boolean, so a missing model or an unset
            // LiveData passes null through.
            BindingAdaptersKt.setVisibilityFromFlag(this.rootLayout, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            BindingAdaptersKt.setHorizontalMargins(this.rootLayout, viewModelHeadingColorGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // The drawable and the darkSkyBlue color resource are fixed, so of this call's inputs
            // only the progress value changes between passes.
            BindingAdaptersKt.applyBackgroundTint(this.rootLayout, AppCompatResources.getDrawable
                    (this.rootLayout.getContext(), R.drawable.background_exercise_heading_view), ViewDataBinding.getColorFromResource(
                    this.rootLayout, R.color.darkSkyBlue)
                    , false, false, viewModelProgressGetValue);
        }
        // Only a full invalidation passes the constant FALSE for the icon and the divider; no
        // LiveData or model change repeats it.
        if ((dirtyFlags & 0x200L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(this.iconView, java.lang.Boolean.FALSE);
            BindingAdaptersKt.setVisibilityFromFlag(this.dividerView, java.lang.Boolean.FALSE);
        }
        // The first icon is loaded from the string read through the exercise's primary info.
        if ((dirtyFlags & 0x308L) != 0) {

            BindingAdaptersKt
                    .loadImageWithOptions(this.iconView, viewModelTitleGetValue, null, null,
                            false, false);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            BindingAdaptersKt
                    .loadImageWithOptions(this.iconView2, viewModelSubtitleGetValue, null, null, false,
                            false);
        }
        // exerciseName is computed under these same 0x300 bits, so this never writes the
        // placeholder null left by the 0x8-only path.
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, exerciseName);
        }
        // Example: flags 0x20 give 0x20 & 0x324 = 0x20, so a new radius array re-applies the tint
        // together with the freshly read primary color.
        if ((dirtyFlags & 0x324L) != 0) {
            BindingAdaptersKt.applyBackgroundTint(this.backgroundView, AppCompatResources.getDrawable(
                    this.backgroundView.getContext(), R.drawable.background_exercise_heading_view),
                    viewModelColorGetValue
                    , false, false, viewModelPointsGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The divider is tinted with the secondary-color value and no extra argument.
            BindingAdaptersKt.applyBackgroundTint(this.dividerView, AppCompatResources.getDrawable(
                    this.dividerView.getContext(), R.drawable.background_exercise_heading_view),
                    viewModelCountGetValue
                    , false, false, null);
        }
    }
}

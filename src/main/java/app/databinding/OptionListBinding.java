/*
 * Binds a vertical list of seven exercise control rows to an ExerciseActionsViewModel. Nine
 * LiveData values from the model decide the container's visibility, each row's visibility and,
 * through a list of integers, which children ExerciseViews animates in the container. Each
 * LiveData owns one dirty bit from 0x1 to 0x100, the model owns 0x200 and the first pass 0x400.
 * executeBindings rereads and re-registers only the LiveData whose own bit, the model bit or the
 * initial bit is set, then applies each view under the same mask. Row clicks go through seven
 * ClickHandlers whose ids onClick maps to the model's invoke methods.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseViews;

public class OptionListBinding extends ExerciseBottomButtonsBindingBase
    implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    /**
     * Rows are named by layout slot, not by use: optionSixRow is slot 5 and optionFiveRow is slot
     * 6.
     */
    private final RelativeLayout optionFiveRow;
    private final RelativeLayout optionFourRow;
    private final RelativeLayout optionOneRow;
    private final RelativeLayout optionSevenRow;
    private final RelativeLayout optionSixRow;
    private final RelativeLayout optionThreeRow;
    private final RelativeLayout optionTwoRow;
    // OnClickListeners
    private final View.OnClickListener optionSevenClickListener;
    /**
     * Each listener carries the sourceId that onClick switches on: 1 start, 2 stop, 3 next, 4
     * exit, 5 restart, 6 previous, 7 finish.
     */
    private final View.OnClickListener optionSixClickListener;
    private final View.OnClickListener optionThreeClickListener;
    private final View.OnClickListener optionOneClickListener;
    private final View.OnClickListener optionFiveClickListener;
    private final View.OnClickListener optionFourClickListener;
    private final View.OnClickListener optionTwoClickListener;
    // dirty bits: 0x1-0x100 observed LiveData fields, 0x200 model, 0x400 initial bind
    private long dirtyFlags = -1L;

    public OptionListBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings collects 8 views: slot 0 is the LinearLayout container and slots 1 to 7 are
        // the rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OptionListBinding(final DataBindingComponent bindingComponent, final View root,
        final Object[] bindings) {
        // 9 is the number of observed local fields, ids 0 to 8 in onFieldChange.
        super(bindingComponent, root, 9);

        // Each slot is cast in layout order, and setTag(null) clears its binding tag so the row
        // tag can later hold an option id.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.optionOneRow = (RelativeLayout) bindings[1];
        this.optionOneRow.setTag(null);
        this.optionTwoRow = (RelativeLayout) bindings[2];
        this.optionTwoRow.setTag(null);
        this.optionThreeRow = (RelativeLayout) bindings[3];
        this.optionThreeRow.setTag(null);
        this.optionFourRow = (RelativeLayout) bindings[4];
        this.optionFourRow.setTag(null);
        this.optionSixRow = (RelativeLayout) bindings[5];
        this.optionSixRow.setTag(null);
        this.optionFiveRow = (RelativeLayout) bindings[6];
        this.optionFiveRow.setTag(null);
        this.optionSevenRow = (RelativeLayout) bindings[7];
        this.optionSevenRow.setTag(null);
        setRootTag(root);
        // listeners
        optionSevenClickListener = new ClickHandler(this, 7);
        // The ids do not follow field order: the sixth-row listener sends 5 and the fifth-row
        // listener sends 6, in line with the tags set in executeBindings.
        optionSixClickListener = new ClickHandler(this, 5);
        optionThreeClickListener = new ClickHandler(this, 3);
        optionOneClickListener = new ClickHandler(this, 1);
        optionFiveClickListener = new ClickHandler(this, 6);
        optionFourClickListener = new ClickHandler(this, 4);
        optionTwoClickListener = new ClickHandler(this, 2);
        // Replaces the all-ones start value with the initial bit 0x400 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override public boolean hasPendingBindings() {
        // Any set bit, from a LiveData, the model or the initial pass, counts as pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override public void invalidateAll() {

        synchronized (this) {
            // 0x400 alone is enough for a full pass, since every per-field mask from 0x601 to
            // 0x700 and the listener block include it.
            dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The LiveData behind each id is fixed by updateLiveDataRegistration in executeBindings: 0
        // visible, 1 exit, 2 pause, 3 restart, 4 play, 5 finish, 6 previous, 7 next, 8 filter
        // types. Id n sets bit 1<<n, so id 3 sets 0x8, whatever the handler parameters are called.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstData((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSecondData((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeThirdData((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeFourthData((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeFifthData((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeSixthData((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeSeventhData((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeEighthData((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeNinthData((MutableLiveData<List<Integer>>) object, fieldId);
        }
        return false;
    }

    /**
     * Local field 1, the exit LiveData, owns bit 0x2, which drives optionFourRow. Only a
     * whole-value change (fieldId 0) marks it, and true tells the library to rebind; the handlers
     * below follow the same pattern.
     */
    private boolean onChangeSecondData(final MutableLiveData<Boolean> localPlayVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 reruns the filter-types read and the animation of the container's children.
     */
    private boolean onChangeNinthData(final MutableLiveData<List<Integer>> localFilterTypes,
        final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, the restart LiveData, owns bit 0x8, which drives optionSixRow.
     */
    private boolean onChangeFourthData(final MutableLiveData<Boolean> localExitVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6, the previous LiveData, owns bit 0x40, which drives optionFiveRow.
     */
    private boolean onChangeSeventhData(final MutableLiveData<Boolean> localPreviousVisible,
        final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0, the LiveData from getVisible, owns bit 0x1, which drives the container's own
     * visibility.
     */
    private boolean onChangeFirstData(final MutableLiveData<Boolean> localStartVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7, the next LiveData, owns bit 0x80, which drives optionThreeRow.
     */
    private boolean onChangeEighthData(final MutableLiveData<Boolean> localNextVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, the play LiveData, owns bit 0x10, which drives optionOneRow.
     */
    private boolean onChangeFifthData(final MutableLiveData<Boolean> localFinishVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, the finish LiveData, owns bit 0x20, which drives optionSevenRow.
     */
    private boolean onChangeSixthData(final MutableLiveData<Boolean> localRestartVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, the pause LiveData, owns bit 0x4, which drives optionTwoRow.
     */
    private boolean onChangeThirdData(final MutableLiveData<Boolean> localPauseVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // localize variables for thread safety
        final ExerciseActionsViewModel model = this.mModel;
        // With no model every click is a no-op, and an id outside 1 to 7 matches no case.
        switch (sourceId) {
            case 1: {
                if (model != null) {
                    model.invokeOnStartClick();
                }
                break;
            }
            case 2: {
                if (model != null) {
                    model.invokeOnStopClick();
                }
                break;
            }
            case 3: {
                if (model != null) {
                    model.invokeOnNextClick();
                }
                break;
            }
            case 4: {
                if (model != null) {
                    model.invokeOnExitClick();
                }
                break;
            }
            case 5: {
                if (model != null) {
                    model.invokeOnRestartClick();
                }
                break;
            }
            case 6: {
                if (model != null) {
                    model.invokeOnPreviousClick();
                }
                break;
            }
            case 7: {
                if (model != null) {
                    model.invokeOnFinishClick();
                }
                break;
            }
        }
    }

    @Override public boolean setVariable(final int variableId, final Object variable) {
        boolean isVarSet = true;
        // Id 13 is the only variable accepted; any other id returns false and leaves the model
        // unchanged.
        if (13 == variableId) {
            setModel(
                (ExerciseActionsViewModel) variable);
        } else {
            isVarSet = false;
        }
        return isVarSet;
    }

    @Override public void setModel(
        final ExerciseActionsViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // Every per-field mask includes 0x200, so the next pass rereads all nine LiveData from
            // the new model and moves each registration onto them.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the bits in one locked step; a LiveData that changes during the
            // pass sets its bit again for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // model
        final ExerciseActionsViewModel model = this.mModel;
        List<Integer> modelFilterTypesValue = null;
        Boolean modelStartVisibleValue;
        Boolean modelExitVisibleValue;
        Boolean modelPauseVisibleValue;
        Boolean modelRestartVisibleValue;
        Boolean modelPlayVisibleValue;
        Boolean modelFinishVisibleValue;
        Boolean modelPreviousVisibleValue;
        Boolean modelNextVisibleValue;

        // 0x7ff spans all eleven bits; with none set, every value stays null and no view is
        // touched.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // If only the pause LiveData changed, only 0x4 is set. Then only the 0x604 block here
            // rereads, the other values fall to null, and their apply masks below miss too, so
            // only optionTwoRow is updated.
            if ((dirtyFlags & 0x601L) != 0) {
                final LiveData<Boolean> modelStartVisible;
                if (model != null) {
                    modelStartVisible = model.getVisible();
                } else {
                    modelStartVisible = null;
                }
                // Registering on each read moves the observer to the current model's LiveData, or
                // drops it when the model is null, so later changes reach onFieldChange.
                updateLiveDataRegistration(0, modelStartVisible);
                if (modelStartVisible != null) {
                    modelStartVisibleValue = modelStartVisible.getValue();
                } else {
                    modelStartVisibleValue = null;
                }
            } else {
                modelStartVisibleValue = null;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                final LiveData<Boolean> modelExitVisible;
                if (model != null) {
                    modelExitVisible = model.getExitVisible();
                } else {
                    modelExitVisible = null;
                }
                updateLiveDataRegistration(1, modelExitVisible);
                if (modelExitVisible != null) {
                    modelExitVisibleValue = modelExitVisible.getValue();
                } else {
                    modelExitVisibleValue = null;
                }
            } else {
                modelExitVisibleValue = null;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                final LiveData<Boolean> modelPauseVisible;
                if (model != null) {
                    modelPauseVisible = model.getPauseVisible();
                } else {
                    modelPauseVisible = null;
                }
                updateLiveDataRegistration(2, modelPauseVisible);
                if (modelPauseVisible != null) {
                    modelPauseVisibleValue = modelPauseVisible.getValue();
                } else {
                    modelPauseVisibleValue = null;
                }
            } else {
                modelPauseVisibleValue = null;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                final LiveData<Boolean> modelRestartVisible;
                if (model != null) {
                    modelRestartVisible = model.getRestartVisible();
                } else {
                    modelRestartVisible = null;
                }
                updateLiveDataRegistration(3, modelRestartVisible);
                if (modelRestartVisible != null) {
                    modelRestartVisibleValue = modelRestartVisible.getValue();
                } else {
                    modelRestartVisibleValue = null;
                }
            } else {
                modelRestartVisibleValue = null;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                final LiveData<Boolean> modelPlayVisible;
                if (model != null) {
                    modelPlayVisible = model.getPlayVisible();
                } else {
                    modelPlayVisible = null;
                }
                updateLiveDataRegistration(4, modelPlayVisible);
                if (modelPlayVisible != null) {
                    modelPlayVisibleValue = modelPlayVisible.getValue();
                } else {
                    modelPlayVisibleValue = null;
                }
            } else {
                modelPlayVisibleValue = null;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                final LiveData<Boolean> modelFinishVisible;
                if (model != null) {
                    modelFinishVisible = model.getFinishVisible();
                } else {
                    modelFinishVisible = null;
                }
                updateLiveDataRegistration(5, modelFinishVisible);
                if (modelFinishVisible != null) {
                    modelFinishVisibleValue = modelFinishVisible.getValue();
                } else {
                    modelFinishVisibleValue = null;
                }
            } else {
                modelFinishVisibleValue = null;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                final LiveData<Boolean> modelPreviousVisible;
                if (model != null) {
                    modelPreviousVisible = model.getPreviousVisible();
                } else {
                    modelPreviousVisible = null;
                }
                updateLiveDataRegistration(6, modelPreviousVisible);
                if (modelPreviousVisible != null) {
                    modelPreviousVisibleValue = modelPreviousVisible.getValue();
                } else {
                    modelPreviousVisibleValue = null;
                }
            } else {
                modelPreviousVisibleValue = null;
            }
            if ((dirtyFlags & 0x680L) != 0) {
                final LiveData<Boolean> modelNextVisible;
                if (model != null) {
                    modelNextVisible = model.getNextVisible();
                } else {
                    modelNextVisible = null;
                }
                updateLiveDataRegistration(7, modelNextVisible);
                if (modelNextVisible != null) {
                    modelNextVisibleValue = modelNextVisible.getValue();
                } else {
                    modelNextVisibleValue = null;
                }
            } else {
                modelNextVisibleValue = null;
            }
            // The filter list starts null and stays null when its bits are clear or the model has
            // no list.
            if ((dirtyFlags & 0x700L) != 0) {
                final LiveData<List<Integer>> modelFilterTypes;
                if (model != null) {
                    modelFilterTypes = model.getFilterTypes();
                } else {
                    modelFilterTypes = null;
                }
                updateLiveDataRegistration(8, modelFilterTypes);
                if (modelFilterTypes != null) {
                    modelFilterTypesValue = modelFilterTypes.getValue();
                }
            }
        } else {
            modelFilterTypesValue = null;
            modelStartVisibleValue = null;
            modelExitVisibleValue = null;
            modelNextVisibleValue = null;
            modelFinishVisibleValue = null;
            modelPreviousVisibleValue = null;
            modelPauseVisibleValue = null;
            modelRestartVisibleValue = null;
            modelPlayVisibleValue = null;
        }
        // The filter types animate the container's children before the start value sets the
        // container's own visibility.
        if ((dirtyFlags & 0x700L) != 0) {
            ExerciseViews.animateChildVisibility(container, modelFilterTypesValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // This value applies to the container itself, above the per-row flags below.
            BindingAdaptersKt.setVisibilityFromFlag(container, modelStartVisibleValue);
        }
        // Listeners and tags are set only on the initial pass.
        if ((dirtyFlags & 0x400L) != 0) {
            optionOneRow.setOnClickListener(optionOneClickListener);
            optionOneRow.setTag(Integer.valueOf(1));
            optionTwoRow.setOnClickListener(optionTwoClickListener);
            optionTwoRow.setTag(Integer.valueOf(2));
            optionThreeRow.setOnClickListener(optionThreeClickListener);
            optionThreeRow.setTag(Integer.valueOf(3));
            optionFourRow.setOnClickListener(optionFourClickListener);
            optionFourRow.setTag(Integer.valueOf(4));
            // Each row is tagged with the control id its click sends, which the filter list names.
            optionSixRow.setOnClickListener(optionSixClickListener);
            optionSixRow.setTag(Integer.valueOf(5));
            optionFiveRow.setOnClickListener(optionFiveClickListener);
            optionFiveRow.setTag(Integer.valueOf(6));
            optionSevenRow.setOnClickListener(optionSevenClickListener);
            optionSevenRow.setTag(Integer.valueOf(7));
        }
        // Rows pair with values as follows: one play, two pause, three next, four exit, six
        // restart, five previous, seven finish. A null value is passed unchanged to
        // setVisibilityFromFlag.
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(optionOneRow, modelPlayVisibleValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(optionTwoRow, modelPauseVisibleValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(optionThreeRow, modelNextVisibleValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(optionFourRow, modelExitVisibleValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(optionSixRow, modelRestartVisibleValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(optionFiveRow, modelPreviousVisibleValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(optionSevenRow, modelFinishVisibleValue);
        }
    }

}

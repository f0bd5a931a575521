/*
 * Binds the treasure map view model to a map screen's header, action button and bottom bar, and
 * turns clicks into view model calls. setViewModel stores the model and sets a dirty bit. Four
 * LiveData sources (map active, update event, editing, progress incomplete) are registered under
 * local ids 0 to 3 and set bits 0x1 to 0x8 when they emit. executeBindings reads and clears the
 * bits, adds per-pass bits recording which side of a null check or boolean was taken, and writes
 * only the views the bits cover. Three ClickHandler instances carry ids 1 to 3 back into onClick,
 * which calls the current view model when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.res.ColorStateList;
import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import db.ExerciseState;
import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Category;
import de.sollatec.kitu.model.Exercise;
import de.sollatec.kitu.ui.treasuremap.TrMapViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.MapView;

import java.util.List;

public class TreasureMapBinding2 extends TreasureMapBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts. sViewsWithIds maps views without expressions to slots 6 to 9
     * so the superclass can still hold them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trmap_map_parent, 6);
        sViewsWithIds.put(R.id.trmap_map, 7);
        sViewsWithIds.put(R.id.trmap_button_edit_icon_left, 8);
        sViewsWithIds.put(R.id.trmap_map_bottombar_placeholder, 9);
    }
    private final View.OnClickListener mPrevClickListener;
    private final View.OnClickListener mCancelClickListener;
    private final View.OnClickListener mBackClickListener;

    public TreasureMapBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TreasureMapBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local field ids are reserved, matching the four LiveData cases in onFieldChange. The
        // array has 10 slots: 0 to 5 come from tagged views and 6 to 9 from ids.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (Button) bindings[1]
            , (MapView) bindings[7]
            , (FrameLayout) bindings[9]
            , (HorizontalScrollView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[2]
            );
        this.contentLayout.setTag(null);
        this.rightImage.setTag(null);
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // the ids are handed back to onClick(int, View)
        mPrevClickListener = new ClickHandler(this, 1);
        mCancelClickListener = new ClickHandler(this, 2);
        mBackClickListener = new ClickHandler(this, 3);
        // This sets the full-rebind bit 0x20, which is the only bit that attaches the three click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone suffices because every mask in executeBindings (0x3f, 0x31, 0x32,
                // 0x34, 0x38, 0x20) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no includes, so pending work means only this binding's own bits.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((TrMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(TrMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of the 0x31, 0x32, 0x34 and 0x38 masks. A new view model re-reads
            // all four LiveData sources and re-registers their observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations in executeBindings: 0 is map active, 1 update event,
        // 2 editing and 3 progress incomplete. Each change with fieldId 0 sets bit 1 << id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelExercise((LiveData<ExerciseState>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMapEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(LiveData<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExercise(LiveData<ExerciseState> ViewModelExercise, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapEnabled(LiveData<Boolean> ViewModelMapEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied to a local, so the branch bits added below (0x40 to 0x2000) live only
        // for this pass and never reach mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrMapViewModel viewModel = this.viewModel;

        boolean viewModelVisibleValue;
        ExerciseState viewModelExerciseValue;
        boolean viewModelExerciseIsNull;
        Boolean viewModelLoadingValue;
        int contentTranslationZ;
        boolean viewModelMapEnabledValue;
        float prevButtonAlpha;

        if ((dirtyFlags & 0x3fL) != 0) {

            // Example: a new map-active value sets 0x1. Since 0x1 & 0x31 is nonzero, the value is
            // re-read (null becomes false), and at the end only actionButton and rootLayout are
            // shown or hidden.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> viewModelVisible = viewModel != null ? viewModel.getMapActiveLive() : null;
                updateLiveDataRegistration(0, viewModelVisible);
                viewModelVisibleValue = safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            }
            else {
                viewModelVisibleValue = false;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<ExerciseState> viewModelExercise = viewModel != null ? viewModel.updateEventLive() : null;
                updateLiveDataRegistration(1, viewModelExercise);
                viewModelExerciseValue = viewModelExercise != null ? viewModelExercise.getValue() : null;
                // A null event adds 0x800 and 0x2000, while a non-null event adds 0x400 and
                // 0x1000. The category lookup below runs only under 0x1400, that is, only when an
                // event exists.
                viewModelExerciseIsNull = viewModelExerciseValue == null;
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelExerciseIsNull) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            else {
                viewModelExerciseValue = null;
                viewModelExerciseIsNull = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> viewModelLoading = viewModel != null ? viewModel.getEditingLive() : null;
                updateLiveDataRegistration(2, viewModelLoading);
                viewModelLoadingValue = viewModelLoading != null ? viewModelLoading.getValue() : null;
                // A null editing value unboxes to false and gives translationZ -1, while true
                // gives 1. The raw Boolean, possibly null, is what animateVisibility receives.
                boolean loading = safeUnbox(viewModelLoadingValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(loading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                contentTranslationZ = loading ? 1 : -1;
            }
            else {
                viewModelLoadingValue = null;
                contentTranslationZ = 0;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Boolean> viewModelMapEnabled = viewModel != null ? viewModel.getProgressIncompleteLive() : null;
                updateLiveDataRegistration(3, viewModelMapEnabled);
                viewModelMapEnabledValue = safeUnbox(viewModelMapEnabled != null ? viewModelMapEnabled.getValue() : null);
                // Example: progress incomplete false makes mapDisabled true, so the action button
                // gets alpha 0.3 and is disabled. True gives alpha 1.0 and enables it.
                boolean mapDisabled = !viewModelMapEnabledValue;
                if((dirtyFlags & 0x38L) != 0) {
                    if(mapDisabled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                prevButtonAlpha = mapDisabled ? 0.3F : 1.0F;
            }
            else {
                viewModelMapEnabledValue = false;
                prevButtonAlpha = 0.0F;
            }
        }
        else {
            viewModelLoadingValue = null;
            viewModelExerciseValue = null;
            viewModelMapEnabledValue = false;
            viewModelVisibleValue = false;
            contentTranslationZ = 0;
            prevButtonAlpha = 0.0F;
            viewModelExerciseIsNull = false;
        }
        int categoryColor;
        String categoryName;
        // The exercise's first category, if any, supplies both the tint color and the title.
        // getFromList returns null for an index past the end, so an empty category list gives
        // color 0 and a null name.
        if ((dirtyFlags & 0x1400L) != 0) {
            Exercise exercise = viewModelExerciseValue != null ? viewModelExerciseValue.getExercise() : null;
            List<Category> categories = exercise != null ? exercise.getCategories() : null;
            Category category = categories != null ? getFromList(categories, 0) : null;
            categoryColor = (dirtyFlags & 0x1000L) != 0 && category != null ? category.getColorInt() : 0;
            categoryName = (dirtyFlags & 0x400L) != 0 && category != null ? category.getName() : null;
        }
        else {
            categoryName = null;
            categoryColor = 0;
        }
        String title;
        int backgroundColor;
        // With no update event, the title is the R.string.empty resource and the tint is the white
        // color resource. With an event, both come from the first category.
        if ((dirtyFlags & 0x32L) != 0) {
                title = viewModelExerciseIsNull ? this.titleText.getResources().getString(R.string.empty) : categoryName;
                backgroundColor = viewModelExerciseIsNull ? getColorFromResource(this.contentLayout, R.color.white) : categoryColor;
        }
        else {
            title = null;
            backgroundColor = 0;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A single-color ColorStateList gives every state of the content layout's background
            // the same tint.
            this.contentLayout.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // translationZ exists only from API 21, so older devices skip the elevation change but
            // still animate visibility.
            if (getBuildSdkInt() >= 21) {
                this.contentLayout.setTranslationZ(contentTranslationZ);
            }
            // The same editing Boolean drives three views. Only the last argument differs: true
            // for the content layout and false for the other two.
            BindingAdaptersKt.animateVisibility(this.contentLayout, viewModelLoadingValue, true, true);
            BindingAdaptersKt.animateVisibility(this.rightImage, viewModelLoadingValue, true, false);
            BindingAdaptersKt.animateVisibility(this.bottomLayout, viewModelLoadingValue, true, false);
        }
        // Listeners are attached only on a full rebind. They read this.viewModel at click time, so
        // a later setViewModel needs no new listeners.
        if ((dirtyFlags & 0x20L) != 0) {
            this.contentLayout.setOnClickListener(mBackClickListener);
            this.actionButton.setOnClickListener(mPrevClickListener);
            this.bottomLayout.setOnClickListener(mCancelClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // setAlpha needs API 11, while the enabled state is set on every version.
            if (getBuildSdkInt() >= 11) {
                this.actionButton.setAlpha(prevButtonAlpha);
            }
            this.actionButton.setEnabled(viewModelMapEnabledValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdaptersKt.setVisibleOrInvisible(this.actionButton, viewModelVisibleValue);
            BindingAdaptersKt.setVisibleOrInvisible(this.rootLayout, viewModelVisibleValue);
        }
    }

    @Override
    public final void onClick(int sourceId , View view) {
        // Id 3 comes from the content layout, 2 from the bottom layout and 1 from the action
        // button. Each case reads the field once and does nothing when no view model is set, so
        // clicks before setViewModel are ignored.
        switch(sourceId) {
            case 3: {
                TrMapViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.markDeactivated();
                }
                break;
            }
            case 2: {
                TrMapViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.cancelEdit();
                }
                break;
            }
            case 1: {
                TrMapViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.requestReset();
                }
                break;
            }
        }
    }

    // bit set per stale binding; all bits set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

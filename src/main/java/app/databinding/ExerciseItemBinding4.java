/*
 * Binds an ExpandableExerciseItem to an exercise card: a title TextView, a footer and an inner
 * layout whose visibility follows the item, and five nested bindings fed from the item's
 * ExerciseViewModel. setViewModel and observed changes only set bits in mDirtyFlags and request a
 * rebind; executeBindings later snapshots those bits, updates only what they cover, then runs the
 * nested bindings. Bits 0x1 to 0x20 belong to the six observed local fields, 0x40 to a new view
 * model and 0x80 to a full invalidate. The title and visibility LiveData are re-registered on each
 * pass, so their changes come back in through onFieldChange.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.MutableLiveData;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.exercise.anim.ExpandableExerciseItem;
import de.sollatec.kitu.R;
import exercise.ExerciseActionsViewModel;
import exercise.ExerciseMediaViewModel;
import exercise.ExerciseModeViewModel;
import exercise.ExerciseVariationViewModel;
import exercise.ExerciseViewModel;

public class ExerciseItemBinding4 extends ContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // included layouts per parent view: layout names, binding indices and layout ids
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The first argument is the position of the parent view in the bindings array, and the int
        // arrays say where each included binding lands. So bindings[4] is the include under view
        // 0, bindings[8] the one under view 1, and bindings[5] to [7] the three under view 2. The
        // size of 9 matches the count passed to mapBindings.
        sIncludes.setIncludes(
            0,
            new String[] {"include_item_exercise_top_bar"},
            new int[] {4},
            new int[] { R.layout.include_item_exercise_top_bar});
        sIncludes.setIncludes(
            1,
            new String[] {"include_item_exercise_bottom_buttons"},
            new int[] {8},
            new int[] { R.layout.include_item_exercise_bottom_buttons});
        sIncludes.setIncludes(
            2,
            new String[] {"include_item_exercise_media_container", "include_item_exercise_stats_bar", "include_item_exercise_level_bar"},
            new int[] {5, 6, 7},
            new int[] { R.layout.include_item_exercise_media_container, R.layout.include_item_exercise_stats_bar, R.layout.include_item_exercise_level_bar});
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout rootLayout;
    private final ExerciseBottomButtonsBindingBase bottomButtons;
    private final TextView titleView;

    public ExerciseItemBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array with views and included bindings using sIncludes; the
        // private constructor then casts each slot by its index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ExerciseItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are reserved, one for each onFieldChange case 0 to 5. Slots 0, 2, 7, 5,
        // 6 and 4 go to the base class, and each cast must match what mapBindings put in that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (ContentSectionBinding) bindings[7]
            , (ImageItemBinding) bindings[5]
            , (ExerciseTopBarBinding) bindings[6]
            , (CategoryItemBinding) bindings[4]
            );
        this.root.setTag(null);
        this.footer.setTag(null);
        // Registers each included binding as contained in this one, so their rebind requests are
        // served by this binding's pass.
        setContainedBinding(headerView);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.bottomButtons = (ExerciseBottomButtonsBindingBase) bindings[8];
        setContainedBinding(bottomButtons);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setContainedBinding(listView);
        setContainedBinding(infoView);
        setContainedBinding(statusView);
        setRootTag(root);
        // Ends with a full invalidate so the first pass binds everything.
        invalidateAll();
    }
    /**
     * fieldId 0 signals a change to the whole observed object; returning true tells the caller a
     * rebind is needed. Each handler owns one bit, here 0x4.
     */
    private boolean onChangeStatsBar(ContentSectionBinding statsBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaContainer(ImageItemBinding mediaContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLevelBar(ExerciseTopBarBinding levelBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomButtons(CategoryItemBinding bottomButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Title LiveData in slot 1 sets 0x2, which in executeBindings re-reads the description and
     * updates titleView only.
     */
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<Spannable> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Visibility LiveData in slot 3 sets 0x8, which re-reads getContentVisible and updates footer
     * and rootLayout only.
     */
    private boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<Boolean> visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first; any nested binding with pending work also
        // counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusView.hasPendingBindings()) {
            return true;
        }
        if (listView.hasPendingBindings()) {
            return true;
        }
        if (infoView.hasPendingBindings()) {
            return true;
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        if (bottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs because 0x80 falls inside every mask in executeBindings, so
            // this one bit drives all branches. Nested bindings keep their own flags, so they are
            // invalidated separately.
            mDirtyFlags = 0x80L;
        }
        statusView.invalidateAll();
        listView.invalidateAll();
        infoView.invalidateAll();
        headerView.invalidateAll();
        bottomButtons.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; executeBindings registers
        // slots 1 and 3.
        switch (localFieldId) {
            case 0 :
                return onChangeLevelBar((ExerciseTopBarBinding) object, fieldId);
            case 1 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeStatsBar((ContentSectionBinding) object, fieldId);
            case 3 :
                return onChangeVisibility((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeBottomButtons((CategoryItemBinding) object, fieldId);
            case 5 :
                return onChangeMediaContainer((ImageItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to every nested binding so their LiveData observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
        listView.setLifecycleOwner(lifecycleOwner);
        infoView.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
        bottomButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false without touching state.
        if (13 == variableId) {
            setViewModel((ExpandableExerciseItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ExpandableExerciseItem viewModel) {
        // Writes the inherited content field; bit 0x40 then makes executeBindings re-read
        // everything from it.
        content = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change arriving mid-pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visibilityGet = null;
        ExerciseViewModel contentGet = null;
        Spannable titleTextGet = null;
        ExpandableExerciseItem content = this.content;
        ExerciseVariationViewModel descriptionInfoAndroidxLifecycleLiveDataExerciseCardBindingBase = null;
        LiveData<Boolean> visibility = null;
        LiveData<Spannable> titleText = null;
        ExerciseActionsViewModel actionsAndroidxLifecycleLiveDataExerciseActionsViewModel = null;
        ExerciseModeViewModel detailsInfoAndroidxLifecycleLiveDataExerciseModeViewModel = null;
        ExerciseMediaViewModel mediaInfoAndroidxLifecycleLiveDataExerciseMediaViewModel = null;

        // 0xca covers full invalidate (0x80), new model (0x40), visibility (0x08) and title
        // (0x02). Example: a title change alone gives 0x02, so the 0xc2 branch runs but its 0xc0
        // part does not, and the four section models are not re-read.
        if ((dirtyFlags & 0xcaL) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                // A null item or null inner view model leaves every local null, so sections
                // receive null and the title is set to null.
                contentGet = (content != null) ? content.getViewModel() : null;
                if (((dirtyFlags & 0xc0L) != 0) && (contentGet != null)) {
                    descriptionInfoAndroidxLifecycleLiveDataExerciseCardBindingBase = contentGet.getDescriptionInfo();
                    actionsAndroidxLifecycleLiveDataExerciseActionsViewModel = contentGet.getActions();
                    detailsInfoAndroidxLifecycleLiveDataExerciseModeViewModel = contentGet.getDetailsInfo();
                    mediaInfoAndroidxLifecycleLiveDataExerciseMediaViewModel = contentGet.getMediaInfo();
                }
                if (contentGet != null) {
                    titleText = contentGet.getDescription();
                }
                // A null argument drops whatever slot 1 observed before, so a replaced item no
                // longer drives this view.
                updateLiveDataRegistration(1, titleText);
                if (titleText != null) {
                    titleTextGet = titleText.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                visibility = (content != null) ? content.getContentVisible() : null;
                updateLiveDataRegistration(3, visibility);
                if (visibility != null) {
                    visibilityGet = visibility.getValue();
                }
            }
        }

        // visibilityGet is null when there is no item or no value yet; it is passed on as it is.
        if ((dirtyFlags & 0xc8L) != 0) {
            app.ui.binding.BindingAdaptersKt.setVisibilityFromFlag(this.footer, visibilityGet);
            app.ui.binding.BindingAdaptersKt.setVisibilityFromFlag(this.rootLayout, visibilityGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Sections are pushed only on a new model or a full invalidate; statusView receives
            // the whole item rather than its inner view model.
            this.headerView.setSection(descriptionInfoAndroidxLifecycleLiveDataExerciseCardBindingBase);
            this.bottomButtons.setModel(actionsAndroidxLifecycleLiveDataExerciseActionsViewModel);
            this.listView.setItem(mediaInfoAndroidxLifecycleLiveDataExerciseMediaViewModel);
            this.infoView.setExerciseData(detailsInfoAndroidxLifecycleLiveDataExerciseModeViewModel);
            this.statusView.setViewModel(content);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleTextGet);
        }
        // Nested bindings run after their variables are set above, so they bind the new values in
        // this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(statusView);
        androidx.databinding.ViewDataBinding.executeBindingsOn(listView);
        androidx.databinding.ViewDataBinding.executeBindingsOn(infoView);
        androidx.databinding.ViewDataBinding.executeBindingsOn(headerView);
        androidx.databinding.ViewDataBinding.executeBindingsOn(bottomButtons);
    }
    // dirty flag; every bit is set until the first full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

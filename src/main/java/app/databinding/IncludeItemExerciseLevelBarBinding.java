/*
 * Binds one exercise's variation view model to a row of three option texts and sends taps back to
 * it. The constructor maps the row and its three TextViews, builds one ClickHandler per option,
 * and ends with invalidateAll, which sets the first-pass bit and asks for a rebind. setSection and
 * onFieldChange only set dirty bits and request a rebind. executeBindings then takes and clears
 * the bits, re-registers all twelve LiveData sources through observe and pushes their values to
 * the views. onClick reads the same section field, so a tap while no section is set does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import exercise.ExerciseVariationViewModel;

/**
 * Binding of include_item_exercise_level_bar: the root row holds the three variation options
 * (slots 1 to 3). Each option shows its title in its colour, is enabled while it is not the
 * selected one, and a tap selects that variation. Options two and three show only when the
 * exercise has that variation; the row shows while variations are shown.
 */
public class IncludeItemExerciseLevelBarBinding extends ContentSectionBinding implements ClickHandler.Listener {

    /**
     * Both are null: the layout has no included layouts and no extra id-mapped views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView optionOne;
    private final TextView optionTwo;
    private final TextView optionThree;
    private final View.OnClickListener optionOneClick;
    private final View.OnClickListener optionTwoClick;
    private final View.OnClickListener optionThreeClick;
    // 0x1 any observed field, 0x2 the section, 0x4 first pass
    private long dirtyFlags = -1L;

    public IncludeItemExerciseLevelBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the number of views to map: the root row at index 0 and the three options at
        // indices 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IncludeItemExerciseLevelBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 observed fields: shown, hasVariation1/2, three titles, three colours, three active flags.
        super(bindingComponent, root, 12, (LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.optionOne = (TextView) bindings[1];
        this.optionOne.setTag(null);
        this.optionTwo = (TextView) bindings[2];
        this.optionTwo.setTag(null);
        this.optionThree = (TextView) bindings[3];
        this.optionThree.setTag(null);
        setRootTag(root);
        // The numbers 1 to 3 come back as sourceId in onClick, where they become the variation
        // indices 0 to 2.
        this.optionOneClick = new ClickHandler(this, 1);
        this.optionTwoClick = new ClickHandler(this, 2);
        this.optionThreeClick = new ClickHandler(this, 3);
        // Schedules the first pass, which attaches the click listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which is harmless because every pass rebinds
            // everything; the 0x4 bit makes the next pass attach the listeners again.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 13 is the variable id of section; any other id is refused by returning false.
        if (13 == variableId) {
            setSection((ExerciseVariationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSection(@Nullable ExerciseVariationViewModel section) {
        this.viewModel = section;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any of the twelve LiveData sources changed. One bit is enough because executeBindings
        // re-reads all of them, and returning true asks for a rebind.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ExerciseVariationViewModel section = this.viewModel;
        if (section != null) {
            // For example, option two's handler has sourceId 2, which selects index 1.
            section.selectVariation(sourceId - 1);
        }
    }

    private <T> T observe(int fieldId, @Nullable LiveData<T> data) {
        updateLiveDataRegistration(fieldId, data);
        // Replaces whatever was registered at this local field id, so swapping the section moves
        // every observation to the new view model. A null source clears the slot and yields null.
        return data != null ? data.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ExerciseVariationViewModel section = this.viewModel;
        // The listeners never change, so they are attached only on the pass that follows
        // invalidateAll.
        if ((flags & 0x4L) != 0) {
            optionOne.setOnClickListener(optionOneClick);
            optionTwo.setOnClickListener(optionTwoClick);
            optionThree.setOnClickListener(optionThreeClick);
        }
        // Every pass re-reads all twelve values, whatever bits are set; with no section, each
        // value is null.
        Boolean shown = observe(0, section != null ? section.getVariationsShown() : null);
        Boolean hasOne = observe(1, section != null ? section.getHasVariation1() : null);
        Boolean hasTwo = observe(2, section != null ? section.getHasVariation2() : null);
        String titleOne = observe(3, section != null ? section.getVariation1Title() : null);
        String titleTwo = observe(4, section != null ? section.getVariation2Title() : null);
        String titleThree = observe(5, section != null ? section.getVariation3Title() : null);
        Integer colorOne = observe(6, section != null ? section.getOption0Color() : null);
        Integer colorTwo = observe(7, section != null ? section.getOption1Color() : null);
        Integer colorThree = observe(8, section != null ? section.getOption2Color() : null);
        Boolean activeOne = observe(9, section != null ? section.getOption0Active() : null);
        Boolean activeTwo = observe(10, section != null ? section.getOption1Active() : null);
        Boolean activeThree = observe(11, section != null ? section.getOption2Active() : null);

        BindingAdaptersKt.setVisibilityFromFlag(container, shown);
        // Option two's visibility follows hasVariation1 and option three's follows hasVariation2;
        // option one has no visibility binding.
        BindingAdaptersKt.setVisibilityFromFlag(optionTwo, hasOne);
        BindingAdaptersKt.setVisibilityFromFlag(optionThree, hasTwo);
        TextViewBindingAdapter.setText(optionOne, titleOne);
        TextViewBindingAdapter.setText(optionTwo, titleTwo);
        TextViewBindingAdapter.setText(optionThree, titleThree);
        applyColor(optionOne, colorOne);
        applyColor(optionTwo, colorTwo);
        applyColor(optionThree, colorThree);
        // safeUnbox turns null into false, so an option whose active flag is unknown is disabled.
        optionOne.setEnabled(ViewDataBinding.safeUnbox(activeOne));
        optionTwo.setEnabled(ViewDataBinding.safeUnbox(activeTwo));
        optionThree.setEnabled(ViewDataBinding.safeUnbox(activeThree));
    }

    /**
     * -1 means no colour was resolved yet; the text keeps its colour then.
     */
    private static void applyColor(TextView view, @Nullable Integer color) {
        if (color != null && color != -1) {
            view.setTextColor(color);
        }
    }
}

/*
 * Binds a ContentViewModel to a screen with a title, a subtitle, a divider, a footer area and
 * three action buttons. Each of the view model's fourteen observables is registered in its own
 * slot, 0 to 13, whose dirty bit is 1 shifted left by the slot number. When an observable changes,
 * onFieldChange routes to a per-slot handler that sets that bit, and the base class then schedules
 * executeBindings, which re-reads only the dirty slots and writes them to their views.
 * setViewModel sets the view-model bit and invalidateAll sets the full-rebind bit; every mask in
 * executeBindings includes both, so either one refreshes all slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.BindingAdaptersKt;
import app.navigation.ContentViewModel;
import de.sollatec.kitu.R;

public class MainContentBindingImpl extends ExerciseDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only main_content is found by id, at index 8; mapBindings fills indices 0 to 7 from the
        // layout's tagged views, giving the 9 entries requested below.
        viewsWithIds.put(R.id.main_content, 8);
    }

    // views
    @NonNull
    private final View dividerView;

    /**
     * Receives the subtitle text, while titleText gets the title.
     */
    @NonNull
    private final AppCompatTextView titleView2;

    /**
     * Shown or hidden from the enabled flag through setVisibilityFromFlag.
     */
    @NonNull
    private final LinearLayout footerLayout;

    // bits 0x1..0x2000 mark the observables, 0x4000 the view model, 0x8000 a full rebind
    private long dirtyFlags = -1L;

    /**
     * 9 is the size of the view array that mapBindings returns; includedViews is null because this
     * layout nests no other binding.
     */
    public MainContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedViews, viewsWithIds));
    }

    private MainContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 14 reserves the observable slots 0 to 13 that onFieldChange handles; views 2, 3 and 5
        // are not passed up but are kept in this class's own fields.
        super(bindingComponent, root, 14
                , (FrameLayout) bindings[0]
                , (AppCompatTextView) bindings[4]
                , (LinearLayout) bindings[8]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[1]
        );
        // setTag(null) removes the lookup tags now that the views are held in fields.
        this.container.setTag(null);
        this.primaryAction.setTag(null);
        this.titleView2 = (AppCompatTextView) bindings[2];
        this.titleView2.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.footerLayout = (LinearLayout) bindings[5];
        this.footerLayout.setTag(null);
        this.secondaryAction.setTag(null);
        this.tertiaryAction.setTag(null);
        this.titleText.setTag(null);
        // setRootTag stores this binding on root so DataBindingUtil.getBinding can find it later;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that every flag writer takes, so a bit set on another thread is
        // seen here.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8000 alone is enough: every mask in executeBindings contains it, so all fourteen
            // slots are re-read and all views written.
            dirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Field id 0 is what an ObservableField or ObservableBoolean reports when its value is set.
     * Any other id is ignored, and returning false means no rebind is scheduled. This handler
     * covers slot 4, bit 0x10, which is primaryAction's click listener.
     */
    private boolean onChangePrimaryClick(@NonNull ObservableField<View.OnClickListener> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 6, bit 0x40; executeBindings turns the value into primaryAction's text.
     */
    private boolean onChangeCaption(@NonNull ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 9, bit 0x200; the value becomes primaryAction's text color.
     */
    private boolean onChangeIconTint(@NonNull ObservableField<Integer> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 7, bit 0x80; drives primaryAction's visibility.
     */
    private boolean onChangeSelected(@NonNull ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 12, bit 0x1000; executeBindings re-reads tertiaryAction's click listener and reattaches
     * it.
     */
    private boolean onChangeTertiaryClick(@NonNull ObservableField<View.OnClickListener> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 11, bit 0x800; becomes tertiaryAction's text.
     */
    private boolean onChangeHint(@NonNull ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 10, bit 0x400; becomes tertiaryAction's text color.
     */
    private boolean onChangeLabelColor(@NonNull ObservableField<Integer> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 5, bit 0x20; controls footerLayout's visibility rather than any view's enabled state.
     */
    private boolean onChangeEnabled(@NonNull ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 8, bit 0x100; secondaryAction's click listener.
     */
    private boolean onChangeSecondaryClick(@NonNull ObservableField<View.OnClickListener> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 13, bit 0x2000; becomes secondaryAction's text.
     */
    private boolean onChangeFooter(@NonNull ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2000L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 3, bit 0x8; becomes secondaryAction's text color.
     */
    private boolean onChangeTextColor(@NonNull ObservableField<Integer> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 1, bit 0x2; becomes titleView2's text.
     */
    private boolean onChangeSubtitle(@NonNull ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 0, bit 0x1; becomes titleText's text.
     */
    private boolean onChangeTitle(@NonNull ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Slot 2, bit 0x4; controls dividerView's visibility.
     */
    private boolean onChangeVisible(@NonNull ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, so this
        // switch must stay in step with those calls; an id outside 0 to 13 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTextColor((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangePrimaryClick((ObservableField<View.OnClickListener>) object, fieldId);
            case 5:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCaption((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeSecondaryClick((ObservableField<View.OnClickListener>) object, fieldId);
            case 9:
                return onChangeIconTint((ObservableField<Integer>) object, fieldId);
            case 10:
                return onChangeLabelColor((ObservableField<Integer>) object, fieldId);
            case 11:
                return onChangeHint((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeTertiaryClick((ObservableField<View.OnClickListener>) object, fieldId);
            case 13:
                return onChangeFooter((ObservableField<String>) object, fieldId);

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the only accepted variable id; other ids return false.
        if (13 == variableId) {
            setViewModel((ContentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ContentViewModel viewModel) {
        // Setting bit 0x4000 makes every slot re-register against the new model's observables on
        // the next pass. notifyPropertyChanged(13) tells listeners on this binding that the
        // variable changed, and requestRebind schedules that pass. A null model leaves every value
        // at its default.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Flags are copied and cleared under the lock, so a change arriving while views are being
        // written sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ContentViewModel viewModel = this.viewModel;
        // Defaults used when the view model or an observable is null: null text, false flags, 0
        // colors and null listeners.
        String stringTitle = null;
        String stringSubtitleValue = null;
        boolean visibleGet = false;
        int textColorValue = 0;
        View.OnClickListener primaryClick = null;
        boolean enabledGet = false;
        String captionGet = null;
        boolean selectedGet = false;
        View.OnClickListener secondaryClick = null;
        int iconTintValue = 0;
        int labelColorValue = 0;
        String stringHintValue = null;
        View.OnClickListener tertiaryClickValue = null;
        String stringFooterValue = null;

        // 0xffff covers all fourteen slot bits plus 0x4000 and 0x8000. If none is set nothing is
        // read, and the writes below are skipped too, because each of their masks lies inside it.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Example: title.set(...) makes onChangeTitle set 0x1, so dirtyFlags is 0x1, and only
            // this block and the titleText write run. After setViewModel, bit 0x4000 matches here
            // and in every other block.
            if ((dirtyFlags & 0xc001L) != 0) {
                ObservableField<String> title = null;
                if (viewModel != null) {
                    title = viewModel.getTitle();
                }
                // updateRegistration moves slot 0's listener to the current title field, or drops
                // it when title is null, so a replaced view model no longer notifies this binding
                // through its old field.
                updateRegistration(0, title);
                if (title != null) {
                    stringTitle = title.get();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                ObservableField<String> subtitle = null;
                if (viewModel != null) {
                    subtitle = viewModel.getSubtitle();
                }
                updateRegistration(1, subtitle);
                if (subtitle != null) {
                    stringSubtitleValue = subtitle.get();
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                ObservableBoolean visible = null;
                if (viewModel != null) {
                    visible = viewModel.isVisible();
                }
                updateRegistration(2, visible);
                if (visible != null) {
                    visibleGet = visible.get();
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                ObservableField<Integer> textColor = null;
                if (viewModel != null) {
                    textColor = viewModel.getTextColor();
                }
                updateRegistration(3, textColor);
                // safeUnbox turns a null Integer into 0, so a missing color is written as 0.
                textColorValue = safeUnbox(textColor != null ? textColor.get() : null);
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                ObservableField<View.OnClickListener> primaryClickGet = null;
                if (viewModel != null) {
                    primaryClickGet = viewModel.getPrimaryClick();
                }
                updateRegistration(4, primaryClickGet);
                if (primaryClickGet != null) {
                    primaryClick = primaryClickGet.get();
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                ObservableBoolean enabled = null;
                if (viewModel != null) {
                    enabled = viewModel.isEnabled();
                }
                updateRegistration(5, enabled);
                if (enabled != null) {
                    enabledGet = enabled.get();
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                ObservableField<String> caption = null;
                if (viewModel != null) {
                    caption = viewModel.getCaption();
                }
                updateRegistration(6, caption);
                if (caption != null) {
                    captionGet = caption.get();
                }
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                ObservableBoolean selected = null;
                if (viewModel != null) {
                    selected = viewModel.isSelected();
                }
                updateRegistration(7, selected);
                if (selected != null) {
                    selectedGet = selected.get();
                }
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                ObservableField<View.OnClickListener> secondaryClickGet = null;
                if (viewModel != null) {
                    secondaryClickGet = viewModel.getSecondaryClick();
                }
                updateRegistration(8, secondaryClickGet);
                if (secondaryClickGet != null) {
                    secondaryClick = secondaryClickGet.get();
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                ObservableField<Integer> iconTint = null;
                if (viewModel != null) {
                    iconTint = viewModel.getIconTint();
                }
                updateRegistration(9, iconTint);
                iconTintValue = safeUnbox(iconTint != null ? iconTint.get() : null);
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                ObservableField<Integer> labelColor = null;
                if (viewModel != null) {
                    labelColor = viewModel.getLabelColor();
                }
                updateRegistration(10, labelColor);
                labelColorValue = safeUnbox(labelColor != null ? labelColor.get() : null);
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                ObservableField<String> hint = null;
                if (viewModel != null) {
                    hint = viewModel.getHint();
                }
                updateRegistration(11, hint);
                if (hint != null) {
                    stringHintValue = hint.get();
                }
            }
            // 0xd000 is 0x1000 plus the two rebind bits; 0xe000 below is 0x2000 plus the same two.
            if ((dirtyFlags & 0xd000L) != 0) {
                ObservableField<View.OnClickListener> tertiaryClick = null;
                if (viewModel != null) {
                    tertiaryClick = viewModel.getTertiaryClick();
                }
                updateRegistration(12, tertiaryClick);
                if (tertiaryClick != null) {
                    tertiaryClickValue = tertiaryClick.get();
                }
            }
            if ((dirtyFlags & 0xe000L) != 0) {
                ObservableField<String> footer = null;
                if (viewModel != null) {
                    footer = viewModel.getFooter();
                }
                updateRegistration(13, footer);
                if (footer != null) {
                    stringFooterValue = footer.get();
                }
            }
        }

        // Views are written only for slots whose mask matched, using the values read above; a view
        // whose slot did not match keeps what it already shows.
        if ((dirtyFlags & 0xc010L) != 0) {
            this.primaryAction.setOnClickListener(primaryClick);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.primaryAction, captionGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            this.primaryAction.setTextColor(iconTintValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // The selected flag reaches primaryAction through
            // BindingAdaptersKt.setVisibilityFromFlag; visible and enabled below do the same for
            // dividerView and footerLayout.
            BindingAdaptersKt.setVisibilityFromFlag(this.primaryAction, selectedGet);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            TextViewBindingAdapter.setText(this.titleView2, stringSubtitleValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(this.dividerView, visibleGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(this.footerLayout, enabledGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.secondaryAction.setOnClickListener(secondaryClick);
        }
        // The footer string lands on secondaryAction, so a change to footer alone rewrites that
        // button's text.
        if ((dirtyFlags & 0xe000L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryAction, stringFooterValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.secondaryAction.setTextColor(textColorValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            this.tertiaryAction.setOnClickListener(tertiaryClickValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryAction, stringHintValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            this.tertiaryAction.setTextColor(labelColorValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // With a null view model, stringTitle stays null and the title text is set to null.
            TextViewBindingAdapter.setText(this.titleText, stringTitle);
        }
    }
}

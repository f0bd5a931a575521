/*
 * Binds a layout of two square images to an ExerciseInfoViewModel: the root LinearLayout's
 * visibility, and for each image an icon URL and a tint colour, plus a visibility for the second
 * image, each read from its own LiveData. Every LiveData is registered under a local field id from
 * 0 to 5, so its changes come back through onFieldChange, which maps the id to one dirty bit.
 * setModel adds bit 0x40 and invalidateAll sets 0x80. executeBindings takes the bits under the
 * lock and re-reads and re-applies only the values whose own bit, or the model or
 * full-invalidation bit, is set.
 */
package app.databinding;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.customviews.SquareImageView;
import exercise.ExerciseInfoViewModel;

public class ExerciseHeadingBinding
extends SquareImageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final SquareImageView mboundView2;
    /**
     * Bits: 0x1 root visibility, 0x2 second-image visibility, 0x4 second icon URL, 0x8 second
     * colour, 0x10 first icon URL, 0x20 first colour, 0x40 new model, 0x80 full invalidation; it
     * starts all ones until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ExerciseHeadingBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects three views: index 0 the root LinearLayout, index 1 the square
        // image kept by the base class, and index 2 the second image.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ExerciseHeadingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Six local observable fields are declared, one for each LiveData that executeBindings
        // registers.
        super(bindingComponent, view, 6, (SquareImageView)bindings[1]);
        this.squareImage.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (SquareImageView)bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Like the five handlers below, this accepts only fieldId 0, sets its own bit (0x20 for the
     * primary colour) and returns true, which marks the binding for a rebind.
     */
    private boolean onChangeViewModelColor(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(MutableLiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeViewModelVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelIconRes(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeViewModelSubtitle(MutableLiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeViewModelSelected(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x80 drops other pending bits, but every mask in executeBindings includes
            // 0x80, so all six values are re-read and every view is refreshed.
            this.mDirtyFlags = 0x80L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelVisible((MutableLiveData<Boolean>)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelSelected((MutableLiveData<Boolean>)object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelSubtitle((MutableLiveData<String>)object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelIconRes((MutableLiveData<Integer>)object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelTitle((MutableLiveData<String>)object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelColor((MutableLiveData<Integer>)object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (13 == variableId) {
            this.setModel((ExerciseInfoViewModel)variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setModel(ExerciseInfoViewModel exerciseInfoViewModel) {
        this.mModel = exerciseInfoViewModel;
        synchronized (this) {
            // Bit 0x40 is part of all six value masks, so a new model re-reads and re-registers
            // every LiveData without resetting the fixed backgrounds.
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Integer iconRes;
        long dirtyFlags;
        Boolean visible;
        String title;
        Boolean selected;
        String subtitle;
        Integer color;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ExerciseInfoViewModel exerciseInfoViewModel = this.mModel;
        if ((0xFFL & dirtyFlags) != 0L) {
            // Each block tests its own bit together with 0xC0; for example a primary-colour change
            // alone gives dirty 0x20, which matches only 0xE0, so only color is re-read and the
            // other locals stay null and are not applied.
            if ((dirtyFlags & 0xC1L) != 0L) {
                LiveData<Boolean> visibleData = exerciseInfoViewModel != null ? exerciseInfoViewModel.getVisible() : null;
                // Registering under id 0 replaces whatever LiveData that id watched before; with a
                // null model the registered source and the value are both null.
                this.updateLiveDataRegistration(0, visibleData);
                visible = visibleData != null ? visibleData.getValue() : null;
            } else {
                visible = null;
            }
            if ((dirtyFlags & 0xC2L) != 0L) {
                LiveData<Boolean> selectedData = exerciseInfoViewModel != null ? exerciseInfoViewModel.getHasSecondaryCategory() : null;
                this.updateLiveDataRegistration(1, selectedData);
                selected = selectedData != null ? selectedData.getValue() : null;
            } else {
                selected = null;
            }
            if ((dirtyFlags & 0xC4L) != 0L) {
                LiveData<String> subtitleData = exerciseInfoViewModel != null ? exerciseInfoViewModel.getSecondaryIconUrl() : null;
                this.updateLiveDataRegistration(2, subtitleData);
                subtitle = subtitleData != null ? subtitleData.getValue() : null;
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0xC8L) != 0L) {
                LiveData<Integer> iconResData = exerciseInfoViewModel != null ? exerciseInfoViewModel.getSecondaryColor() : null;
                this.updateLiveDataRegistration(3, iconResData);
                iconRes = iconResData != null ? iconResData.getValue() : null;
            } else {
                iconRes = null;
            }
            if ((dirtyFlags & 0xD0L) != 0L) {
                LiveData<String> titleData = exerciseInfoViewModel != null ? exerciseInfoViewModel.getPrimaryIconUrl() : null;
                this.updateLiveDataRegistration(4, titleData);
                title = titleData != null ? titleData.getValue() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0xE0L) != 0L) {
                LiveData<Integer> colorData = exerciseInfoViewModel != null ? exerciseInfoViewModel.getPrimaryColor() : null;
                this.updateLiveDataRegistration(5, colorData);
                color = colorData != null ? colorData.getValue() : null;
            } else {
                color = null;
            }
        } else {
            visible = null;
            selected = null;
            iconRes = null;
            subtitle = null;
            title = null;
            color = null;
        }
        // The fixed heading background drawable is applied only on full invalidation, and in that
        // pass it is set before the tint calls below, which pass no drawable of their own.
        if ((dirtyFlags & 0x80L) != 0L) {
            ViewBindingAdapter.setBackground(this.squareImage, AppCompatResources.getDrawable(this.squareImage.getContext(), R.drawable.background_exercise_heading_view));
            ViewBindingAdapter.setBackground(this.mboundView2, AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.background_exercise_heading_view));
        }
        if ((dirtyFlags & 0xD0L) != 0L) {
            // squareImage shows the primary icon URL tinted by the primary colour, while
            // mboundView2 shows the secondary URL and colour and is shown or hidden by the
            // secondary-category flag.
            BindingAdaptersKt.loadImage(this.squareImage, title, null, null, false, false);
        }
        if ((dirtyFlags & 0xE0L) != 0L) {
            BindingAdaptersKt.setTintedBackground(this.squareImage, null, color, false, false, null);
        }
        if ((dirtyFlags & 0xC1L) != 0L) {
            BindingAdaptersKt.setVisible(this.mboundView0, visible);
        }
        if ((dirtyFlags & 0xC2L) != 0L) {
            BindingAdaptersKt.setVisible(this.mboundView2, selected);
        }
        if ((dirtyFlags & 0xC4L) != 0L) {
            BindingAdaptersKt.loadImage(this.mboundView2, subtitle, null, null, false, false);
        }
        if ((dirtyFlags & 0xC8L) != 0L) {
            BindingAdaptersKt.setTintedBackground(this.mboundView2, null, iconRes, false, false, null);
        }
    }
}

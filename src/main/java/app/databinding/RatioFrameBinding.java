/*
 * Drives an image inside a ratio frame from an ExerciseMediaViewModel. A LiveData Boolean sets the
 * image's visibility, and a LiveData String is handed to the image loader as its source. The two
 * LiveData are observed through slots 0 and 1, and their callbacks set bits 0x1 and 0x2.
 * setMediaItem sets 0x4 and invalidateAll sets 0x8, each followed by a rebind request.
 * executeBindings takes and clears the bits, so a change to one LiveData re-reads and re-applies
 * only that value.
 */
package app.databinding;

import app.ui.binding.BindingAdaptersKt;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;


import de.sollatec.kitu.ui.customviews.RatioFrameLayout;
import exercise.ExerciseMediaViewModel;

public class RatioFrameBinding extends ExerciseImageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final RatioFrameLayout frameLayout;
    /**
     * Starts with every bit set, until the constructor's invalidateAll leaves only 0x8.
     */
    private long dirtyFlags = -1;

    public RatioFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private RatioFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two LiveData observer slots, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.frameLayout = (RatioFrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(dirtyFlags == 0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks (0xd and 0xe), so a full rebind applies both visibility and
            // image.
            dirtyFlags = (long)( 8 );
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object _localFieldObject
        , int localFieldStatus) {
        switch (localFieldId) {
            // Slot 0 holds the visibility LiveData and slot 1 the media-label LiveData, as
            // registered in executeBindings.
            case 0 :
                return onChangeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) _localFieldObject, localFieldStatus);
            case 1 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) _localFieldObject, localFieldStatus);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> ExerciseMediaItemDescription, int fieldId) {
        // Only status 0 marks the label as dirty; other statuses are reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<Boolean> ExerciseMediaItemVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            setMediaItem((ExerciseMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMediaItem(ExerciseMediaViewModel MediaItem) {
        this.mediaItem = MediaItem;
        synchronized(this) {
            // 0x4 is in both masks, so a new media item re-registers and re-reads both LiveData.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ExerciseMediaViewModel mediaItem = this.mediaItem;
        java.lang.String mediaItemDescriptionGetValue = null;
        LiveData<java.lang.String> mediaItemDescription = null;
        LiveData<java.lang.Boolean> mediaItemVisible1 = null;
        java.lang.Boolean mediaItemVisibleGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Visibility uses mask 0xd: it is re-read on a full rebind, a new item or a visibility
            // change.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (mediaItem != null) {
                        mediaItemVisible1 = mediaItem.getVisible();
                    }
                    // Registering moves the observer to the current item's LiveData, or drops it
                    // when the item or its LiveData is null.
                    updateLiveDataRegistration(0, mediaItemVisible1);
                    if (mediaItemVisible1 != null) {
                        mediaItemVisibleGetValue = mediaItemVisible1.getValue();
                    }
            }
            // The label uses mask 0xe: it is re-read on a full rebind, a new item or a label
            // change.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (mediaItem != null) {
                        mediaItemDescription = mediaItem.getMediaLabel();
                    }
                    updateLiveDataRegistration(1, mediaItemDescription);
                    if (mediaItemDescription != null) {
                        mediaItemDescriptionGetValue = mediaItemDescription.getValue();
                    }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // A null item or an empty LiveData passes null to the visibility adapter.
            BindingAdaptersKt.setVisibilityFromFlag(this.image, mediaItemVisibleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The label string is passed as the image source, with no drawables for either
            // placeholder argument.
            BindingAdaptersKt.loadImageWithOptions(this.image, mediaItemDescriptionGetValue, null, null, false, false);
        }
    }
}

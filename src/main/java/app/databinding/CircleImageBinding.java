/*
 * Keeps a circular avatar view in step with an AvatarItem by pushing the item's border colour and
 * the current value of its picture LiveData onto the view. Each kind of change sets a bit in
 * dirtyFlags. 0x1 means the picture LiveData changed, 0x2 means a new item was set, and 0x4 means
 * a full rebind. setAvatarItem and invalidateAll set their bit and then request a rebind.
 * executeBindings takes and clears the bits under the lock and touches only what those bits cover,
 * so a new bitmap alone refreshes the image without re-applying the border colour.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.avatar.AvatarItem;
import app.ui.binding.BindingAdaptersKt;

public class CircleImageBinding extends AvatarBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit 0x4.
     */
    private long dirtyFlags = -1;

    public CircleImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Only one view is mapped from the layout, the avatar at index 0, with no included layouts
        // and no extra view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private CircleImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[0]
            );
        this.avatar.setTag(null);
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
            // 0x4 lies inside both masks used by executeBindings (0x6 and 0x7), so a full rebind
            // re-applies both the border colour and the picture.
            dirtyFlags = (long)( 4 );
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object _localFieldObject
        , int localFieldStatus) {
        switch (localFieldId) {
            case 0 :
                return onChangePicture((LiveData<android.graphics.Bitmap>) _localFieldObject, localFieldStatus);
        }
        return false;
    }
    private boolean onChangePicture(LiveData<Bitmap> AvatarItemPicture, int fieldId) {
        // Only status 0 marks the picture as dirty; any other status is reported back as not
        // handled.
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
        // Only variable id 13 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (13 == variableId) {
            setAvatarItem((AvatarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAvatarItem(AvatarItem AvatarItem) {
        this.avatarItem = AvatarItem;
        synchronized(this) {
            dirtyFlags |= 0x2L;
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

        AvatarItem avatarItem = this.avatarItem;
        android.graphics.Bitmap avatarItemPictureGetValue = null;
        LiveData<android.graphics.Bitmap> avatarItemPicture = null;
        int colorInt = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // The border colour is read only for a new item or a full rebind (mask 0x6); with a
            // null item it stays 0.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (avatarItem != null) {
                        colorInt = avatarItem.getBorderColor();
                    }
            }
            if (avatarItem != null) {
                avatarItemPicture = avatarItem.getPicture();
            }
            // Registering slot 0 on every pass moves the observer to the current item's picture
            // LiveData, or drops it when the item or its picture is null.
            updateLiveDataRegistration(0, avatarItemPicture);
            if (avatarItemPicture != null) {
                avatarItemPictureGetValue = avatarItemPicture.getValue();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdaptersKt.setBorderColor(this.avatar, colorInt);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null item or an empty LiveData, the adapter receives a null bitmap.
            BindingAdaptersKt.setImageBitmapIfSet(this.avatar, avatarItemPictureGetValue);
        }
    }
}

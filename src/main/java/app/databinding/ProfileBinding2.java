/*
 * Binds the profile screen: a round profile image, three buttons and a root layout. A photo
 * selection controller supplies an observable int that sets the image's top margin. A profile view
 * model supplies LiveData for the border color and for either a bitmap or a picture URL as the
 * image source. Clicks go through three ClickHandler instances back to onClick, which forwards
 * them to whatever controller is held at click time. Dirty bits set by the setters and observers
 * choose which parts executeBindings refreshes.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import de.sollatec.kitu.R;
import de.sollatec.kitu.ui.profile.ProfileViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

import profile.photo.PhotoSelectionViewModel;
import androidx.appcompat.content.res.AppCompatResources;

public class ProfileBinding2 extends ProfileBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0x1 to 0x8 follow observable slots 0 to 3, 0x10 marks a new controller, 0x20 a new
     * profile view model and 0x40 a full refresh. 0x80 and 0x100 are only ever set on the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final Button mButtonLogout;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ProfileBinding2(DataBindingComponent bindingComponent, View root) {
        // All five views come from tags, since there is neither an include nor an id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (Button) bindings[4], (Button) bindings[3], (ConstraintLayout) bindings[0], (CircleImageView) bindings[1]);
        doneButton.setTag(null);
        galleryButton.setTag(null);
        rootLayout.setTag(null);
        mButtonLogout = (Button) bindings[2];
        mButtonLogout.setTag(null);
        profileImage.setTag(null);
        setRootTag(root);
        // Each handler carries the source id that onClick switches on. The listeners read
        // profileState only when clicked, so they stay valid after the controller is replaced.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        invalidateAll();
    }

    /**
     * Slot 3 holds the border color LiveData. Like the other handlers, this one reacts only to
     * fieldId 0.
     */
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the picture URL LiveData. Its change sets 0x2, which falls inside the avatar
     * mask 0x66, so the bitmap is re-read first and decides whether the URL is used.
     */
    private boolean onChangeName(androidx.lifecycle.MutableLiveData<String> name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatar(androidx.lifecycle.MutableLiveData<Bitmap> avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the controller's ObservableInt, registered with updateRegistration instead of the
     * LiveData variant.
     */
    private boolean onChangeState(androidx.databinding.ObservableInt state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the only bit that attaches the click listeners, so they are set once after
            // construction and again only on a later invalidateAll.
            mDirtyFlags = 0x40;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeState((androidx.databinding.ObservableInt) observable, fieldId);
            case 1:
                return onChangeName((androidx.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 2:
                return onChangeAvatar((androidx.lifecycle.MutableLiveData<Bitmap>) observable, fieldId);
            case 3:
                return onChangeCount((androidx.lifecycle.MutableLiveData<Integer>) observable, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            // Callback 1 is attached to the button held in mButtonLogout and fires the camera
            // event. A click before any controller is set does nothing.
            case 1: {
                var handler = profileState;
                if (handler != null) {
                    handler.fireCameraEvent();
                }
                break;
            }
            case 2: {
                var handler = profileState;
                if (handler != null) {
                    handler.fireGalleryEvent();
                }
                break;
            }
            case 3: {
                var handler = profileState;
                if (handler != null) {
                    handler.fireDoneEvent();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        var result = true;
        // Variable 13 is the controller and 11 the profile view model. Other ids return false.
        if (13 == variableId) {
            setController((PhotoSelectionViewModel) variable);
        } else if (11 == variableId) {
            setProfileViewModel((ProfileViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setProfileViewModel(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setController(PhotoSelectionViewModel controller) {
        profileState = controller;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        var handler = profileState;
        var profileViewModel = viewModel;
        var stateVersion = 0;
        var avatarMissing = false;
        Bitmap avatarImg = null;
        Integer borderColor = null;
        String imageUrl = null;
        // 0x51 combines the ObservableInt slot, a new controller and a full refresh.
        if ((dirtyFlags & 0x51) != 0) {
            androidx.databinding.ObservableInt state = null;
            if (handler != null) {
                state = handler.getObservable();
            }
            updateRegistration(0, state);
            if (state != null) {
                stateVersion = state.get();
            }
        }
        if ((dirtyFlags & 0x6e) != 0) {
            if ((dirtyFlags & 0x66) != 0) {
                LiveData<Bitmap> avatar = null;
                if (profileViewModel != null) {
                    avatar = profileViewModel.getBitmapLiveData();
                }
                updateLiveDataRegistration(2, avatar);
                if (avatar != null) {
                    avatarImg = avatar.getValue();
                }
                // Example: if the bitmap LiveData is empty, avatarMissing is true and the local
                // bit 0x100 is set, which runs the URL block below and makes the URL the image
                // source. With a bitmap present, 0x80 is set instead, no later check reads it, and
                // the URL block is skipped.
                avatarMissing = avatarImg == null;
                // the image url is only observed while no bitmap is available
                if ((dirtyFlags & 0x66) != 0) {
                    if (avatarMissing) {
                        dirtyFlags |= 0x100;
                    } else {
                        dirtyFlags |= 0x80;
                    }
                }
            }
            if ((dirtyFlags & 0x68) != 0) {
                LiveData<Integer> count = null;
                if (profileViewModel != null) {
                    count = profileViewModel.getColorValue();
                }
                updateLiveDataRegistration(3, count);
                if (count != null) {
                    borderColor = count.getValue();
                }
            }
        }
        // This block is reached only through the local bit set above, since 0x100 is never stored
        // in mDirtyFlags.
        if ((dirtyFlags & 0x100) != 0) {
            LiveData<String> name = null;
            if (profileViewModel != null) {
                name = profileViewModel.getPictureUrlLiveData();
            }
            updateLiveDataRegistration(1, name);
            if (name != null) {
                imageUrl = name.getValue();
            }
        }
        // Without the avatar mask this is null, but the image is then not reloaded either.
        Object image = (dirtyFlags & 0x66) != 0 ? (avatarMissing ? imageUrl : avatarImg) : null;
        if ((dirtyFlags & 0x40) != 0) {
            doneButton.setOnClickListener(mCallback3);
            galleryButton.setOnClickListener(mCallback2);
            mButtonLogout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x51) != 0) {
            // The controller's observable int, 0 when there is no controller or observable,
            // becomes the profile image's top margin.
            BindingAdaptersKt.setTopMargin(profileImage, stateVersion);
        }
        if ((dirtyFlags & 0x68) != 0) {
            // borderColor is null when the LiveData or its value is missing, and it is handed to
            // the adapter as it is.
            BindingAdaptersKt.setBorderColorOrDefault(profileImage, borderColor);
        }
        if ((dirtyFlags & 0x66) != 0) {
            CircleImageView view = profileImage;
            // The same default_pic drawable is given for both drawable arguments. The image itself
            // is either the URL string or the bitmap.
            BindingAdaptersKt.loadImageWithOptions(view, image, AppCompatResources.getDrawable(view.getContext(), R.drawable.default_pic),
                    AppCompatResources.getDrawable(profileImage.getContext(), R.drawable.default_pic), false, false);
        }
    }

}

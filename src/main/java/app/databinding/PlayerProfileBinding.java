/*
 * Binds a ProfileModel to an avatar image, a name text and two image buttons, and sends clicks on
 * them back to the model. Four LiveData<Boolean> values are observed in local field slots 0 to 3
 * (isRepeating, isShuffling, isLoading, isFavorite), with dirty bits 0x1, 0x2, 0x4 and 0x8. Bit
 * 0x10 marks a new model and 0x20 a full invalidation. executeBindings reads only the values whose
 * own bit, or the model or full bit, is set, re-registers each LiveData it reads, and updates only
 * the affected views. Clicks arrive through ClickHandler objects that call onClick with a source
 * id, and the id picks which model method runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.profile.ProfileModel;
import app.ui.binding.BindingAdaptersKt;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;

import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Player;
import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerProfileBinding extends ProfileBindingBase implements ClickHandler.Listener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    private long mDirtyFlags = -1L;

    public PlayerProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlayerProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the ConstraintLayout root, [1] the avatar, [2] the name, and [3] and [4]
        // the two buttons. Local field count 4 gives one slot per observed LiveData.
        super(bindingComponent, root, 4
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.avatarImage.setTag(null);
        // The root layout has no field in the base class, so it is kept here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        thirdClickListener = new ClickHandler(this, 3);
        firstClickListener = new ClickHandler(this, 1);
        secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is bit 0x20, which every mask in executeBindings includes, so this bit alone
            // rebinds all views and reattaches the listeners.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // field id 0 stands for a change of all properties
    private boolean onChangeIsShuffling(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            // Returning true makes the framework schedule a rebind after the LiveData changes;
            // other field ids are ignored.
            return true;
        }
        return false;
    }
    private boolean onChangeIsRepeating(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsFavorite(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                // Slot numbers must match the updateLiveDataRegistration calls in executeBindings:
                // 0 isRepeating, 1 isShuffling, 2 isLoading, 3 isFavorite.
                return onChangeIsRepeating(((androidx.lifecycle.MutableLiveData<Boolean>) object), fieldId);
            case 1 :
                return onChangeIsShuffling(((androidx.lifecycle.MutableLiveData<Boolean>) object), fieldId);
            case 2 :
                return onChangeIsLoading(((androidx.lifecycle.MutableLiveData<Boolean>) object), fieldId);
            case 3 :
                return onChangeIsFavorite(((androidx.lifecycle.MutableLiveData<Boolean>) object), fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                ProfileModel profileModel = mProfileModel;
                if (profileModel != null) {
                    profileModel.onAvatarClick();
                }
                break;
            }
            case 2: {
                ProfileModel profileModel = mProfileModel;
                if (profileModel != null) {
                    profileModel.onFirstButtonClick();
                }
                break;
            }
            case 3: {
                ProfileModel profileModel = mProfileModel;
                if (profileModel != null) {
                    profileModel.onSecondButtonClick();
                }
                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setProfileModel((ProfileModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfileModel(ProfileModel profileModel) {
        this.mProfileModel = profileModel;
        synchronized(this) {
            // 0x10 is part of every mask that reads model data, so a new model re-reads all four
            // LiveData values and the player fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileModel model = mProfileModel;
        LiveData<Boolean> modelIsRepeating = null;
        boolean modelIsShufflingGetValue = false;
        LiveData<Boolean> modelIsShuffling = null;
        LiveData<Boolean> modelIsFavorite = null;
        Boolean modelIsRepeatingGetValue = null;
        int playerColorInt = 0;
        boolean modelIsLoadingGetValue = false;
        Boolean modelIsFavoriteGetValue = null;
        String playerName = null;
        LiveData<Boolean> modelIsLoading = null;
        Player modelPlayer = null;
        int modelGetColorInt = 0;
        String playerProfile_picture_url = null;
        // 0x3f is the union of all six bits, so a pass with no bits set skips every read.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (model != null) {
                    // read model.isRepeating
                    modelIsRepeating = model.isRepeating();
                }
                // The LiveData is registered even when null, which clears whatever slot 0 observed
                // before.
                updateLiveDataRegistration(0, modelIsRepeating);


                if (modelIsRepeating != null) {
                    // read model.isRepeating.getValue()
                    modelIsRepeatingGetValue = modelIsRepeating.getValue();
                }
            }
            // Unlike isRepeating and isFavorite, the isShuffling and isLoading values go through
            // safeUnbox, which turns a missing LiveData or a null value into false. The other two
            // stay boxed and may reach their adapters as null.
            if ((dirtyFlags & 0x32L) != 0) {
                if (model != null) {
                    // read model.isShuffling
                    modelIsShuffling = model.isShuffling();
                }
                updateLiveDataRegistration(1, modelIsShuffling);


                // read model.isShuffling.getValue()
                modelIsShufflingGetValue = ViewDataBinding.safeUnbox(modelIsShuffling != null ? modelIsShuffling.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (model != null) {
                    // read model.isLoading
                    modelIsLoading = model.isLoading();
                }
                updateLiveDataRegistration(2, modelIsLoading);


                // read model.isLoading.getValue()
                modelIsLoadingGetValue = ViewDataBinding.safeUnbox(modelIsLoading != null ? modelIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (model != null) {
                    // read model.isFavorite
                    modelIsFavorite = model.isFavorite();
                }
                updateLiveDataRegistration(3, modelIsFavorite);


                if (modelIsFavorite != null) {
                    // read model.isFavorite.getValue()
                    modelIsFavoriteGetValue = modelIsFavorite.getValue();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (model != null) {
                    // read model.player
                    modelPlayer = model.getPlayer();
                }


                // With no player, the URL and name stay null and both color ints stay 0, and those
                // defaults are still pushed to the views below. Both color ints come from the same
                // getColorInt call: one feeds the avatar border and the other the name text color.
                if (modelPlayer != null) {
                    // read model.player.profile_picture_url
                    playerProfile_picture_url = modelPlayer.getProfile_picture_url();
                    // read model.player.colorInt
                    playerColorInt = modelPlayer.getColorInt();
                    // read model.player.name
                    playerName = modelPlayer.getName();
                    // read model.player.colorInt
                    modelGetColorInt = modelPlayer.getColorInt();
                }
            }
        }
        // The listeners never change, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            this.firstButton.setOnClickListener(this.secondClickListener);
            this.secondButton.setOnClickListener(this.thirdClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // Example: isRepeating emits, so the flags become 0x1. 0x1 & 0x31 is nonzero, so
                // firstButton's visibility updates, while 0x1 & 0x38, 0x30, 0x34 and 0x32 are all
                // 0, so the other blocks are skipped.
                BindingAdaptersKt.setVisibilityFromFlag(this.firstButton, modelIsRepeatingGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                BindingAdaptersKt.setVisibilityFromFlag(this.secondButton, modelIsFavoriteGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                BindingAdaptersKt.setBorderColorOrDefault(this.avatarImage, modelGetColorInt);
                // The default_pic drawable is passed for both drawable parameters of
                // loadImageWithOptions.
                BindingAdaptersKt.loadImageWithOptions(this.avatarImage, playerProfile_picture_url, AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.default_pic), AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.default_pic), true, false);
                TextViewBindingAdapter.setText(this.nameText, playerName);
                this.nameText.setTextColor(playerColorInt);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // The same loading flag drives both the avatar and the name; it is false when the
                // value is missing.
                BindingAdaptersKt.setEnabledAlpha(this.avatarImage, modelIsLoadingGetValue);
                BindingAdaptersKt.setEnabledAlpha(this.nameText, modelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // setOnClick attaches the listener and makes the avatar clickable only while
                // isShuffling is true, so a null or false value leaves it unclickable.
                ViewBindingAdapter.setOnClick(this.avatarImage, this.firstClickListener, modelIsShufflingGetValue);
        }
    }
}

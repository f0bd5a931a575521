/*
 * Binds a profile detail screen to a ProfileDetailViewModel. Four LiveData values (a visibility
 * flag, a color, a picture URL and a name) are observed as local fields 0 to 3, while plain
 * getters supply progress, player color, adapter and item decoration. Observers and setViewModel
 * raise bits in mDirtyFlags, and requestRebind leads to executeBindings, which copies and clears
 * the bits and reapplies only the views whose masks match. mOldDecoration carries the last item
 * decoration from one pass to the next.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.ui.PrizeTreasureAdapter;
import app.ui.binding.BindingAdaptersKt;
import app.ui.profileoverview.ProgressViewKt;
import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Player;
import de.sollatec.kitu.ui.profile.detail.ProfileDetailViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView;
import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileDetailContentBinding extends ProfileDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. The root sits in slot 0 and the other plain views in
        // slots 1 to 6, while these four views found by id fill slots 7 to 10.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.treausures_title_layout, 7);
        sViewsWithIds.put(R.id.leftLine, 8);
        sViewsWithIds.put(R.id.map_text, 9);
        sViewsWithIds.put(R.id.rightLine, 10);
    }

    /**
     * These two views exist only in this subclass and come from slots 0 and 5.
     */
    private final ScrollView scrollRoot;
    private final TextView emptyText;
    private long mDirtyFlags = -1L;
    /**
     * Holds the value returned by the last replaceItemDecoration call, null before the first pass.
     * It is handed back on the next call, so the helper receives both the previous decoration and
     * the new one.
     */
    private RecyclerView.ItemDecoration mOldDecoration;

    public ProfileDetailContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 appears in every mask in executeBindings, so a full invalidate re-reads
            // every source and reapplies every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 match the 4 local fields given to the superclass constructor and the ids used
        // with updateLiveDataRegistration; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeProgressLiveData((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeNameLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeInfoLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Local field 0 is the getHasTreasureMaps LiveData; bit 0x1 refreshes the visibility of the
     * badge, the empty text and the list.
     */
    private boolean onChangeVisibleLiveData(
            androidx.lifecycle.MutableLiveData<Boolean> VisibleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is the getColorValue LiveData; bit 0x2 refreshes the avatar border and the
     * color of nameText.
     */
    private boolean onChangeProgressLiveData(
            androidx.lifecycle.MutableLiveData<Integer> ProgressLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is the getPictureUrlLiveData LiveData; bit 0x4 reloads the avatar image.
     */
    private boolean onChangeNameLiveData(androidx.lifecycle.MutableLiveData<String> NameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 is the getNameLiveData LiveData; bit 0x8 rewrites the text of nameText.
     */
    private boolean onChangeInfoLiveData(androidx.lifecycle.MutableLiveData<String> InfoLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 13 is handled; other ids return false.
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((ProfileDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Raises 0x10, which, like 0x20, is in every mask. A new model, or null, therefore re-reads
     * all sources and moves all four observers on the next pass.
     */
    public void setViewModel(ProfileDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, so a change during the pass sets a fresh bit.
     * Example: a new value on getNameLiveData calls onChangeInfoLiveData, so dirtyFlags is 0x8.
     * That matches 0x3f and 0x38 only, so just the text of nameText is rewritten, and the color,
     * image, progress and visibility keep their earlier values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileDetailViewModel profileViewModel = viewModel;
        Boolean visibleLiveDataValue = null;
        int viewModelPlayerColor = 0;
        PrizeTreasureAdapter adapter = null;
        RecyclerView.ItemDecoration decoration = null;
        String nameLiveDataText = null;
        boolean visibleLiveDataAndroidxDatabindingViewDataBindingSafeUnboxVisibleLiveData = false;
        Integer progressLiveDataValue = null;
        int progressLiveDataAndroidxDatabindingViewDataBindingSafeUnbox = 0;
        int viewModelPlayerRows = 0;
        int viewModelPlayerScrollPosition = 0;
        String infoLiveDataText = null;
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> visibleLiveData = null;
                if (profileViewModel != null) {
                    visibleLiveData = profileViewModel.getHasTreasureMaps();
                }
                updateLiveDataRegistration(0, visibleLiveData);
                if (visibleLiveData != null) {
                    visibleLiveDataValue = visibleLiveData.getValue();
                }
                // safeUnbox turns null into false, so the negated flag is true both when there are
                // no maps and when the LiveData has no value yet. The list below receives the raw
                // Boolean instead, which can be null.
                visibleLiveDataAndroidxDatabindingViewDataBindingSafeUnboxVisibleLiveData =
                        !ViewDataBinding.safeUnbox(visibleLiveDataValue);
            }
            // These getters are not LiveData, so progress, maximum, decoration, adapter and player
            // color change only with a new model or a full invalidate. A missing model or player
            // leaves the fill color at 0.
            if ((dirtyFlags & 0x30L) != 0) {
                Player player = null;
                if (profileViewModel != null) {
                    viewModelPlayerRows = profileViewModel.getProgress();
                    viewModelPlayerScrollPosition = profileViewModel.getMaxProgress();
                    decoration = profileViewModel.getItemDecoration();
                    adapter = profileViewModel.getTreasureMapAdapter();
                    player = profileViewModel.getPlayer();
                }
                if (player != null) {
                    viewModelPlayerColor = player.getColorInt();
                }
            }
            // The raw Integer is kept for the border helper, which receives null when no value is
            // set. The text color uses safeUnbox, which turns null into 0, a fully transparent
            // ARGB color.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<Integer> progressLiveData = null;
                if (profileViewModel != null) {
                    progressLiveData = profileViewModel.getColorValue();
                }
                updateLiveDataRegistration(1, progressLiveData);
                if (progressLiveData != null) {
                    progressLiveDataValue = progressLiveData.getValue();
                }
                progressLiveDataAndroidxDatabindingViewDataBindingSafeUnbox =
                        ViewDataBinding.safeUnbox(progressLiveDataValue);
            }
            // With no model, or no value posted, the URL stays null and is passed to the image
            // loader as null.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> nameLiveData = null;
                if (profileViewModel != null) {
                    nameLiveData = profileViewModel.getPictureUrlLiveData();
                }
                updateLiveDataRegistration(2, nameLiveData);
                if (nameLiveData != null) {
                    nameLiveDataText = nameLiveData.getValue();
                }
            }
            // The name text stays null when the model or its value is missing.
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<String> infoLiveData = null;
                if (profileViewModel != null) {
                    infoLiveData = profileViewModel.getNameLiveData();
                }
                updateLiveDataRegistration(3, infoLiveData);
                if (infoLiveData != null) {
                    infoLiveDataText = infoLiveData.getValue();
                }
            }
        }
        // The avatar border and the name color both come from the same color LiveData, so they
        // always change together.
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdaptersKt.setBorderColorOrDefault(this.avatarImage, progressLiveDataValue);
            this.nameText.setTextColor(progressLiveDataAndroidxDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Each placeholder argument gets its own Drawable from a separate getDrawable call on
            // default_pic; the two booleans at the end are passed as given.
            CircleImageView avatarView = this.avatarImage;
            BindingAdaptersKt.loadImageWithOptions(avatarView, nameLiveDataText,
                    AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.default_pic),
                    AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.default_pic), true, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, infoLiveDataText);
        }
        // Runs only for a new model or a full invalidate. The adapter is set again on each such
        // pass, even when the model returns the same one.
        if ((dirtyFlags & 0x30L) != 0) {
            this.progressView.setColor_fill(viewModelPlayerColor);
            ProgressViewKt.setProgress(this.progressView, viewModelPlayerRows, viewModelPlayerScrollPosition);
            this.treasuresList.setAdapter(adapter);
            // Stores the returned decoration so the next pass can pass it back as the old one.
            mOldDecoration = BindingAdaptersKt.replaceItemDecoration(this.treasuresList, mOldDecoration, decoration);
        }
        // The badge and empty text use the negated flag, while the list uses the raw value, so the
        // list shows in the opposite case from the other two.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdaptersKt.setVisibilityFromFlag(this.badgeImage, visibleLiveDataAndroidxDatabindingViewDataBindingSafeUnboxVisibleLiveData);
            BindingAdaptersKt.setVisibilityFromFlag(this.emptyText, visibleLiveDataAndroidxDatabindingViewDataBindingSafeUnboxVisibleLiveData);
            BindingAdaptersKt.setVisibilityFromFlag(this.treasuresList, visibleLiveDataValue);
        }
    }

    /**
     * Registers 4 observed local fields. By position, rootLayout gets slot 7
     * (treausures_title_layout), divider gets slot 8 (leftLine), infoText gets slot 9 (map_text)
     * and separator gets slot 10 (rightLine). The constructor then clears the view tags, attaches
     * the binding to the root and calls invalidateAll so the first pass applies every view.
     */
    private ProfileDetailContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 4, (CircleImageView) bindings[1], (TextView) bindings[2],
                (ProgressView) bindings[3], (View) bindings[8], (ImageView) bindings[4], (TextView) bindings[9],
                (View) bindings[10], (RecyclerView) bindings[6], (ConstraintLayout) bindings[7]);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.progressView.setTag(null);
        this.badgeImage.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.emptyText = (TextView) bindings[5];
        this.emptyText.setTag(null);
        this.treasuresList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

/*
 * Binds a profile overview item card. setProgressModel stores a ProfileOverviewItemViewModel, and
 * executeBindings copies its player's name, color and picture plus the current and total counts
 * onto a text view, an avatar, a progress view and the container background. Nothing is observed,
 * so the views change only when a new model is set or invalidateAll runs. Bit 1 marks a new model
 * and bit 2 a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Player;
import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView;
import de.hdodenhof.circleimageview.CircleImageView;
import app.ui.profileoverview.ProfileOverviewItemViewModel;
import app.ui.profileoverview.ProgressViewKt;
import app.ui.binding.BindingAdaptersKt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlayerAvatarBinding2 extends PlayerCardBinding {

    private final ConstraintLayout container;
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    public PlayerAvatarBinding2(DataBindingComponent bindingComponent, View root) {
        // Four views are scanned: indices 1 to 3 go to the base, and index 0 is the outer
        // container kept here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private PlayerAvatarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means there are no observable slots, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (TextView) bindings[2], (CircleImageView) bindings[1], (ProgressView) bindings[3]);
        this.titleText.setTag(null);
        this.avatar.setTag(null);
        this.progress.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough, since executeBindings tests only mask 3.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object variable, int field) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 13 is the only variable; any other id is reported as not consumed.
        if (13 == variableId) {
            this.setProgressModel((ProfileOverviewItemViewModel) value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setProgressModel(ProfileOverviewItemViewModel progressModel) {
        this.progressModel = progressModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // These defaults remain when the model or its player is null: no name or picture url,
        // color 0 and counts 0.
        int level = 0;
        int questProgress = 0;
        int questTarget = 0;
        String playerImg = null;
        String profile_picture_url = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileOverviewItemViewModel m = this.progressModel;
        long dirtyFlags11 = dirtyFlags & 3L;
        if (dirtyFlags11 != 0L) {
            Player questPlayer = null;
            if (m != null) {
                questProgress = m.getCurrentCount();
                questTarget = m.getTotalCount();
                questPlayer = m.getPlayer();
            }
            // A model without a player still passes its counts to the progress view.
            if (questPlayer != null) {
                profile_picture_url = questPlayer.getProfile_picture_url();
                // The text view receives the player's name.
                playerImg = questPlayer.getName();
                level = questPlayer.getColorInt();
            }
        }
        if (dirtyFlags11 != 0L) {
            TextViewBindingAdapter.setText(this.titleText, playerImg);
            BindingAdaptersKt.setBorderColorOrDefault(this.avatar, level);
            BindingAdaptersKt.loadImageWithOptions(this.avatar, profile_picture_url, AppCompatResources.getDrawable(this.avatar.getContext(), R.drawable.default_pic), AppCompatResources.getDrawable(this.avatar.getContext(), R.drawable.default_pic), true, false);
            // The player's color drives the avatar border, the progress accent and the background
            // tint, so all three change together.
            this.progress.setColor_accent(level);
            // Example: current count 3 and total 10 are passed on unchanged as 3 and 10; how they
            // are drawn is up to ProgressViewKt.setProgress.
            ProgressViewKt.setProgress(this.progress, questProgress, questTarget);
            BindingAdaptersKt.applyBackgroundTint(this.container, AppCompatResources.getDrawable(this.container.getContext(), R.drawable.background_profile), level, false, false, null);
        }
    }

}

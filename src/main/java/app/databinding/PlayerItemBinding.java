/*
 * Binds one player row. The item view model's Player fills the avatar image, the avatar border
 * color and the name, and the view model's observable selected player decides, by comparing ids,
 * whether the check icon is shown. The observable is local field 0 with bit 0x1, setPlayerItem
 * sets 0x2 and the first pass 0x4. executeBindings takes and clears the bits and recomputes the
 * selection on any of them, but reloads avatar and name only for 0x2 or 0x4. Clicks on the
 * container reach onClick, which calls the model's onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.sollatec.kitu.R;
import de.sollatec.kitu.model.Player;
import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.binding.BindingAdaptersKt;
import callback.ClickHandler;
import player.PlayerItemViewModel;

public class PlayerItemBinding extends PlayerAvatarBindingBase
        implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final TextView nameText;
    private final ConstraintLayout container;
    private final ImageView selectedIcon;
    // OnClickListeners
    private final View.OnClickListener clickListener;
    // dirty bits: 0x1 selected player field, 0x2 player item, 0x4 initial bind
    private long dirtyFlags = -1L;

    public PlayerItemBinding(final DataBindingComponent bindingComponent,
                             final View root) {
        // mapBindings collects 4 views: 0 is the container, 1 the avatar passed to the base class,
        // 2 the name text and 3 the selected icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PlayerItemBinding(final DataBindingComponent bindingComponent, final View root,
                              final Object[] bindings) {
        // The 1 is the single observed local field, the selected-player observable.
        super(bindingComponent, root, 1
                , (CircleImageView) bindings[1]);
        this.avatar.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.selectedIcon = (ImageView) bindings[3];
        this.selectedIcon.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Replaces the all-ones start value with the initial bit 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 0x4 is inside both the 0x7 and 0x6 masks, so the first pass runs every block.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePlayer((ObservableField<Player>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-value change (fieldId 0) of the selected player marks 0x1 and asks for a
     * rebind.
     */
    private boolean onChangePlayer(final ObservableField<Player> localPlayer, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // localize variables for thread safety
        final PlayerItemViewModel model = player;
        // With no item model set, the click is ignored.
        if (model != null) {
            model.onItemClick();
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 13 is the only variable accepted; other ids return false.
        if (13 == variableId) {
            setPlayerItem((PlayerItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPlayerItem(
            final PlayerItemViewModel player) {
        this.player = player;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread the player data and re-register on the new
            // model's selected-player observable.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step, so a selection change during the pass
        // leads to another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // model
        final PlayerItemViewModel model = this.player;
        String modelPlayerName = null;
        // 0x7 covers field, item and initial bits, so the selection is recomputed on any of them.
        final long selectedDirtyFlags = dirtyFlags & 0x7L;
        // item player is the selected one
        boolean modelIsSelected;
        int modelPlayerColorInt;
        String modelPlayerProfilePictureUrl;

        if (selectedDirtyFlags != 0) {
            final ObservableField<Player> modelSelectedPlayer;
            final Player modelPlayer;
            if (model != null) {
                modelSelectedPlayer = model.getSelectedPlayer();
                modelPlayer = model.getPlayer();
            } else {
                modelPlayer = null;
                modelSelectedPlayer = null;
            }
            // Moves the listener for local field 0 onto the current model's observable, or drops
            // it when there is no model.
            updateRegistration(0, modelSelectedPlayer);
            final Player selectedPlayer;
            if (modelSelectedPlayer != null) {
                selectedPlayer = modelSelectedPlayer.get();
            } else {
                selectedPlayer = null;
            }
            final String modelPlayerId = modelPlayer != null ? modelPlayer.getId() : null;
            final String selectedPlayerId;
            if (selectedPlayer != null) {
                selectedPlayerId = selectedPlayer.getId();
            } else {
                selectedPlayerId = null;
            }
            // The row is selected only when the selected id is non-null and equals this row's id:
            // "p1" against "p1" gives true, and no selection gives false even when this row's
            // player has no id.
            modelIsSelected = selectedPlayerId != null ? selectedPlayerId.equals(modelPlayerId) : false;
            // Player details are reread only for the item or initial bit. A selection change alone
            // (0x1) leaves them at the fallbacks, but the 0x6 apply block is then skipped, so the
            // views keep their values.
            if ((dirtyFlags & 0x6L) != 0 && modelPlayer != null) {
                modelPlayerProfilePictureUrl = modelPlayer.getProfile_picture_url();
                modelPlayerName = modelPlayer.getName();
                modelPlayerColorInt = modelPlayer.getColorInt();
            } else {
                modelPlayerProfilePictureUrl = null;
                modelPlayerColorInt = 0;
            }
        } else {
            modelPlayerProfilePictureUrl = null;
            modelPlayerColorInt = 0;
            modelIsSelected = false;
        }

        // Without a player the border gets color 0, the image loads from a null URL with
        // default_pic in both drawable slots, and the name is cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdaptersKt.setBorderColorOrDefault(avatar, modelPlayerColorInt);
            BindingAdaptersKt.loadImageWithOptions(avatar, modelPlayerProfilePictureUrl, AppCompatResources.getDrawable(avatar.getContext(), R.drawable.default_pic), AppCompatResources.getDrawable(avatar.getContext(), R.drawable.default_pic), true, false);
            TextViewBindingAdapter.setText(nameText, modelPlayerName);
        }
        // The container's click listener is attached once, on the initial pass.
        if ((dirtyFlags & 0x4L) != 0) {
            container.setOnClickListener(clickListener);
        }
        if (selectedDirtyFlags != 0) {
            // The check icon is animated in for the selected row and out otherwise, on every pass
            // that carries any of the three bits.
            BindingAdaptersKt.animateVisibility(selectedIcon, modelIsSelected, false, false);
        }
    }
}

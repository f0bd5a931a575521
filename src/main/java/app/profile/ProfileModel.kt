package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.model.Player

/**
 * One player row (item_player). In edit mode the row shows its two buttons, edit and delete, and
 * its picture does not react to taps.
 */
class ProfileModel(
    private val player: Player,
    private val editing: LiveData<Boolean>,
    private val listener: Listener
) {

    interface Listener {
        fun onPlayerClick(player: Player)
        fun onEditClick(player: Player)
        fun onDeleteClick(player: Player)
    }

    fun getPlayer(): Player = player

    /** Guest players live on the device only. */
    fun isOnline(): Boolean = !player.isGuestPlayer

    /** Shows the edit button. */
    fun isRepeating(): LiveData<Boolean> = editing

    /** Shows the delete button. */
    fun isFavorite(): LiveData<Boolean> = editing

    /** The picture reacts to taps outside edit mode (the adapter makes new models on a switch). */
    private val pictureClickable = MutableLiveData(editing.value != true)
    fun isShuffling(): LiveData<Boolean> = pictureClickable

    /** Full opacity for the picture and the name. */
    private val enabled = MutableLiveData(true)
    fun isLoading(): LiveData<Boolean> = enabled

    fun onAvatarClick() = listener.onPlayerClick(player)

    fun onFirstButtonClick() = listener.onEditClick(player)

    fun onSecondButtonClick() = listener.onDeleteClick(player)
}

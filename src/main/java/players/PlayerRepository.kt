package players

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import de.sollatec.kitu.model.Player

/**
 * The players every screen reads: the logged-in user's id, the list of the user's players, the
 * player currently chosen, and that player's treasure-map progress.
 */
object PlayerRepository {

    /** The player currently chosen; empty until the profile overview has chosen one. */
    val player = ObservableField<Player>()

    /** The players of the logged-in user. */
    val players = ObservableArrayList<Player>()

    /** The id of the logged-in user. */
    val userId = ObservableField<Int>()

    /** Exercises done on the current player's treasure map. */
    val points = ObservableField<Int>()

    /** Exercises on the current player's treasure map in all. */
    val score = ObservableField<Int>()

    /**
     * The player currently chosen.
     *
     * @throws NoSuchElementException when no player is chosen
     */
    val currentPlayer: Player
        get() = player.get() ?: throw NoSuchElementException("No player selected")

    init {
        // points and score follow the progress of whichever player becomes the current one.
        player.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val progress = player.get()?.currentMapProgress
                points.set(progress?.currentCount ?: 0)
                score.set(progress?.totalCount ?: 0)
            }
        })
    }

    fun addPlayer(player: Player) {
        players.add(player)
    }

    /**
     * Puts the changed player in place of the one with the same id, in the list and as the
     * current player.
     */
    fun updatePlayer(player: Player) {
        val index = players.indexOfFirst { it.id == player.id }
        if (index >= 0) {
            players[index] = player
        }
        if (this.player.get()?.id == player.id) {
            this.player.set(player)
        }
    }
}

package player

import androidx.databinding.ObservableField
import de.sollatec.kitu.model.Player

/**
 * One row of the profile list in the main screen's top bar: the row's player, the field holding
 * the chosen player (the row shows a check when they are the same), and what a tap does.
 */
class PlayerItemViewModel(
    val player: Player,
    val selectedPlayer: ObservableField<Player>,
    private val onClick: (Player) -> Unit
) {
    fun onItemClick() {
        onClick(player)
    }
}

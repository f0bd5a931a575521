/*
 * Loads the current user each time the screen resumes and brings the shared player list in line
 * with that user's players. A user with no players is sent to player creation. Otherwise the list
 * is rebuilt, the user id is stored and the map presenter is refreshed. The selected player is
 * kept if its id still exists, else the first player is chosen. The list and selection live in
 * PlayerRepository, so the adapter sees the same data.
 */
package app.ui.profileoverview

import androidx.databinding.ObservableField
import androidx.databinding.ObservableArrayList
import app.api.TreasureMapRepository
import createplayer.CreatePlayerDestination
import app.databinding.ProfileOverviewBindingBase
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.model.User
import de.sollatec.kitu.ui.profileoverview.ProfileOverviewViewModel
import app.navigation.BaseFragment
import app.navigation.NavigationData
import players.PlayerRepository

/**
 * Shows the current profiles and their progress
 */
class ProfileOverviewFragment :
	BaseFragment<ProfileOverviewBindingBase, ProfileOverviewViewModel>(ProfileOverviewViewModel::class.java) {

	override val layoutId = R.layout.fragment_profile_overview
	private val userRepository = TreasureMapRepository.getInstance()
	private val repository = PlayerRepository

	/**
	 * Returns the private animated flag, which starts as false.
	 */
	override fun shouldRunOnPreDraw() = animated

	val selectedPlayer: ObservableField<Player>
		get() = repository.player

	private var animated = false

	val players: ObservableArrayList<Player>
		get() = repository.players

	val selectedIndex: ObservableField<Int>
		get() = repository.userId

	override fun onResume() {
		super.onResume()

		// Runs on every resume, so returning to the screen picks up players added or removed
		// elsewhere; errors go to the repository's handler.
		userRepository.getCurrentUser().subscribe({ onUserUpdated(it) }, userRepository::handleError)
	}

	private fun onUserUpdated(user: User) {
		if (user.players.isEmpty()) {
			// Not added to the back stack, so pressing back from player creation does not return
			// to an empty overview.
			viewModel.navigate(NavigationData(CreatePlayerDestination::class.java, addToBackStack = false))
		} else {
			selectedIndex.set(user.id.toInt())

			// Cleared first so that each resume rebuilds the list instead of appending to the
			// previous one.
			players.clear()
			val userPlayers = user.players

			userPlayers.forEach { player: Player ->
				addPlayer(player)
			}

			val selected = selectedPlayer.get()
			val selectedId = selected?.id

			viewModel.mapPresenter.refresh()

			if (userPlayers.isEmpty()) {
				viewModel.navigate(NavigationData(CreatePlayerDestination::class.java))
			} else if (selectedId != null && players.any { it.id == selectedId }) {
				// The match is re-set from the rebuilt list. For example, if id 5 was selected and
				// is still present, the selection becomes the fresh object for id 5.
				selectedPlayer.set(players.first { it.id == selectedId })
			} else {
				selectedPlayer.set(userPlayers.first())
			}
		}
	}

	fun addPlayer(player: Player) {
		repository.addPlayer(player)
	}
}

/*
 * Feeds the profile overview list straight from PlayerRepository's observable player list, with no
 * copy of its own. For each card it builds an item view model holding the player and its map
 * progress, then gives the avatar, name and progress views transition names built from the player
 * id. It then attaches a PlayerClickListener to the card. Callers change the repository list and
 * then call refresh to redraw all cards.
 */
package app.ui.profileoverview

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerCardBinding
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import players.PlayerRepository

/**
 * The ProfileOverviewAdapter is responsible for rendering the RecyclerView in the 'ProfileOverview'
 */
class ProfileOverviewAdapter(
	private val application: Application,
	private val parentViewModel: BaseFragmentViewModel
) : RecyclerView.Adapter<ProfileOverviewViewHolder>() {

	private val profileRepository = PlayerRepository

	/**
	 * The getter reads the repository on every access, so size and items always reflect the
	 * current shared list.
	 */
	val currentProfiles: ObservableArrayList<Player>
		get() = profileRepository.players

	override fun onBindViewHolder(holder: ProfileOverviewViewHolder, position: Int) {
		val play = currentProfiles.getOrNull(position)

		val itemViewModel = ProfileOverviewItemViewModel(application, currentProfiles[position])
		// Without map progress the card shows 0 of 0, as the detail screen does.
		itemViewModel.currentCount = currentProfiles[position].currentMapProgress?.currentCount ?: 0
		itemViewModel.totalCount = currentProfiles[position].currentMapProgress?.totalCount ?: 0
		holder.binding.progressModel = itemViewModel

		holder.binding.titleText.text = currentProfiles[position].name

		// The names must be unique per player so the detail screen can match them; for example,
		// player id 7 gives "transition_profile_picture_7".
		ViewCompat.setTransitionName(
			holder.binding.avatar,
			"transition_profile_picture_${play?.id}"
		)
		ViewCompat.setTransitionName(
			holder.binding.titleText,
			"transition_profile_name_${play?.id}"
		)
		ViewCompat.setTransitionName(
			holder.binding.progress,
			"transition_profile_progress_${play?.id}"
		)

		// Each bind creates a new listener that captures this holder's current views, so a
		// recycled card never opens the player it showed before.
		holder.binding.root.setOnClickListener(
			PlayerClickListener(
				parentViewModel,
				itemViewModel.player,
				holder.binding.avatar,
				holder.binding.titleText,
				holder.binding.progress
			)
		)
		// Applies the new progress model at once, so a recycled card does not briefly show the
		// previous player's numbers.
		holder.binding.executePendingBindings()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileOverviewViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// Not attached to the parent, because RecyclerView adds the item view itself.
		val binding: PlayerCardBinding = DataBindingUtil.inflate(inflater, R.layout.item_profile_overview, parent, false)

		return ProfileOverviewViewHolder(
			binding
		)
	}

	/**
	 * Rebinds every card after the shared list was rebuilt.
	 */
	fun refresh() {
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return currentProfiles.size
	}
}

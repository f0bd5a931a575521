package fortunewheel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.api.TreasureMapRepository
import app.databinding.FortuneWheelFragmentBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.fortunewheel.FortuneWheelViewModel
import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel
import players.PlayerRepository

/**
 * The fortune wheel: its segments are the categories picked in the category selection (the
 * activity's FortuneWheelCategorySelectionViewModel); a tap on the wheel fetches exercises and
 * spins to the first one's category. The player bar holds the current player and the guest
 * players kept on the device.
 */
class FortuneWheelFragment :
    BaseFragment<FortuneWheelFragmentBinding, FortuneWheelViewModel>(FortuneWheelViewModel::class.java) {

    override val layoutId: Int = R.layout.fragment_fortune_wheel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selection = ViewModelProvider(requireActivity()).get(FortuneWheelCategorySelectionViewModel::class.java)
        selection.categoryList.items.observe(viewLifecycleOwner) { viewModel.categories.value = it }
        if (selection.categoryList.items.value.isNullOrEmpty()) selection.getCategories()

        loadPlayers()
        viewModel.categoryItems.observe(viewLifecycleOwner) { binding.fortuneWheel.setWheelItems(it) }
        viewModel.selectedPosition.observe(viewLifecycleOwner) { position ->
            position?.let { binding.fortuneWheel.spinToItem(it) }
        }
        // No category change while the wheel turns.
        viewModel.spinning.observe(viewLifecycleOwner) { binding.spinButton.isEnabled = it != true }
    }

    /** The current player, then the user's guest players; the random exercises are for all of them. */
    private fun loadPlayers() {
        val userId = PlayerRepository.userId.get() ?: return
        viewModel.subscribe(TreasureMapRepository.getInstance().getRewards(userId), { guests ->
            val players = listOfNotNull(PlayerRepository.player.get()) +
                guests.map { Player(it.name, it.birthday, it.profilePictureUrl, it.color, it.id.toString(), true) }
            viewModel.categoryAdapter.setPlayers(players)
            viewModel.setRandomCount(players.size)
        }, showLoadingDialog = false)
    }
}

package fortunewheel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.FortuneWheelFragmentBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.fortunewheel.FortuneWheelViewModel
import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel
import players.PlayerRepository

/**
 * The fortune wheel: its segments are the categories picked in the category selection (the
 * activity's FortuneWheelCategorySelectionViewModel); a tap on the wheel fetches exercises and
 * spins to the first one's category.
 */
class FortuneWheelFragment :
    BaseFragment<FortuneWheelFragmentBinding, FortuneWheelViewModel>(FortuneWheelViewModel::class.java) {

    override val layoutId: Int = R.layout.fragment_fortune_wheel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selection = ViewModelProvider(requireActivity()).get(FortuneWheelCategorySelectionViewModel::class.java)
        selection.categoryList.items.observe(viewLifecycleOwner) { viewModel.categories.value = it }
        if (selection.categoryList.items.value.isNullOrEmpty()) selection.getCategories()

        viewModel.setRandomCount(PlayerRepository.players.size)
        viewModel.categoryItems.observe(viewLifecycleOwner) { binding.fortuneWheel.setWheelItems(it) }
        viewModel.selectedPosition.observe(viewLifecycleOwner) { position ->
            position?.let { binding.fortuneWheel.spinToItem(it) }
        }
        // No category change while the wheel turns.
        viewModel.spinning.observe(viewLifecycleOwner) { binding.spinButton.isEnabled = it != true }
    }
}

package treasuremapsetup

import android.os.Bundle
import android.view.View
import app.databinding.TreasureMapCreateBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel

/**
 * Creates a treasure map, or changes one (argument: the map, SaveMode.Update and its exercises).
 */
class TrMapSetupFragment :
    BaseFragment<TreasureMapCreateBinding, TrMapCreateViewModel>(TrMapCreateViewModel::class.java) {

    override val layoutId: Int = R.layout.fragment_trmap_create

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on a prize, or the stored prize of a map being changed, centres it in the carousel.
        viewModel.scrollEvents.observe(viewLifecycleOwner) { position ->
            position?.let { binding.carousel.smoothScrollToPosition(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the loading step of the current state (categories first).
        viewModel.hideLoading()
    }
}

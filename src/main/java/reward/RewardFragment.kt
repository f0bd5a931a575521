package reward

import app.databinding.TrMapVictoryBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.treasuremap.victory.TrMapVictoryViewModel

/**
 * The victory screen at the end of a treasure map; its argument is the prize (a Bitmap or a
 * PrizeType).
 */
class RewardFragment :
    BaseFragment<TrMapVictoryBinding, TrMapVictoryViewModel>(TrMapVictoryViewModel::class.java) {

    override val layoutId: Int = R.layout.fragment_trmap_victory
}

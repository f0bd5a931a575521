package app.ui.more

import app.databinding.MoreFragmentBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.more.MoreViewModel

/**
 * A Fragment representing the UI for the "More" section.
 *
 * @see BaseFragment
 * @see MoreViewModel
 */
class MoreFragment : BaseFragment<MoreFragmentBinding, MoreViewModel>(MoreViewModel::class.java) {

    /**
     * The resource ID for the layout file of this Fragment.
     */
    override val layoutId = R.layout.fragment_more
}

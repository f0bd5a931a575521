package details

import app.databinding.SocietyDetailsBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.more.societies.detail.SocietyDetailsViewModel

/**
 * One gymnastics club with its address and a form to send it a message. The club arrives as the
 * navigation arguments.
 */
class SocietyDetailsFragment :
    BaseFragment<SocietyDetailsBinding, SocietyDetailsViewModel>(SocietyDetailsViewModel::class.java) {

    override val layoutId = R.layout.fragment_society_details
}

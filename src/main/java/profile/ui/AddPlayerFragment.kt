package profile.ui

import base.ViewModelFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.profile.addplayer.AddPlayerViewModel

/**
 * Adds a guest player, kept on the device, on the profile form.
 */
class AddPlayerFragment : ViewModelFragment<AddPlayerViewModel>(AddPlayerViewModel::class.java) {

    override val layoutId = R.layout.fragment_profile
}

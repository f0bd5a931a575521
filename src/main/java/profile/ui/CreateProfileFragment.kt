package profile.ui

import base.ViewModelFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.profile.create.CreateProfileViewModel

/**
 *
 * Technical creator for connection between layout and viewmodel.
 */

class CreateProfileFragment : ViewModelFragment<CreateProfileViewModel>(CreateProfileViewModel::class.java) {
    /**
     * Ties this layout to a CreateProfileViewModel instance.
     */
    override val layoutId = R.layout.fragment_profile
}

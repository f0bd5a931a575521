/*
 * Hosts profile editing by binding EditProfileViewModel to the profile layout through the
 * view-model fragment base.
 */
package profileedit

import de.sollatec.kitu.R
import de.sollatec.kitu.ui.profile.edit.EditProfileViewModel
import base.ViewModelFragment

/**
 * The fragment for editing a profile
 */

class EditProfileFragment : ViewModelFragment<EditProfileViewModel>(EditProfileViewModel::class.java) {

    override val layoutId = R.layout.fragment_profile

}

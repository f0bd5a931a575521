package createplayer

import android.view.View
import app.databinding.NoProfileBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.noprofile.NoProfileViewModel

/**
 * The no-profile screen shown to an account without players: a placeholder picture that leads to
 * the profile creation, which takes the picture and the button over as shared elements.
 */
class CreatePlayerDestination :
    BaseFragment<NoProfileBinding, NoProfileViewModel>(NoProfileViewModel::class.java) {

    override val layoutId = R.layout.fragment_no_profile

    override fun getSharedElements(): ArrayList<Pair<View, String>> = arrayListOf(
        Pair(binding.profileImage, binding.profileImage.transitionName),
        Pair(binding.closeButton, binding.closeButton.transitionName)
    )
}

package app.profile.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.api.TreasureMapRepository
import app.databinding.ProfileDetailBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.profile.detail.ProfileDetailViewModel

/**
 * A player's profile: picture, name, map progress and the prizes of the player's maps. The picture,
 * name and progress come in as shared elements from the overview card (PlayerClickListener).
 */
class ProfileDetailFragment :
    BaseFragment<ProfileDetailBinding, ProfileDetailViewModel>(ProfileDetailViewModel::class.java) {

    override val layoutId = R.layout.fragment_profile_detail

    override fun shouldRunOnPreDraw() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = viewModel.player?.id
        // The same names the overview card gives its views, so the transition pairs them.
        ViewCompat.setTransitionName(binding.avatarImage, "transition_profile_picture_$id")
        ViewCompat.setTransitionName(binding.nameText, "transition_profile_name_$id")
        ViewCompat.setTransitionName(binding.progressView, "transition_profile_progress_$id")
        super.onViewCreated(view, savedInstanceState)
        // The prizes won are those of the player's finished maps (is_done=true, all pages).
        id?.toIntOrNull()?.let {
            viewModel.subscribe(
                TreasureMapRepository.getInstance().getDoneTreasureMaps(it),
                viewModel::updateTreasureMaps,
                showLoadingDialog = false
            )
        }
    }
}

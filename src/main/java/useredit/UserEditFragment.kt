package useredit

import android.os.Bundle
import android.view.View
import app.databinding.EditPlayersBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.editplayers.EditPlayersViewModel

/**
 * The teammates: the account's players and the guest players kept on the device.
 */
class UserEditFragment :
    BaseFragment<EditPlayersBinding, EditPlayersViewModel>(EditPlayersViewModel::class.java) {

    override val layoutId = R.layout.fragment_edit_players

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load's Clearable reaches the subscriptions through the view model's disposables2.
        viewModel.loadPlayers()
    }
}

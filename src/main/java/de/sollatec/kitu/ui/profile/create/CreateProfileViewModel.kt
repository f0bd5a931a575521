package de.sollatec.kitu.ui.profile.create

import android.app.Application
import app.api.TreasureMapRepository
import app.navigation.FragmentTransitionSet
import app.navigation.NavigationData
import app.navigation.Navigator
import app.navigation.OptionsItemConfig
import app.navigation.ToolbarConfig
import app.ui.profileoverview.ProfileOverviewFragment
import ce.e_2
import ee.c_2
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import de.sollatec.kitu.ui.profile.ProfileViewModel
import logging.a_2
import util.MessageUtil

class CreateProfileViewModel(application: Application) : ProfileViewModel(application) {
    override fun onSubmitClicked() {
        // A missing colour also shows name_empty. No request starts until both checks pass.
        if (name.e() == null || color.e() == null) {
            MessageUtil.showMessage(MainApplication.appContext.getString(R.string.name_empty))
            return
        }
        // A birthday is optional; when set, it must pass F against e_2.b0(), or birthday_in_future
        // is shown.
        if (birthday.e() != null && !(birthday.e() as e_2).F(
                e_2.b0()
            )
        ) {
            MessageUtil.showMessage(MainApplication.appContext.getString(R.string.birthday_in_future))
            return
        }
        val name = name.e() ?: return
        val color = color.e() ?: return
        val imageBitmap = photo.e()
        // With no birthday, the request carries null instead of a string.
        val birthdayString =
            (birthday.e() as e_2?)?.let { c_2.j.b(it) }
        // drop the alpha channel of the ARGB colour
        val player = AddPlayerRequest(name, birthdayString, Integer.toHexString(color).substring(2, 8))
        TreasureMapRepository.getInstance().apply {
            if (imageBitmap == null) {
                // Inside apply, `this` is the repository, so the handlers need the qualified
                // receiver. Both branches share the same success and failure handlers.
                subscribeSingle(addPlayer(player), this@CreateProfileViewModel::onAddPlayerSuccess, this@CreateProfileViewModel::onCreateProfileFailed)
            } else {
                subscribeSingle(addPlayerWithPicture(player, imageBitmap), this@CreateProfileViewModel::onAddPlayerSuccess, this@CreateProfileViewModel::onCreateProfileFailed)
            }

        }
    }

    fun onAddPlayerSuccess(player: Player) {
        // toList() hands the adapter a copy rather than the mutable players list.
        players.add(player)
        adapter.g(players.toList())
        // The overview is opened with the back stack cleared and this screen not added to it.
        navigate(
            NavigationData(
                ProfileOverviewFragment::class.java,
                transitionSet = FragmentTransitionSet(
                    null,
                    null,
                    Navigator.enterTransition(),
                    Navigator.exitTransition()
                ),
                addToBackStack = false,
                clearBackStack = true
            )
        )
    }

    fun onCreateProfileFailed(t: Throwable) {
        MessageUtil.showMessage(MainApplication.appContext.getString(R.string.something_went_wrong))
        a_2.a.c(t)
    }

    override fun getSubmitText(): String = submitText

    /**
     * The confirm icon runs onSubmitClicked, so it goes through the same checks.
     */
    override val screenConfig: ToolbarConfig = ToolbarConfig(
        titleText = application.getString(R.string.create_profile_title),
        optionsItem = OptionsItemConfig(R.drawable.ic_confirm_blue, this::onSubmitClicked),
        showBackButton = false,
        centerTitle = true
    )
    private val submitText: String = application.getString(R.string.create_profile_submit)
}

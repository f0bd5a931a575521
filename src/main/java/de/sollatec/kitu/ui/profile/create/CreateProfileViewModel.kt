/*
 * Checks the same form fields as the other profile screens and sends an AddPlayerRequest, with or
 * without a picture, to create the first profile. On success, the returned player is added to the
 * shared players list and the app navigates to the profile overview with the back stack cleared. A
 * failure shows a generic message and logs the throwable. The toolbar's confirm item calls the
 * same submit logic as the submit button.
 */
package de.sollatec.kitu.ui.profile.create

import android.app.Application
import app.api.TreasureMapRepository
import app.navigation.FragmentTransitionSet
import app.navigation.NavigationData
import app.navigation.Navigator
import app.navigation.OptionsItemConfig
import app.navigation.ToolbarConfig
import app.ui.profileoverview.ProfileOverviewFragment
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import de.sollatec.kitu.ui.profile.ProfileViewModel
import logging.Logger
import util.MessageUtil

class CreateProfileViewModel(application: Application) : ProfileViewModel(application) {
    override fun onSubmitClicked() {
        // Only null values are rejected, and a missing colour also shows the name_empty message.
        if (nameLiveData.value == null || colorValue.value == null) {
            MessageUtil.showMessage(MainApplication.appContext.getString(R.string.name_empty))
            return
        }
        // A birthday is optional; when set, it must lie before today, or birthday_in_future
        // is shown.
        if (birthdayLiveData.value != null && !(birthdayLiveData.value as LocalDate).isBefore(
                LocalDate.now()
            )
        ) {
            MessageUtil.showMessage(MainApplication.appContext.getString(R.string.birthday_in_future))
            return
        }
        val name = nameLiveData.value ?: return
        val color = colorValue.value ?: return
        val imageBitmap = bitmapLiveData.value
        // A birthday of 2015-03-07 is sent as "2015-03-07", and an ARGB colour of 0xFF3366CC is
        // sent as "3366cc".
        val birthdayString =
            (birthdayLiveData.value as LocalDate?)?.let { DateTimeFormatter.ISO_LOCAL_DATE.format(it) }
        // drop the alpha channel of the ARGB colour
        val player = AddPlayerRequest(name, birthdayString, Integer.toHexString(color).substring(2, 8))
        TreasureMapRepository.getInstance().apply {
            // The request type depends on whether a picture was chosen, but both requests use the
            // same success and failure handlers.
            if (imageBitmap == null) {
                subscribe(addPlayer(player), this@CreateProfileViewModel::onAddPlayerSuccess, this@CreateProfileViewModel::onCreateProfileFailed)
            } else {
                subscribe(addPlayerWithPicture(player, imageBitmap), this@CreateProfileViewModel::onAddPlayerSuccess, this@CreateProfileViewModel::onCreateProfileFailed)
            }

        }
    }

    /**
     * Receives the created player returned by either add request.
     */
    fun onAddPlayerSuccess(player: Player) {
        // The overview's adapter reads the shared players list itself.
        players.add(player)
        // addToBackStack false together with clearBackStack true means that pressing back from the
        // overview does not return to this creation form.
        navigate(
            NavigationData(
                ProfileOverviewFragment::class.java,
                transitionSet = FragmentTransitionSet(
                    null,
                    null,
                    Navigator.createDefaultTransition(),
                    Navigator.createNoOpTransition()
                ),
                addToBackStack = false,
                clearBackStack = true
            )
        )
    }

    /**
     * No retry is made; the user sees something_went_wrong, and the throwable goes to the logger.
     */
    fun onCreateProfileFailed(t: Throwable) {
        MessageUtil.showMessage(MainApplication.appContext.getString(R.string.something_went_wrong))
        Logger.logThrowable(t)
    }

    override fun getSubmitText(): String = submitText

    /**
     * The confirm icon is bound to onSubmitClicked, so it runs the same validation as the submit
     * button.
     */
    override val screenConfig: ToolbarConfig = ToolbarConfig(
        title = application.getString(R.string.create_profile_title),
        primary = OptionsItemConfig(R.drawable.ic_confirm_blue, this::onSubmitClicked)
    )
    private val submitText: String = application.getString(R.string.create_profile_submit)
}

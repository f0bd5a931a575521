/*
 * Checks the profile form, creates a player through TreasureMapRepository, optionally uploads its
 * picture, and then goes back one screen. Inside onSubmitClicked, a missing name or colour, or a
 * birthday that is not before today, stops the method with a message. Otherwise a loading dialog
 * opens, getPlayerPoints runs with the stored user id, and its returned id is passed to
 * uploadImage when a bitmap is set. Both subscriptions are kept in the repository's disposables.
 */
package de.sollatec.kitu.ui.profile.addplayer

import android.app.Application
import app.api.TreasureMapRepository
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import players.PlayerRepository
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.profile.ProfileViewModel
import app.navigation.DialogData
import app.navigation.Navigator
import app.navigation.ToolbarConfig
import util.MessageUtil

class AddPlayerViewModel(application: Application) : ProfileViewModel(application) {
    override fun onSubmitClicked() {
        // Only null values are rejected here, and a missing colour also shows the name_empty
        // message.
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

        // Reading the values into locals gives the callbacks non-null copies; if no user id is
        // stored, the method returns without any message.
        val name = nameLiveData.value ?: return
        val color = colorValue.value ?: return
        val position = PlayerRepository.userId.get() ?: return
        val imageBitmap = bitmapLiveData.value
        // The dialog opens before any request and is closed only in the callbacks that end in
        // navigation or in an upload failure.
        val customDialog = showDataDialog(
            DialogData(
                MainApplication.appContext.getString(R.string.profiles_load_dialog_title),
                MainApplication.appContext.getString(R.string.profile_load_dialog_text),
                ArrayList(),
                false
            )
        )
        // A date of 2015-03-07 becomes "2015-03-07", and a missing birthday stays null. The colour
        // 0xFF3366CC is sent as "3366cc".
        val birthdayString =
            (birthdayLiveData.value as LocalDate?)?.let { DateTimeFormatter.ISO_LOCAL_DATE.format(it) }

        TreasureMapRepository.getInstance().apply {
            disposables.add(
                getPlayerPoints(
                    Player(
                        name,
                        birthdayString,
                        "",
                        // drop the alpha channel of the ARGB colour
                        Integer.toHexString(color).substring(2, 8),
                        "",
                        true
                    ),
                    position
                ).subscribe({ playerId ->
                    if (imageBitmap != null) {
                        // The upload needs the id returned by the first call, so the picture is
                        // sent only after the player exists.
                        disposables.add(
                            TreasureMapRepository.getInstance().uploadImage(imageBitmap, playerId.toInt()).subscribe({
                                customDialog.dismiss()
                                Navigator.popBackStack()
                            }) { error ->
                                // a failed image upload closes the dialog and reports the error
                                customDialog.dismiss()
                                handleError(error)
                            }
                        )
                    } else {
                        // With no picture there is nothing to upload, so the screen closes at
                        // once.
                        customDialog.dismiss()
                        Navigator.popBackStack()
                    }
                }, this::handleError)
            )
        }
    }

    override fun getSubmitText(): String = submitText
    override val screenConfig: ToolbarConfig = ToolbarConfig(
        title = application.getString(R.string.add_player_profile_title)
    )
    /**
     * Resolved once at construction and returned by getSubmitText.
     */
    private val submitText: String = application.getString(R.string.add_player_profile_submit)
}

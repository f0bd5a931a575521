package de.sollatec.kitu.ui.profile.addplayer

import android.app.Application
import app.api.TreasureMapRepository
import ce.e_2
import ee.c_2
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
        // A missing colour also shows name_empty. Both checks run before the loading dialog opens,
        // so a rejected form never leaves a dialog on screen.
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

        // Name and colour were checked above, but start was not, so a missing start position
        // returns without a message.
        val name = name.e() ?: return
        val color = color.e() ?: return
        val position = start.f() ?: return
        val imageBitmap = photo.e()
        val customDialog = showInfoDialog(
            DialogData(
                MainApplication.appContext.getString(R.string.profiles_load_dialog_title),
                MainApplication.appContext.getString(R.string.profile_load_dialog_text),
                ArrayList(),
                false
            )
        )
        // With no birthday, null is sent instead of a string.
        val birthdayString =
            (birthday.e() as e_2?)?.let { c_2.j.b(it) }

        TreasureMapRepository.getInstance().apply {
            // Colour example: 0xFF3366CC gives "ff3366cc", sent as "3366cc".
            kb.c_2.a(
                disposables,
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
                ).l({ playerId ->
                    if (imageBitmap != null) {
                        // With a photo, the dialog closes and the screen pops only after the
                        // upload for the returned player id succeeds.
                        kb.c_2.a(
                            disposables,
                            TreasureMapRepository.getInstance().uploadImage(imageBitmap, playerId.toInt()).l({
                                customDialog.X1()
                                Navigator.popBackStack()
                            }) {
                                // a failed image upload is ignored
                            }
                        )
                    } else {
                        customDialog.X1()
                        Navigator.popBackStack()
                    }
                }, this::handleError)
            )
        }
    }

    override fun getSubmitText(): String = submitText
    override val screenConfig: ToolbarConfig = ToolbarConfig(
        centerTitle = true,
        titleText = application.getString(R.string.add_player_profile_title)
    )
    private val submitText: String = application.getString(R.string.add_player_profile_submit)
}

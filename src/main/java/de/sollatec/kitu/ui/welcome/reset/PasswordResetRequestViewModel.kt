/*
 * Checks the entered email address and asks the repository to send a password reset. On success it
 * shows a dialog whose OK button opens the reset code screen. An address that does not match shows
 * a message instead and sends no request.
 */
package de.sollatec.kitu.ui.welcome.reset

import android.app.Application
import android.util.Patterns
import app.api.TreasureMapRepository
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel
import app.navigation.ButtonData
import app.navigation.DialogData
import app.navigation.NavigationData
import app.navigation.Navigator
import app.navigation.ToolbarConfig
import resetcode.ResetCodeScreen
import util.MessageUtil

class PasswordResetRequestViewModel(app: Application) : BaseFragmentViewModel(app) {

    /**
     * Built once; screenConfig returns this same instance every time.
     */
    private val state = ToolbarConfig(false, false, title = app.getString(R.string.password))
    var email = ""

    fun submit() {
        // The whole string must match the platform email pattern, so an empty or partial address
        // takes the else branch.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            subscribe(
                TreasureMapRepository.getInstance().requestPasswordReset(email),
                onSuccess = {
                    val dialogTitle = MainApplication.appContext.getString(R.string.email_send)
                    val dialogText = MainApplication.appContext.getString(R.string.reset_pw_dialog_text)
                    val dialogButtons = ArrayList<ButtonData>()
                    dialogButtons.add(ButtonData("OK", {
                        // Navigation happens only when the user confirms the dialog, not as soon
                        // as the request succeeds.
                        Navigator.navigateTo(NavigationData(ResetCodeScreen::class.java))
                    }))
                    showDataDialog(
                            DialogData(
                                    dialogTitle,
                                    dialogText,
                                    dialogButtons,
                                    false
                            )
                    )
                },
                showLoadingDialog = true)
        } else {
            val msg = MainApplication.appContext.getString(R.string.no_email_entered)
            MessageUtil.showMessage(msg)
        }
    }

    override val screenConfig: ToolbarConfig get() = state
}

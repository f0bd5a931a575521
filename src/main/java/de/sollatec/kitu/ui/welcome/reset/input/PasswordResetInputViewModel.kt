/*
 * Collects a new password, its repeat and a reset code, and exposes live flags for a mismatched or
 * short password and a missing code. submitIfValid calls resetPassword only when both passwords
 * match and are at least three characters long. On success a dialog's OK button clears the stored
 * players and pops two screens. An HTTP 403 shows an invalid-code dialog, and any other failure is
 * only logged.
 */
package de.sollatec.kitu.ui.welcome.reset.input

import android.app.Application
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import app.api.TreasureMapRepository
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.BaseFragmentViewModel
import logging.Logger
import app.navigation.ButtonData
import app.navigation.DialogData
import app.navigation.ToolbarConfig
import players.PlayerRepository
import retrofit2.HttpException

class PasswordResetInputViewModel(app: Application) : BaseFragmentViewModel(app) {

    private val playerStore = PlayerRepository
    private val state = ToolbarConfig(
            false, false,
            title = MainApplication.appContext.getString(R.string.password)
    )
    var newPassword = ""
    var passwordRepeat = ""
    var resetCode = ""

    fun resetPassword() {
        subscribe(
                TreasureMapRepository.getInstance().changePassword(
                        newPassword, resetCode
                ),
                onSuccess = { onSuccess() },
                onFail = { onFail(it) }
        )
    }

    fun getPlayer() = playerStore.players

    val passwordMismatch = MutableLiveData<Boolean>()
    val codeMissing = MutableLiveData<Boolean>()

    /**
     * Both flags start true, so the form reads as incomplete before any input arrives.
     */
    init {
        passwordMismatch.value = true
        codeMissing.value = true
    }

    override val screenConfig: ToolbarConfig get() = state

    fun onFail(t: Throwable) {
        when {
            // A 403 response is treated as a rejected reset code; every other status or exception
            // goes to the logger.
            t is HttpException && t.code() == 403 -> {
                val dialogTitle = MainApplication.appContext.getString(R.string.error_pw_changed_dialog_title_code_invalid)
                val dialogText = MainApplication.appContext.getString(R.string.error_pw_changed_dialog_text_code_invalid)
                val dialogOk = MainApplication.appContext.getString(R.string.ok)
                val dialogButtons = ArrayList<ButtonData>()
                dialogButtons.add(ButtonData(dialogOk, {}))
                showDataDialog(
                        DialogData(
                                dialogTitle = dialogTitle,
                                dialogText = dialogText,
                                buttons = dialogButtons
                        )
                )            }
            else -> {
                Logger.logThrowable(t)
            }
        }

    }

    fun submitIfValid() {
        // For example "ab" and "ab" match but fail the length check, so nothing is sent. The reset
        // code is not checked here at all.
        if (newPassword == passwordRepeat) {
            if (newPassword.length >= 3) {
                resetPassword()
            }
        }
    }

    fun onSuccess() {
        val dialogTitle = MainApplication.appContext.getString(R.string.pw_changed_dialog_title)
        val dialogText = MainApplication.appContext.getString(R.string.pw_changed_dialog_text)
        val dialogOk = MainApplication.appContext.getString(R.string.ok)
        val dialogButtons = ArrayList<ButtonData>()
        // Players are cleared and two back-stack entries are popped only after the user confirms.
        dialogButtons.add(ButtonData(dialogOk, {
            getPlayer().clear()
            popBackStack(2)
        }))

        showDataDialog(
                DialogData(
                        dialogTitle = dialogTitle,
                        dialogText = dialogText,
                        buttons = dialogButtons
                )
        )
    }

    /**
     * The flag is computed from resetCode, not from the Editable argument, so resetCode must
     * already hold the new text.
     */
    fun onCodeChanged(edit: Editable) {
        codeMissing.value = resetCode.isEmpty()
    }

    fun onPasswordChanged(edit: Editable) {
        // This is the inverse of the submitIfValid rule: true when the passwords differ or are
        // shorter than three characters.
        passwordMismatch.value = newPassword != passwordRepeat || newPassword.length < 3
    }
}

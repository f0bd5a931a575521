/*
 * Drives a society's details screen and its contact form. The society arrives as the fragment's
 * result and sets the toolbar title. The name, address and message are held in observable fields.
 * sendEmail checks the address and a 500-character message limit, then sends the email through the
 * repository and shows a success or error message.
 */
package de.sollatec.kitu.ui.more.societies.detail

import android.app.Application
import android.util.Patterns
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.api.TreasureMapRepository
import app.navigation.ToolbarConfig
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Society
import de.sollatec.kitu.repository.requests.EmailRequest
import de.sollatec.kitu.ui.BaseFragmentViewModel
import util.showMessage

class SocietyDetailsViewModel(app: Application) : BaseFragmentViewModel(app) {

    private var toolbarConfig: ToolbarConfig? = ToolbarConfig(title = "")
    override val screenConfig: ToolbarConfig?
        get() = toolbarConfig

    open fun updateScreenConfig(config: ToolbarConfig?) {
        toolbarConfig = config
    }

    private var context: Application = app

    var society = ObservableField<Society>()
        private set
    val name = ObservableField("")
    val email = ObservableField("")
    val message = ObservableField("")

    val emailError = ObservableBoolean(false)
    val messageError = ObservableBoolean(false)

    private var validationStarted = false

    /**
     * Only a Society result is accepted. The toolbar title becomes its name, or an empty string
     * when the name is null.
     */
    override fun onResultSet() {
        if (result is Society) {
            society.set(result as Society)
            updateScreenConfig(screenConfig?.copy(title = society.get()?.name ?: ""))
        }
    }

    fun sendEmail() {
        // From here on, onEmailChanged checks the address again on every edit.
        validationStarted = true

        val message = this.message.get() ?: ""

        // The checks run in order and stop at the first failure. An empty message passes both
        // checks but sends nothing and sets no error.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.get()).matches()) {
            emailError.set(true)
        } else if (message.length > 500) {
            messageError.set(true)
        } else if (message.isNotEmpty()) {
            subscribe(TreasureMapRepository.getInstance().sendClubEmail(society.get()?.id.toString(),
                    EmailRequest(name.get() ?: "", email.get() ?: "", "Kitu-App Kontaktformular", this.message.get() ?: "")),
                    { MainApplication.appContext.getString(R.string.email_successfully_send).showMessage() },
                    { MainApplication.appContext.getString(R.string.error_email).showMessage() })
        }
    }

    init {
        name.set("")
        email.set("")
        message.set("")
        emailError.set(false)
        messageError.set(false)
        validationStarted = false
    }

    fun onEmailChanged(source: CharSequence, start: Int, before: Int, count: Int) {
        if (validationStarted) {
            if (Patterns.EMAIL_ADDRESS.matcher(source.toString()).matches()) {
                emailError.set(false)
            } else {
                emailError.set(true)
            }
        }
    }

    /**
     * Unlike the email check, this also runs before any send attempt, so a 501-character message
     * flags an error at once.
     */
    fun onMessageChanged(source: CharSequence, start: Int, before: Int, count: Int) {
        if (source.length > 500) {
            messageError.set(true)
        } else {
            messageError.set(false)
        }
    }

    companion object

}

/*
 * Drives registration with three observable fields for email, password and the repeated password.
 * Every change runs validate, but only after the first submit. validate then publishes emailError,
 * passwordError and canSubmit for the view. register sends valid credentials through
 * TreasureMapRepository. On success it stores them like the login screen does and opens player
 * creation with a cleared back stack. Failures show a short message.
 */
package de.sollatec.kitu.ui.welcome.register

import android.app.Application
import android.util.Patterns
import androidx.core.content.edit
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.api.TreasureMapRepository
import createplayer.CreatePlayerDestination
import de.sollatec.kitu.model.User
import de.sollatec.kitu.ui.BaseFragmentViewModel
import util.MessageUtil
import app.navigation.BackgroundStyle
import app.navigation.FragmentTransitionSet
import app.navigation.NavigationData
import app.navigation.Navigator
import app.navigation.ToolbarConfig
import retrofit2.HttpException
import app.util.SecureStorage

class RegisterViewModel(application: Application) : BaseFragmentViewModel(application) {

    /**
     *
     * Variables
     *
     */
    private var config = ToolbarConfig(
        false,
        false,
        false,
        backgroundStyle = BackgroundStyle.GreenSun
    )

    /**
     * False until the first register call; until then validate returns false without touching the
     * error flags, so no errors show while the user first types.
     */
    private var submitted = false

    val email = ObservableField<String>()
    val password = ObservableField<String>()
    val passwordRepeat = ObservableField<String>()
    val emailError = MutableLiveData<Boolean>()
    val passwordError = MutableLiveData<Boolean>()
    val canSubmit = MutableLiveData<Boolean>()

    init {

        // Each field change re-runs validate, which does nothing before the first submit.
        email.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = email.get()
                validate()
            }
        })
        password.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = password.get()
                validate()
            }
        })
        passwordRepeat.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = passwordRepeat.get()
                validate()
            }
        })

        // Start with no errors and submission allowed; value is set directly here, so observers
        // see these before any posted update.
        emailError.value = false
        passwordError.value = false
        canSubmit.value = true
    }

    /**
     *
     * Functions
     *
     */
    fun register() {
        // Set before validating, so this call and every later field change run the checks.
        submitted = true
        if (!validate()) return

        // validate already fails on a null email or password, so these returns are only reached if
        // a field changed in between.
        val email = email.get() ?: return
        val password = password.get() ?: return

        val repository = TreasureMapRepository.getInstance()
        ::onFail
        subscribe(repository.registerUser(email, password),
            { user -> onRegisterSucceeded(email, password, user) },
            { t -> onFail(t) }
        )
    }

    fun onFail(t: Throwable) {
        when {
            // HTTP 400 is read as the email already being taken; any other error gets a general
            // message.
            t is HttpException && t.code() == 400 -> {
                // Both messages are fixed German strings rather than string resources.
                MessageUtil.showMessage("Email bereits vergeben")
            }
            else -> {
                MessageUtil.showMessage("Registrierung fehlgeschlagen")
            }
        }
    }

    /**
     * Same storage rule as login: the email always, the password only when SecureStorage is
     * encrypted.
     */
    fun onRegisterSucceeded(emailText: String, passwordText: String, user: User) {
        SecureStorage.preferences.edit {
            putString("email", emailText)
            if (SecureStorage.isEncrypted) {
                putString("password", passwordText)
            }
        }
        // navigate to player creation
        navigate(
            NavigationData(
                fragmentClass = CreatePlayerDestination::class.java,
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

    fun validate(): Boolean {
        if (!submitted) return false
        // Both checks run before combining, so one pass updates both error flags instead of
        // stopping at the first failure.
        val arePasswordsValid = validatePasswords()
        val isEmailValid = validateEmail()
        val areValid = isEmailValid && arePasswordsValid
        // canSubmit mirrors the combined result, so after a failed submit it stays false until the
        // fields become valid.
        canSubmit.postValue(isEmailValid && arePasswordsValid)
        if (areValid) return true
        return false
    }

    fun validateEmail(): Boolean {
        val email = email.get()
        val isEmailValid =
            if (email != null) {
                // matches() requires the whole string to fit the pattern; a null email counts as
                // invalid and sets emailError to true.
                val pattern = Patterns.EMAIL_ADDRESS
                pattern.matcher(email).matches()
            } else false
        emailError.postValue(!isEmailValid)
        return isEmailValid
    }

    fun validatePasswords(): Boolean {
        val password = password.get()
        val passwordRepeat = passwordRepeat.get()
        val isValid =
            if (password != null && passwordRepeat != null) {
                // Example: "abc" twice is valid; "ab" twice is too short; "abc" and "abd" differ;
                // null in either field is invalid.
                password.length >= 3 && password == passwordRepeat
            } else false
        passwordError.postValue(!isValid)
        return isValid
    }

    /**
     *
     * View Model Stuff
     *
     */
    override val screenConfig: ToolbarConfig get() = config
}

/*
 * Drives the login screen. onReady fills the email and password fields from SecureStorage, and
 * login sends them to TreasureMapRepository. A failed login shows an error. A successful one
 * stores the credentials, refills the shared player list in PlayerRepository and navigates on. A
 * user with no players goes to player creation. Otherwise the first player becomes the current one
 * and the profile overview opens.
 */
package de.sollatec.kitu.ui.welcome.login

import android.app.Application
import androidx.core.content.edit
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import app.api.TreasureMapRepository
import createplayer.CreatePlayerDestination
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.model.User
import de.sollatec.kitu.ui.BaseFragmentViewModel
import de.sollatec.kitu.ui.welcome.reset.PasswordResetRequestFragment
import util.MessageUtil
import app.navigation.BackgroundStyle
import app.navigation.ButtonData
import app.navigation.DialogData
import app.navigation.FragmentTransitionSet
import app.navigation.NavigationData
import app.navigation.Navigator
import app.navigation.ToolbarConfig
import players.PlayerRepository
import app.ui.profileoverview.ProfileOverviewFragment
import retrofit2.HttpException
import app.util.SecureStorage

class LoginViewModel(application: Application) : BaseFragmentViewModel(application) {

    /**
     * Shared repository whose player and players back mutablePlayers and playerList, so other
     * screens see the same data.
     */
    private val playerRepository = PlayerRepository

    private var config = ToolbarConfig(false, false, false, backgroundStyle = BackgroundStyle.GreenSun)

    val emailLiveData = MutableLiveData<String>()
    val passwordLiveData = MutableLiveData<String>()

    override fun onReady() {
        // A missing key gives null, which login later rejects with a message.
        emailLiveData.postValue(SecureStorage.preferences.getString("email", null))
        // The password is only read back when storage is encrypted, matching onLoginSucceeded,
        // which only stores it in that case.
        if (SecureStorage.isEncrypted) {
            passwordLiveData.postValue(SecureStorage.preferences.getString("password", null))
        }
    }

    val mutablePlayers: ObservableField<Player> get() = playerRepository.player

    val playerList: ObservableList<Player> get() =  playerRepository.players

    fun onFailed(t: Throwable) {
        when {
            // HTTP 400 from authenticate is read as wrong credentials and shown in a dialog whose
            // single OK button only closes it; any other failure goes to errorHandler.
            t is HttpException && t.code() == 400 -> {
                showDataDialog(
                    DialogData(
                        dialogTitle = MainApplication.appContext.getString(R.string.error_wrong_credentials_title),
                        dialogText = MainApplication.appContext.getString(R.string.error_wrong_credentials_text),
                        buttons = arrayListOf(
                            ButtonData(
                                buttonText = MainApplication.appContext.getString(R.string.ok),
                                onClick = {
                                }
                            )
                        )
                    )
                )
            }

            else -> errorHandler.handleError(t)
        }
    }

    /**
     * Unlike the other navigations here, this calls Navigator.navigateTo directly instead of the
     * base navigate.
     */
    fun navigateToHome() {
        Navigator.navigateTo(
            NavigationData(
                fragmentClass = ProfileOverviewFragment::class.java
            )
        )
    }

    /**
     * The second button of the login screen opens the request for a password reset.
     */
    fun onSecondaryButtonClick() {
        navigate(NavigationData(PasswordResetRequestFragment::class.java))
    }

    fun login() {
        val email = emailLiveData.value
        val password = passwordLiveData.value
        // Only null is rejected; empty strings still go to authenticate.
        if (email == null || password == null) {
            val fmt = MainApplication.appContext.getString(R.string.email_pw_have_to_be_non_empty)
            MessageUtil.showMessage(fmt)
        } else {
            val repository = TreasureMapRepository.getInstance()
            // The subscription is added to disposables so it can be disposed together with the
            // view model's other work.
            repository.authenticate(email, password).subscribe(
                { user -> onLoginSucceeded(email, password, user) },
                { t -> onFailed(t) }
            ).let(disposables::add)
        }
    }

    fun onLoginSucceeded(emailText: String, passwordText: String, user: User) {
        SecureStorage.preferences.edit {
            putString("email", emailText)
            if (SecureStorage.isEncrypted) {
                putString("password", passwordText)
            }
        }
        // The shared list is cleared first, so players from an earlier login don't stay mixed with
        // this user's.
        playerList.clear()
        user.players.forEach { playerList.add(it) }
        if (user.players.isEmpty()) {
            // if the user has no players, navigate to player creation
            val args = NavigationData(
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

            // With addToBackStack false and clearBackStack true, the back stack is cleared and
            // this navigation isn't added to it, so the back button doesn't lead back to login.
            navigate(args)
        } else {

            // if the user has players, navigate to the ProfileOverviewFragment
            mutablePlayers.set(user.players.first())
            // Same transitions and back stack flags as the player creation branch; only the target
            // screen differs.
            val args = NavigationData(
                fragmentClass = ProfileOverviewFragment::class.java,
                transitionSet = FragmentTransitionSet(
                    null,
                    null,
                    Navigator.createDefaultTransition(),
                    Navigator.createNoOpTransition()
                ),
                addToBackStack = false,
                clearBackStack = true
            )
            navigate(args)
        }
    }

    override val screenConfig: ToolbarConfig get() = config
}

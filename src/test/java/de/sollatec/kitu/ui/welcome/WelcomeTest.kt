/*
 * Robolectric tests for the logged-out and session flows: onboarding, the welcome screen, login
 * and logout, registration, password reset, 401 handling, error toasts, the progress dialog and
 * retry after network errors. reset clears the shared PlayerRepository state before each test.
 * account prepares a logged-out account on the stub server, and welcome starts the app on the
 * welcome screen. dialog waits for a DataDialog with a given title, and serverOutput captures what
 * the stub server prints.
 */
package de.sollatec.kitu.ui.welcome

import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import app.api.TreasureMapRepository
import app.navigation.DataDialog
import app.ui.more.MoreFragment
import app.ui.onboarding.OnboardingFragment
import app.ui.profileoverview.ProfileOverviewFragment
import app.util.SecureStorage
import createplayer.CreatePlayerDestination
import details.SocietyDetailsFragment
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import de.sollatec.kitu.AppDriver.screen
import de.sollatec.kitu.R
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import de.sollatec.kitu.ui.main.MainActivity
import de.sollatec.kitu.ui.welcome.reset.PasswordResetRequestFragment
import dialog.TextDialog
import login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import players.PlayerRepository
import register.RegisterDestination
import resetcode.ResetCodeScreen
import ui.more.societies.SocietyOverviewFragment
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import io.reactivex.Completable
import io.reactivex.Single
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    private val repository get() = TreasureMapRepository.getInstance()

    @Before
    fun reset() {
        // PlayerRepository's state would otherwise carry over from an earlier test.
        PlayerRepository.player.set(null)
        PlayerRepository.players.clear()
    }

    /** An account on the server with these players, logged out again; its password is "geheim1". */
    private fun account(vararg players: String): String {
        // A fresh address per call keeps registrations from colliding with earlier accounts.
        val email = AppDriver.newEmail()
        // Registering logs in, so the players below are added to this account; the logout then
        // leaves the app signed out.
        AppDriver.await(repository.registerUser(email, "geheim1"))
        players.forEach { AppDriver.await(repository.addPlayer(AddPlayerRequest(it, "2016-05-04", "43a047"))) }
        repository.logout()
        return email
    }

    /** The app started by a logged-out user who has seen the onboarding: the welcome screen. */
    private fun welcome(): MainActivity {
        // Clearing every preference first leaves only the onboarding flag set. commit() writes it
        // before the app starts and reads it.
        SecureStorage.preferences.edit().clear().putBoolean("onboarding_skipped", true).commit()
        repository.logout()
        // fresh = false keeps the preferences just written, so the onboarding is skipped.
        val activity = AppDriver.start(fresh = false).get()
        assertTrue(currentScreen(activity) is WelcomeFragment)
        return activity
    }

    private fun openLogin(activity: MainActivity): LoginFragment {
        (currentScreen(activity) as WelcomeFragment).binding.mBtnLogin.performClick()
        // The extra idle lets the login form finish filling in before the caller uses it.
        return screen<LoginFragment>(activity).also { AppDriver.idle() }
    }

    private fun openRegister(activity: MainActivity): RegisterDestination {
        (currentScreen(activity) as WelcomeFragment).binding.mBtnRegister.performClick()
        return screen(activity)
    }

    /** The dialog with buttons shown last, once its title is this text. */
    private fun dialog(activity: MainActivity, title: Int): DataDialog {
        val text = activity.getString(title)
        // found is set inside the wait's lambda, so it holds the dialog that made the wait end.
        var found: DataDialog? = null
        AppDriver.until {
            found = activity.supportFragmentManager.fragments.filterIsInstance<DataDialog>()
                .lastOrNull { it !is TextDialog && it.view != null && it.viewModel.title.get() == text }
            found != null
        }
        return found!!
    }

    /** What the stub server prints while the action runs (it prints reset codes in place of mails). */
    private fun serverOutput(action: () -> Unit): String {
        // The finally block restores the original stream even if the action throws, so later
        // output is not captured.
        val original = System.out
        val captured = ByteArrayOutputStream()
        // autoflush true writes each println into the buffer as it happens.
        System.setOut(PrintStream(captured, true))
        try {
            action()
        } finally {
            System.setOut(original)
        }
        return captured.toString()
    }

    /** The club search of a logged-in user, opened from the More screen. */
    private fun clubSearch(activity: MainActivity): SocietyOverviewFragment {
        // Tabs are refused without a player, so the wait for one comes before tapping More.
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && PlayerRepository.player.get() != null }
        activity.binding.bottomNavigation.findViewById<View>(R.id.action_more)!!.performClick()
        // More's fourth button opens the club search, which is pushed onto the back stack.
        screen<MoreFragment>(activity).binding.fourthButton.performClick()
        return screen(activity)
    }

    private fun login(activity: MainActivity, email: String?, password: String) {
        val login = currentScreen(activity) as LoginFragment
        // A null email leaves whatever the field already shows.
        email?.let { login.binding.emailLayout.editText!!.setText(it) }
        login.binding.passwordLayout.editText!!.setText(password)
        login.binding.primaryButton.performClick()
    }

    @Test
    fun firstStartShowsOnboardingAndSkipIsRemembered() {
        val first = AppDriver.start()
        val onboarding = currentScreen(first.get()) as OnboardingFragment
        onboarding.binding.mBtnSkip.performClick()
        AppDriver.idle()
        assertTrue(currentScreen(first.get()) is WelcomeFragment)
        assertTrue(SecureStorage.preferences.getBoolean("onboarding_skipped", false))
        first.pause().stop().destroy()

        // The second start keeps the stored flag and opens on the welcome screen at once.
        val second = AppDriver.start(fresh = false)
        assertTrue(currentScreen(second.get()) is WelcomeFragment)
    }

    @Test
    fun nextAndBackTurnThePagesAndNextOnTheLastPageFinishes() {
        val activity = AppDriver.start().get()
        val binding = (currentScreen(activity) as OnboardingFragment).binding
        val pager: ViewPager = binding.mViewPager
        binding.mBtnNext.performClick(); AppDriver.idle()
        assertEquals(1, pager.currentItem)
        binding.mBtnBack.performClick(); AppDriver.idle()
        assertEquals(0, pager.currentItem)
        // From page 0, two Next taps reach pages 1 and 2, and the third finishes on the last page.
        repeat(3) { binding.mBtnNext.performClick(); AppDriver.idle() }
        assertTrue(currentScreen(activity) is WelcomeFragment)
    }

    @Test
    fun welcomeButtonsOpenLoginAndRegister() {
        val activity = welcome()
        assertEquals(activity.getString(R.string.welcome_title), (currentScreen(activity) as WelcomeFragment).binding.mTitle.text.toString())
        openLogin(activity)
        activity.onBackPressed()
        screen<WelcomeFragment>(activity)
        openRegister(activity)
    }

    @Test
    fun loginOpensTheOverviewAndLogoutReturnsToWelcomeWithTheEmailKept() {
        val email = account("Anna")
        val activity = welcome()
        openLogin(activity)
        login(activity, email, "geheim1")
        screen<ProfileOverviewFragment>(activity)
        assertTrue(repository.isLoggedIn())
        assertEquals(listOf("Anna"), PlayerRepository.players.map { it.name })
        assertEquals("Anna", PlayerRepository.player.get()?.name)
        // The overview is the back stack's root after login.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        // The overview's back button logs out.
        activity.binding.backButton.performClick()
        screen<WelcomeFragment>(activity)
        assertFalse(repository.isLoggedIn())
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        val login = openLogin(activity)
        // The last email is filled in again; the wait covers the field being set after the form
        // appears.
        AppDriver.until { login.binding.emailLayout.editText!!.text.toString() == email }

        // an account without players goes on to creating the first one
        login(activity, account(), "geheim1")
        screen<CreatePlayerDestination>(activity)
    }

    @Test
    fun logoutLeavesNoPlayerOfTheAccountInTheApp() {
        val activity = AppDriver.startLoggedIn("Frieda", "Oskar").get()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && PlayerRepository.player.get() != null }
        activity.binding.backButton.performClick()
        screen<WelcomeFragment>(activity)
        // The chosen player and the user id are both cleared, and the player list is empty.
        assertEquals(listOf(null, null), listOf(PlayerRepository.player.get(), PlayerRepository.userId.get()))
        assertTrue(PlayerRepository.players.isEmpty())
        // without a player the overview tab is refused
        activity.binding.bottomNavigation.findViewById<View>(R.id.action_overview)!!.performClick()
        AppDriver.idle()
        assertTrue(currentScreen(activity) is WelcomeFragment)
    }

    @Test
    fun loginRefusesEmptyFieldsAndShowsAWrongPassword() {
        val email = account()
        val activity = welcome()
        val login = openLogin(activity)
        login.binding.primaryButton.performClick()
        AppDriver.idle()
        // Empty fields only show a toast; no request is sent.
        assertEquals(activity.getString(R.string.email_pw_have_to_be_non_empty), ShadowToast.getTextOfLatestToast())

        login(activity, email, "falsch")
        dialog(activity, R.string.error_wrong_credentials_title)
        // Going to the background, Android writes the saved state, the dialog's arguments too, to a parcel.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, it) }
        // writeBundle throws if any saved argument cannot be parcelled; recycle returns the parcel
        // to the pool.
        Parcel.obtain().apply { writeBundle(state); recycle() }
        assertFalse(repository.isLoggedIn())
        assertTrue(currentScreen(activity) is LoginFragment)
    }

    @Test
    fun registerMakesTheAccountAndLeadsToPlayerCreation() {
        val activity = welcome()
        val binding = openRegister(activity).binding
        val email = AppDriver.newEmail()
        binding.emailLayout.editText!!.setText(email)
        binding.passwordLayout.editText!!.setText("geheim1")
        binding.passwordRepeatLayout.editText!!.setText("geheim1")
        binding.submitButton.performClick()
        screen<CreatePlayerDestination>(activity)
        assertTrue(repository.isLoggedIn())
        // Registering stores the email in the app's preferences and logs the new account in.
        assertEquals(email, SecureStorage.preferences.getString("email", null))
        assertEquals(email, AppDriver.await(repository.getCurrentUser()).email)
    }

    @Test
    fun registerChecksTheFormFromTheFirstSubmitAndRefusesATakenEmail() {
        val taken = account()
        val activity = welcome()
        val binding = openRegister(activity).binding
        binding.emailLayout.editText!!.setText("keine-adresse")
        AppDriver.idle()
        // Before the first submit an invalid email shows no header.
        assertEquals(View.GONE, binding.headerText.visibility)

        binding.submitButton.performClick()
        AppDriver.idle()
        // From the first submit on, the form shows both its header and an error.
        assertEquals(View.VISIBLE, binding.headerText.visibility)
        assertEquals(View.VISIBLE, binding.errorMessage.visibility)

        binding.emailLayout.editText!!.setText(taken)
        binding.passwordLayout.editText!!.setText("geheim1")
        binding.passwordRepeatLayout.editText!!.setText("geheim2")
        AppDriver.idle()
        // A valid email hides the header, but differing passwords keep the error shown until the
        // repeat matches.
        assertEquals(View.GONE, binding.headerText.visibility)
        assertEquals(View.VISIBLE, binding.errorMessage.visibility)
        binding.passwordRepeatLayout.editText!!.setText("geheim1")
        AppDriver.idle()
        assertEquals(View.GONE, binding.errorMessage.visibility)

        binding.submitButton.performClick()
        // The server's reply arrives later, so the toast is awaited; the app stays on the register
        // form.
        AppDriver.until { ShadowToast.getTextOfLatestToast() == "Email bereits vergeben" }
        assertTrue(currentScreen(activity) is RegisterDestination)
        assertFalse(repository.isLoggedIn())
    }

    @Test
    fun passwordResetSendsACodeWithWhichANewPasswordIsSet() {
        val email = account()
        val activity = welcome()
        openLogin(activity).binding.secondaryButton.performClick()
        val request = screen<PasswordResetRequestFragment>(activity)
        request.binding.inputEditText.setText(email)
        // The stub server prints the reset code while the request runs, so the capture covers the
        // submit and the dialog's confirm.
        val output = serverOutput {
            request.binding.submitButton.performClick()
            dialog(activity, R.string.email_send).binding.primaryAction.performClick()
        }
        // Regex.escape keeps the email's dots and other characters literal; group 1 is the code up
        // to the first whitespace.
        val code = Regex("password reset code for ${Regex.escape(email)}: (\\S+)").find(output)!!.groupValues[1]

        val input = screen<ResetCodeScreen>(activity).binding
        input.codeInput.setText(code)
        input.passwordInput.setText("neu123")
        input.confirmPasswordInput.setText("neu123")
        input.submitButton.performClick()
        dialog(activity, R.string.pw_changed_dialog_title).binding.primaryAction.performClick()
        // After the password change the app returns to the login screen, still logged in.
        screen<LoginFragment>(activity)
        assertTrue(repository.isLoggedIn())

        repository.logout()
        // Logging out and authenticating with the new password proves the change reached the
        // server.
        assertEquals(email, AppDriver.await(repository.authenticate(email, "neu123")).email)
    }

    @Test
    fun passwordResetRefusesABadEmailDifferingPasswordsAndAWrongCode() {
        val email = account()
        val activity = welcome()
        openLogin(activity).binding.secondaryButton.performClick()
        val request = screen<PasswordResetRequestFragment>(activity)
        request.binding.inputEditText.setText("keine-adresse")
        request.binding.submitButton.performClick()
        AppDriver.idle()
        // An invalid address only shows a toast.
        assertEquals(activity.getString(R.string.no_email_entered), ShadowToast.getTextOfLatestToast())

        request.binding.inputEditText.setText(email)
        request.binding.submitButton.performClick()
        dialog(activity, R.string.email_send).binding.primaryAction.performClick()
        val input = screen<ResetCodeScreen>(activity).binding
        input.codeInput.setText("falsch")
        input.passwordInput.setText("neu123")
        input.confirmPasswordInput.setText("neu124")
        AppDriver.idle()
        // Differing passwords show the message, and submitting then opens no dialog, so nothing is
        // sent.
        assertEquals(View.VISIBLE, input.messageText.visibility)
        input.submitButton.performClick()
        AppDriver.idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is DataDialog })

        input.confirmPasswordInput.setText("neu123")
        AppDriver.idle()
        assertEquals(View.GONE, input.messageText.visibility)
        input.submitButton.performClick()
        // With matching passwords the wrong code reaches the server, which refuses it; the old
        // password still works.
        dialog(activity, R.string.error_pw_changed_dialog_title_code_invalid)
        assertEquals(email, AppDriver.await(repository.authenticate(email, "geheim1")).email)
    }

    @Test
    fun a401LeadsThroughTheLoginDialogToLoginWithTheBackStackCleared() {
        val activity = AppDriver.startLoggedIn("Anna").get()
        val search = clubSearch(activity)
        // The club search sits on the back stack above the overview.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // the session ends on the server: the club search (a subscription of the view model) gets a 401
        AppDriver.await(repository.deleteAccount(null))
        // Typing starts a search; its 401 opens the login dialog, and confirming it leads to login
        // with an empty back stack.
        search.binding.searchInput.setText("Turn")
        dialog(activity, R.string.login).binding.primaryAction.performClick()
        screen<LoginFragment>(activity)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun a401OnACompletableCallLeadsToLoginWithTheBackStackCleared() {
        val activity = AppDriver.startLoggedIn("Anna").get()
        val search = clubSearch(activity).binding
        search.searchInput.setText("Nord")
        // Waits for at least one search result before opening the first one.
        AppDriver.until { search.societyList.findViewHolderForAdapterPosition(0) != null }
        search.societyList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = screen<SocietyDetailsFragment>(activity).binding

        // the session ends on the server: sending the message (a Completable) gets a 401
        AppDriver.await(repository.deleteAccount(null))
        details.baseUrlInput.setText("Mia Muster")
        details.addressInput.setText("mia@example.de")
        details.contentUrlInput.setText("Hallo")
        // Sending the message is the call that gets the 401 here, and it leads to login the same
        // way.
        details.saveButton.performClick()
        dialog(activity, R.string.login).binding.primaryAction.performClick()
        screen<LoginFragment>(activity)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun errorsOfAnyCallReachTheActivity() {
        val controller = AppDriver.startLoggedIn("Anna")
        val activity = controller.get()
        screen<ProfileOverviewFragment>(activity)
        // handleError is called directly: an unknown host gets its own toast text, any other error
        // the generic one.
        repository.handleError(UnknownHostException("backend.example"))
        assertEquals(activity.getString(R.string.error_unknown_host), ShadowToast.getTextOfLatestToast())
        repository.handleError(IllegalStateException())
        assertEquals(activity.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())

        // the overview reloads the user on every resume: with the session gone that is a 401
        AppDriver.await(repository.deleteAccount(null))
        // Resume reloads the user, and with the session gone that reload meets the 401.
        controller.pause().resume()
        dialog(activity, R.string.login).binding.primaryAction.performClick()
        screen<LoginFragment>(activity)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aSlowCallShowsTheProgressDialogUntilItEnds() {
        val activity = welcome()
        val binding = openRegister(activity).binding
        binding.emailLayout.editText!!.setText(AppDriver.newEmail())
        binding.passwordLayout.editText!!.setText("geheim1")
        binding.passwordRepeatLayout.editText!!.setText("geheim1")
        // the server answers nothing while the test holds it
        synchronized(AppDriver.server) {
            binding.submitButton.performClick()
            AppDriver.runFor(500)
            val progress = activity.supportFragmentManager.fragments.filterIsInstance<TextDialog>().single()
            assertEquals(activity.getString(R.string.dialog_progress_title), progress.viewModel.title.get())
        }
        // Once the lock is released the call finishes, registration moves on, and the progress
        // dialog is gone.
        screen<CreatePlayerDestination>(activity)
        assertTrue(activity.supportFragmentManager.fragments.none { it is TextDialog })
    }

    @Test
    fun aTimeoutOrUnknownHostOffersRetryWhichRunsTheCallAgain() {
        val activity = AppDriver.startLoggedIn("Anna").get()
        val viewModel = screen<ProfileOverviewFragment>(activity).viewModel
        var calls = 0
        var failure: Throwable? = null
        var loaded: Any? = null
        // calls++ == 0 makes only the first run throw. The retry runs the Single again, which then
        // returns the value.
        viewModel.subscribe(Single.fromCallable { if (calls++ == 0) throw SocketTimeoutException() else "geladen" },
            onSuccess = { loaded = it }, onSubscribeError = { failure = it })
        dialog(activity, R.string.dialog_error_title).binding.primaryAction.performClick()
        AppDriver.until { loaded == "geladen" }
        // The first failure still reaches onSubscribeError before the retry succeeds.
        assertTrue(failure is SocketTimeoutException)

        // calls is 2 here, so the third run throws and the retried fourth completes: four runs in
        // all.
        viewModel.subscribe(Completable.fromAction { if (calls++ == 2) throw UnknownHostException() },
            onSuccess = { loaded = Unit }, onSubscribeError = { failure = it })
        dialog(activity, R.string.dialog_error_title).binding.primaryAction.performClick()
        AppDriver.until { loaded == Unit }
        assertTrue(failure is UnknownHostException)
        assertEquals(4, calls)
        // After a successful retry no DataDialog remains.
        AppDriver.until { activity.supportFragmentManager.fragments.none { it is DataDialog } }
    }
}

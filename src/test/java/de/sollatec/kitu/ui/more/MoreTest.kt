/*
 * Checks the More tab under Robolectric against the stub server. more() logs in, waits for the
 * profile overview and a loaded player, then switches tabs, and screen<T> waits for the screen of
 * that type and returns it. Its buttons lead to the info screen, privacy and imprint pages loaded
 * from assets, the club search and account deletion. Club messages are read from the stub server's
 * recorded list starting at its size before the send, so earlier messages do not count. Deletion
 * is checked through repository calls and stored preferences once the flow ends.
 */
package de.sollatec.kitu.ui.more

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.TreasureMapRepository
import app.databinding.SocietyItemBinding
import app.navigation.DataDialog
import app.privacy.PrivacyFragment
import app.ui.more.MoreFragment
import app.ui.profileoverview.ProfileOverviewFragment
import app.util.SecureStorage
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import de.sollatec.kitu.AppDriver.screen
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.info.imprint.ImprintFragment
import de.sollatec.kitu.ui.info.main.InfoFragment
import de.sollatec.kitu.ui.main.MainActivity
import de.sollatec.kitu.ui.welcome.WelcomeFragment
import details.SocietyDetailsFragment
import dialog.TextDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import players.PlayerRepository
import retrofit2.HttpException
import ui.more.societies.SocietyOverviewFragment

@RunWith(RobolectricTestRunner::class)
class MoreTest {
    /**
     * A getter, so getInstance is called on each use.
     */
    private val repository get() = TreasureMapRepository.getInstance()

    /** A logged-in user with one player, on the More screen reached by its bottom tab. */
    private fun more(): MainActivity {
        val activity = AppDriver.startLoggedIn("Anna").get()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && PlayerRepository.player.get() != null }
        activity.binding.bottomNavigation.findViewById<View>(R.id.action_more)!!.performClick()
        screen<MoreFragment>(activity)
        return activity
    }

    private fun moreButtons(activity: MainActivity) = (currentScreen(activity) as MoreFragment).binding

    /**
     * Returns the newest DataDialog that is not a TextDialog and has a view, or null when none is
     * shown, which lets tests wait for it to close.
     */
    private fun dialog(activity: MainActivity): DataDialog? =
        activity.supportFragmentManager.fragments.filterIsInstance<DataDialog>().lastOrNull { it !is TextDialog && it.view != null }

    /**
     * Only positions with a bound view holder give a row, so the result holds the laid-out rows in
     * adapter order and can be shorter than itemCount.
     */
    private fun rows(list: RecyclerView): List<SocietyItemBinding> = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
        list.findViewHolderForAdapterPosition(it)?.let { holder -> DataBindingUtil.getBinding<SocietyItemBinding>(holder.itemView) }
    }

    /** The club search opened from the More screen, with this text typed. */
    private fun search(activity: MainActivity, text: String): SocietyOverviewFragment {
        // The fourth button opens the club search, and setting the text starts the query.
        moreButtons(activity).fourthButton.performClick()
        val search = screen<SocietyOverviewFragment>(activity)
        search.binding.searchInput.setText(text)
        return search
    }

    @Test
    fun moreButtonsOpenInfoPrivacyImprintAndTheClubSearch() {
        val activity = more()
        // The profile list and its overlay stay hidden, so the buttons take the touches.
        AppDriver.runFor(500)
        assertEquals(View.GONE, activity.binding.overlayFrame.visibility)
        assertEquals(View.GONE, activity.binding.itemList.visibility)
        moreButtons(activity).thirdButton.performClick()
        screen<InfoFragment>(activity)
        activity.onBackPressed()
        screen<MoreFragment>(activity)

        moreButtons(activity).secondButton.performClick()
        val privacy = screen<PrivacyFragment>(activity).binding.root as WebView
        assertEquals("file:///android_asset/html/privacy.html", shadowOf(privacy).lastLoadedUrl)
        assertTrue(activity.assets.open("html/privacy.html").reader().readText().contains("<h1>"))
        activity.onBackPressed()
        screen<MoreFragment>(activity)

        moreButtons(activity).fifthButton.performClick()
        val imprint = screen<ImprintFragment>(activity).binding.root as WebView
        assertEquals("file:///android_asset/html/imprint.html", shadowOf(imprint).lastLoadedUrl)
        assertTrue(activity.assets.open("html/imprint.html").reader().readText().contains("<h1>"))
        activity.onBackPressed()
        screen<MoreFragment>(activity)

        moreButtons(activity).fourthButton.performClick()
        screen<SocietyOverviewFragment>(activity)
    }

    @Test
    fun clubSearchListsTheServersClubsAndTheClearIconEmptiesIt() {
        val activity = more()
        val binding = search(activity, "t").binding
        val list = binding.societyList
        // The text "t" matches both clubs. The subtitle holds the club name and the title its
        // address.
        AppDriver.until { rows(list).map { it.subtitleText.text.toString() } == listOf("TV Nord", "TSG Mitte") }
        assertEquals("20095 Hamburg", rows(list)[0].titleText.text.toString())

        // The clear icon is taken as the second child of the search field's parent; it is visible
        // while the field has text.
        val clearIcon = (binding.searchInput.parent as ViewGroup).getChildAt(1)
        assertEquals(View.VISIBLE, clearIcon.visibility)
        clearIcon.performClick()
        // Clearing empties both the list and the field.
        AppDriver.until { list.adapter?.itemCount == 0 }
        assertEquals("", binding.searchInput.text.toString())
    }

    @Test
    fun clubDetailsShowTheClubAndSendAMessage() {
        val activity = more()
        val list = search(activity, "Nord").binding.societyList
        // The narrower text leaves exactly one club.
        AppDriver.until { rows(list).size == 1 }
        rows(list)[0].root.performClick()
        val details = screen<SocietyDetailsFragment>(activity).binding
        assertEquals("TV Nord", details.nameText.text.toString())
        assertEquals("20095 Hamburg", details.addressText.text.toString())
        assertEquals("info@tv-nord.example", details.emailText.text.toString())

        // The list size before sending is the index the new message lands at.
        val before = AppDriver.server.clubMessages.size
        // The asserted fields show that baseUrlInput feeds sender_name, addressInput sender_email
        // and contentUrlInput body.
        details.baseUrlInput.setText("Mia Muster")
        details.addressInput.setText("mia@example.de")
        details.contentUrlInput.setText("Wann turnen die Kinder?")
        details.saveButton.performClick()
        // Waits for the success toast before reading the server's list.
        AppDriver.until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.email_successfully_send) }
        val message = AppDriver.server.clubMessages[before]
        assertEquals(1, message.get("gymnastics_club_id").asInt)
        assertEquals("Mia Muster", message.get("sender_name").asString)
        assertEquals("mia@example.de", message.get("sender_email").asString)
        assertEquals("Wann turnen die Kinder?", message.get("body").asString)
    }

    @Test
    fun clubMessageChecksTheEmailFromTheFirstSendAndTheLength() {
        val activity = more()
        val list = search(activity, "Mitte").binding.societyList
        AppDriver.until { rows(list).size == 1 }
        rows(list)[0].root.performClick()
        val details = screen<SocietyDetailsFragment>(activity).binding
        val before = AppDriver.server.clubMessages.size

        // An invalid email shows no error until the first send; after that the label follows each
        // edit.
        details.addressInput.setText("keine-adresse")
        AppDriver.idle()
        assertEquals(View.GONE, details.addressLabel.visibility)
        details.contentUrlInput.setText("Hallo")
        details.saveButton.performClick()
        AppDriver.idle()
        assertEquals(View.VISIBLE, details.addressLabel.visibility)
        details.addressInput.setText("mia@example.de")
        AppDriver.idle()
        assertEquals(View.GONE, details.addressLabel.visibility)

        // The limit is 500 characters inclusive: 501 shows urlLabel and 500 hides it. Nothing has
        // been sent so far.
        details.contentUrlInput.setText("x".repeat(501))
        AppDriver.idle()
        assertEquals(View.VISIBLE, details.urlLabel.visibility)
        details.contentUrlInput.setText("x".repeat(500))
        AppDriver.idle()
        assertEquals(View.GONE, details.urlLabel.visibility)
        assertEquals(before, AppDriver.server.clubMessages.size)

        // Over 500 characters the send is refused; the next send at 500 goes through alone.
        details.contentUrlInput.setText("x".repeat(501))
        details.saveButton.performClick()
        details.contentUrlInput.setText("x".repeat(500))
        details.saveButton.performClick()
        AppDriver.until { AppDriver.server.clubMessages.size > before }
        // Runs on after the first arrival, so that a late second message would show up; only the
        // 500-character body is recorded.
        AppDriver.runFor(500)
        assertEquals(listOf(500), AppDriver.server.clubMessages.drop(before).map { it.get("body").asString.length })
    }

    @Test
    fun deleteAccountAsksAndCancelKeepsTheAccount() {
        val activity = more()
        val userId = PlayerRepository.userId.get()!!
        // Adds a guest player, so that the account has player data when it is deleted.
        AppDriver.await(repository.getPlayerPoints(Player("Gast", "2017-01-01", null, "ff0000", null, true), userId))
        // Stores an email, so the test can check that deletion removes it.
        SecureStorage.preferences.edit().putString("email", "mia@example.de").commit()

        moreButtons(activity).firstButton.performClick()
        AppDriver.until { dialog(activity) != null }
        assertEquals(activity.getString(R.string.dialog_delete_account_title), dialog(activity)!!.viewModel.title.get())
        // The primary action cancels: the dialog closes and the More screen stays.
        dialog(activity)!!.binding.primaryAction.performClick()
        AppDriver.until { dialog(activity) == null }
        assertTrue(currentScreen(activity) is MoreFragment)
        // The account's email is read from the server for the login attempt after deletion.
        val email = AppDriver.await(repository.getCurrentUser()).email

        moreButtons(activity).firstButton.performClick()
        AppDriver.until { dialog(activity) != null }
        // The secondary action confirms the deletion. It leads to the welcome screen, logged out,
        // with the stored email and the rewards gone and an empty back stack.
        dialog(activity)!!.binding.secondaryAction.performClick()
        screen<WelcomeFragment>(activity)
        assertFalse(repository.isLoggedIn())
        assertNull(SecureStorage.preferences.getString("email", null))
        assertTrue(AppDriver.await(repository.getRewards(userId)).isEmpty())
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // runCatching captures the failed login. If nothing were thrown, the null result's cast
        // would fail the test.
        val failure = runCatching { AppDriver.await(repository.authenticate(email, "geheim1")) }.exceptionOrNull()
        assertEquals(400, (failure as HttpException).code())
    }
}

/*
 * Runs the guest-player flows through the real screens. These are: adding a guest from the fortune
 * wheel's bar, editing and deleting players on the teammates screen, keeping guests per user, and
 * storing a guest's photo as a file on the device. The helpers chain navigation: openWheel uses
 * the bottom bar, openAddPlayer the bar's last item, openTeammates the back button on the wheel,
 * and editGuest the guest row's first button. Each step waits with AppDriver.until for the screen
 * or list it expects, because network answers arrive through the main looper.
 */
package de.sollatec.kitu.ui.editplayers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.TreasureMapRepository
import app.databinding.ProfileBindingBase
import app.navigation.DataDialog
import app.ui.more.MoreFragment
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.main.MainActivity
import fortunewheel.FortuneWheelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.photo.ProfilePhotoFragment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import players.PlayerRepository
import profile.ui.AddPlayerFragment
import profileedit.EditProfileFragment
import useredit.UserEditFragment

@RunWith(RobolectricTestRunner::class)
class GuestPlayerTest {
    /** The names of the guests the app's database holds for this user. */
    private fun guests(userId: Int) = AppDriver.await(TreasureMapRepository.getInstance().getRewards(userId)).map { it.name }

    private fun start(vararg players: String): MainActivity {
        val activity = AppDriver.startLoggedIn(*players).get()
        // The profile overview chooses the current player, so each test continues only once one is
        // set.
        AppDriver.until { PlayerRepository.player.get() != null }
        return activity
    }

    private fun tab(activity: MainActivity, id: Int) {
        // The !! makes a missing menu item fail here, at the tap.
        activity.binding.bottomNavigation.findViewById<View>(id)!!.performClick()
        AppDriver.idle()
    }

    private fun openWheel(activity: MainActivity): FortuneWheelFragment {
        tab(activity, R.id.action_fortune_wheel)
        AppDriver.until { currentScreen(activity) is FortuneWheelFragment }
        return currentScreen(activity) as FortuneWheelFragment
    }

    /** Adds a guest through the fortune wheel's add-guest item and the add-player form. */
    private fun addGuest(activity: MainActivity, name: String) {
        val form = openAddPlayer(activity)
        form.binding.inputEdit.setText(name)
        form.binding.saveButton.performClick()
        // Saving the form returns to the wheel, where this wait ends.
        AppDriver.until { currentScreen(activity) is FortuneWheelFragment }
    }

    private fun openAddPlayer(activity: MainActivity): AddPlayerFragment {
        val bar = openWheel(activity).binding.prizeList
        // The bar ends with the add-guest item, after the current player and the guests.
        AppDriver.until { (bar.adapter?.itemCount ?: 0) >= 2 && bar.findViewHolderForAdapterPosition(bar.adapter!!.itemCount - 1) != null }
        // The item's root may have no listener of its own, so clickable taps the first view inside
        // it that has one.
        clickable(bar.findViewHolderForAdapterPosition(bar.adapter!!.itemCount - 1)!!.itemView)
        AppDriver.until { currentScreen(activity) is AddPlayerFragment }
        return currentScreen(activity) as AddPlayerFragment
    }

    /** Picks a photo in the open photo dialog with the given source button, as the system would hand it back. */
    private fun pickPhoto(activity: MainActivity, button: Int, permission: String, result: Intent) {
        AppDriver.idle()
        // single() fails if the photo dialog is not open, or is open more than once.
        val photo = activity.supportFragmentManager.fragments.filterIsInstance<ProfilePhotoFragment>().single()
        // The permission is granted before the tap, so the source button runs with access already
        // given.
        shadowOf(activity.application).grantPermissions(permission)
        photo.binding.root.findViewById<View>(button)!!.performClick()
        AppDriver.idle()
        // Robolectric records the activity that was started for a result. receiveResult hands it
        // back with RESULT_OK and the given data, as the gallery or camera would.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        AppDriver.idle()
        // Handling the result must also close the photo dialog.
        assertTrue(activity.supportFragmentManager.fragments.none { it is ProfilePhotoFragment })
    }

    private fun editGuest(activity: MainActivity): EditProfileFragment {
        val list = openTeammates(activity)
        // Two rows are expected: the account's player first, then the guest.
        AppDriver.until { names(list).size == 2 }
        // After the back button the guest row's first button must become visible, and the wait
        // below holds until it does.
        activity.binding.backButton.performClick()
        AppDriver.until { rows(list)[1].firstButton.visibility == View.VISIBLE }
        // Row 1 is the guest; its first button leads to EditProfileFragment.
        rows(list)[1].firstButton.performClick()
        AppDriver.until { currentScreen(activity) is EditProfileFragment }
        return currentScreen(activity) as EditProfileFragment
    }

    private fun clickable(root: View) {
        // Pre-order depth-first search: returns the root itself if it has a click listener,
        // otherwise the first match among its children in order.
        fun find(v: View): View? = if (v.hasOnClickListeners()) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Throws NullPointerException if no view in the tree has a listener.
        find(root)!!.performClick()
        AppDriver.idle()
    }

    private fun openTeammates(activity: MainActivity): RecyclerView {
        openWheel(activity)
        // On the wheel the back button leads to the teammates screen.
        activity.binding.backButton.performClick()
        AppDriver.until { currentScreen(activity) is UserEditFragment }
        return (currentScreen(activity) as UserEditFragment).binding.recyclerView
    }

    private fun rows(list: RecyclerView): List<ProfileBindingBase> =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            list.findViewHolderForAdapterPosition(position)?.let { DataBindingUtil.getBinding<ProfileBindingBase>(it.itemView) }
        }

    private fun names(list: RecyclerView) = rows(list).map { it.nameText.text.toString() }

    /**
     * The !! throws when no user id is set, so call this only after start.
     */
    private fun userId() = PlayerRepository.userId.get()!!

    @Test
    fun aGuestAddedAtTheWheelIsListedAfterARestartOfTheActivity() {
        val controller = AppDriver.startLoggedIn("Anna")
        AppDriver.until { PlayerRepository.player.get() != null }
        addGuest(controller.get(), "Gast Gina")
        // The guest is stored in the app's database under the current user id as soon as the form
        // is saved.
        assertEquals(listOf("Gast Gina"), guests(userId()))
        // Destroying the activity leaves the database and the stored login as they are.
        controller.pause().stop().destroy()

        // fresh = false skips clearing the preferences and PlayerRepository, so the app starts
        // again logged in as the same user.
        val activity = AppDriver.start(fresh = false).get()
        AppDriver.until { PlayerRepository.player.get() != null }
        val list = openTeammates(activity)
        // The guest read back from the database is listed after the account's player.
        AppDriver.until { names(list) == listOf("Anna", "Gast Gina") }
    }

    @Test
    fun aGuestIsEditedAndDeletedOnTheTeammatesScreen() {
        val activity = start("Anna")
        addGuest(activity, "Gast Gina")
        val edit = editGuest(activity)
        assertEquals("Gast Gina", edit.binding.inputEdit.text.toString())
        edit.binding.inputEdit.setText("Gast Greta")
        edit.binding.saveButton.performClick()
        AppDriver.until { currentScreen(activity) is UserEditFragment }
        // The rename replaces the stored guest instead of adding a second one.
        assertEquals(listOf("Gast Greta"), guests(userId()))
        val list = (currentScreen(activity) as UserEditFragment).binding.recyclerView
        AppDriver.until { names(list) == listOf("Anna", "Gast Greta") }

        activity.binding.backButton.performClick()
        AppDriver.until { rows(list)[1].secondButton.visibility == View.VISIBLE }
        // The guest row's second button deletes it.
        rows(list)[1].secondButton.performClick()
        AppDriver.until { names(list) == listOf("Anna") }
        // Deleting from the list also removes the guest from the database.
        assertTrue(guests(userId()).isEmpty())
    }

    @Test
    fun anAccountPlayerDeletedOnTheTeammatesScreenIsNoLongerTheAppsPlayer() {
        val activity = start("Anna", "Ben")
        val list = openTeammates(activity)
        AppDriver.until { names(list) == listOf("Anna", "Ben") }
        activity.binding.backButton.performClick()
        AppDriver.until { rows(list)[0].secondButton.visibility == View.VISIBLE }
        // Row 0 is Anna, an account player. The checks below require the repository's list and its
        // current player to move on to Ben.
        rows(list)[0].secondButton.performClick()
        AppDriver.until { names(list) == listOf("Ben") }
        assertEquals(listOf("Ben"), PlayerRepository.players.map { it.name })
        assertEquals("Ben", PlayerRepository.player.get()?.name)
    }

    @Test
    fun guestsAreKeptPerUserAndGoWithTheAccount() {
        val first = start("Anna")
        addGuest(first, "Gast Gina")
        val firstUser = userId()
        // start("Ben") registers a new account. Its newProcess step clears the in-memory players
        // but not the guest database, so Gina stays under the first user id.
        first.finish()

        val second = start("Ben")
        val list = openTeammates(second)
        // The second user's list shows none of the first user's guests.
        AppDriver.until { names(list) == listOf("Ben") }
        assertEquals(listOf("Gast Gina"), guests(firstUser))

        addGuest(second, "Gast Greta")
        val secondUser = userId()
        tab(second, R.id.action_more)
        AppDriver.until { currentScreen(second) is MoreFragment }
        // The delete-account entry is found by its text, and clickable taps the first view with a
        // listener in the tree rooted there.
        clickable((currentScreen(second)!!.view!!).findViewWithTextOf(second.getString(R.string.more_button_delete_account)))
        val dialog = second.supportFragmentManager.fragments.filterIsInstance<DataDialog>().last()
        // The buttons are picked by label, so the test works whichever of the two holds the delete
        // text.
        listOf(dialog.binding.primaryAction, dialog.binding.secondaryAction)
            .single { it.text == second.getString(R.string.general_delete) }.performClick()
        AppDriver.until { !TreasureMapRepository.getInstance().isLoggedIn() }
        // Deleting the account removes its guests, while the first user's guest is kept.
        assertTrue(guests(secondUser).isEmpty())
        assertEquals(listOf("Gast Gina"), guests(firstUser))
    }

    @Test
    fun aGuestsPhotoIsKeptOnTheDeviceAndReplacedAndTheGuestIsDeletedFromEditProfile() {
        val activity = start("Anna")
        val form = openAddPlayer(activity)
        form.binding.inputEdit.setText("Gast Gina")
        form.binding.avatar.performClick()
        val picked = Uri.parse("content://media/external/images/media/7")
        // An 8×8 PNG is registered with the content resolver for this URI, and the gallery result
        // carries the URI.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity.contentResolver).registerInputStream(picked, ByteArrayInputStream(png.toByteArray()))
        pickPhoto(activity, R.id.dialog_photo_selection_profileimage__gallery, Manifest.permission.READ_EXTERNAL_STORAGE, Intent().setData(picked))
        form.binding.saveButton.performClick()
        AppDriver.until { currentScreen(activity) is FortuneWheelFragment }
        // single() fails unless the form saved exactly one guest.
        val first = AppDriver.await(TreasureMapRepository.getInstance().getRewards(userId())).single()
        assertEquals("Gast Gina", first.name)
        // profilePictureUrl is a file URI pointing to a file on the device.
        val firstFile = File(URI.create(first.profilePictureUrl!!))
        assertTrue(firstFile.exists())

        val edit = editGuest(activity)
        edit.binding.avatar.performClick()
        val camera = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The camera result carries the picture as a Bitmap in the "data" extra instead of a URI.
        pickPhoto(activity, R.id.dialog_photo_selection_profileimage__camera, Manifest.permission.CAMERA, Intent().putExtra("data", camera))
        edit.binding.saveButton.performClick()
        AppDriver.until { currentScreen(activity) is UserEditFragment }
        val second = AppDriver.await(TreasureMapRepository.getInstance().getRewards(userId())).single()
        assertEquals("Gast Gina", second.name)
        // Saving a new photo deletes the old photo's file and keeps the guest's name.
        assertFalse(firstFile.exists())
        assertTrue(File(URI.create(second.profilePictureUrl!!)).exists())

        editGuest(activity)
        // On the edit screen the back button opens a DataDialog, and confirming it deletes the
        // guest.
        activity.binding.backButton.performClick()
        AppDriver.idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DataDialog>().last()
        listOf(dialog.binding.primaryAction, dialog.binding.secondaryAction)
            .single { it.text == activity.getString(R.string.dialog_button_confirm) }.performClick()
        AppDriver.until { currentScreen(activity) is UserEditFragment }
        val list = (currentScreen(activity) as UserEditFragment).binding.recyclerView
        AppDriver.until { names(list) == listOf("Anna") }
        // Deleting from the edit screen removes the guest from the database as well as from the
        // list.
        assertTrue(guests(userId()).isEmpty())
    }

    private fun View.findViewWithTextOf(text: String): View {
        // Uses the same depth-first search, matching a TextView whose text equals the string; the
        // !! throws if none matches.
        fun find(v: View): View? = if (v is TextView && v.text == text) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(this)!!
    }
}

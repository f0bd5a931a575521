/*
 * Robolectric tests for the profile screens of MainActivity, driven through AppDriver. They cover
 * the overview that lists the account's players as cards, the create, detail and edit forms,
 * deleting a player, taking a photo, and choosing a player from the top bar. Each test taps views,
 * waits with AppDriver.until for the next screen or card count, and then checks the UI. It also
 * checks the players the repository reads back from the server through serverPlayers, so every
 * change is confirmed on both sides. overview, openCreate and openEdit are the usual entry points,
 * and most tests begin with one of them.
 */
package de.sollatec.kitu.ui.profile

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.api.TreasureMapRepository
import app.databinding.PlayerCardBinding
import app.navigation.DataDialog
import app.profile.ui.ProfileDetailFragment
import app.ui.profileoverview.ProfileOverviewFragment
import createplayer.CreatePlayerDestination
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.main.MainActivity
import de.sollatec.kitu.ui.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import players.PlayerRepository
import app.ui.more.MoreFragment
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import profile.photo.ProfilePhotoFragment
import profile.ui.CreateProfileFragment
import profileedit.EditProfileFragment

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter, so getInstance() runs on every use instead of once when the test object is built.
     */
    private val repository get() = TreasureMapRepository.getInstance()

    /** The app started for an account with these players, on the profile overview once it lists them. */
    private fun overview(vararg players: String): MainActivity {
        // The wait needs both conditions: the overview can be the current screen before its list
        // has bound a card for each player.
        val activity = AppDriver.startLoggedIn(*players).get()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == players.size }
        return activity
    }

    private fun cards(activity: MainActivity): List<PlayerCardBinding> {
        // Any other screen, or a missing binding, gives an empty list. A condition such as
        // cards(activity).size == 2 then just stays false instead of throwing.
        val list = (currentScreen(activity) as? ProfileOverviewFragment)?.binding?.recyclerView ?: return emptyList()
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, and
        // mapNotNull drops it. With itemCount 3 but two holders bound, the result has size 2.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            (list.findViewHolderForAdapterPosition(it) as? RecyclerView.ViewHolder)?.let { holder ->
                androidx.databinding.DataBindingUtil.getBinding<PlayerCardBinding>(holder.itemView)
            }
        }
    }

    /**
     * The players the repository reads back, so assertions check what reached the server and not
     * only the UI.
     */
    private fun serverPlayers() = AppDriver.await(repository.getCurrentUser()).players

    private fun openCreate(activity: MainActivity): CreateProfileFragment {
        // On the overview the toolbar's help button opens the create form.
        activity.binding.helpButton.performClick()
        AppDriver.until { currentScreen(activity) is CreateProfileFragment }
        return currentScreen(activity) as CreateProfileFragment
    }

    private fun pickBirthday(year: Int, month: Int, day: Int) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, so month 3 passed here is set as index 2. The
        // positive button then commits the choice to the form.
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
    }

    /** Taps the button of the open dialog that carries this text. */
    private fun tapDialogButton(activity: MainActivity, textRes: Int) {
        // last() takes the most recently added DataDialog and throws if none is shown.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DataDialog>().last()
        // single() fails the test if no button carries the text, or more than one does.
        listOf(dialog.binding.primaryAction, dialog.binding.secondaryAction, dialog.binding.tertiaryAction)
            .single { it.text == activity.getString(textRes) }.performClick()
        AppDriver.idle()
    }

    @Test
    fun overviewListsThePlayersAndItsOptionsLogOutAndAdd() {
        val activity = overview("Anna", "Ben")
        assertEquals(listOf("Anna", "Ben"), cards(activity).map { it.titleText.text.toString() })
        // The first listed player becomes the chosen one once the overview loads.
        assertEquals("Anna", PlayerRepository.player.get()?.name)
        // Without a treasure map a card shows no progress.
        assertEquals(listOf(0, 0), cards(activity).map { it.progress.progressMax })

        openCreate(activity)
        // Back from the create form returns to the overview, and the cards must bind again before
        // the next step.
        activity.onBackPressed()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 2 }

        // The back button on the overview logs out and leads to the welcome screen.
        activity.binding.backButton.performClick()
        AppDriver.until { currentScreen(activity) is WelcomeFragment }
        assertFalse(repository.isLoggedIn())
    }

    @Test
    fun createProfileSavesNameBirthdayAndColourAndReturnsToTheOverview() {
        val activity = overview("Anna")
        val create = openCreate(activity)
        create.binding.inputEdit.setText("Clara")
        // Clicking the birthday field opens the DatePickerDialog that pickBirthday then drives.
        create.binding.textInput.performClick()
        AppDriver.idle()
        pickBirthday(2015, 3, 1)
        assertFalse(create.binding.textInput.text.isNullOrEmpty())
        create.binding.saveButton.performClick()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 2 }

        val clara = serverPlayers().single { it.name == "Clara" }
        assertEquals("2015-03-01", clara.birthday)
        // The colour reaches the server as six hex digits, even though no colour was tapped.
        assertEquals(6, clara.color?.length)
    }

    @Test
    fun aTappedColourIsCentredAndSavedWithTheProfile() {
        val activity = overview("Anna")
        val create = openCreate(activity)
        val pager = create.binding.pager
        // At least two children must be laid out, so the last child is a different item from the
        // first.
        AppDriver.until { pager.childCount > 1 }
        val tapped = pager.getChildAt(pager.childCount - 1)
        val position = pager.getChildAdapterPosition(tapped)
        tapped.performClick()
        // 500 ms lets the pager's scroll to the tapped item finish before currentItem is read.
        AppDriver.runFor(500)
        assertEquals(position, pager.currentItem)
        create.binding.inputEdit.setText("Clara")
        create.binding.saveButton.performClick()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 2 }
        // scrollAdapter maps the pager position to an index into colorAdapter's colours.
        // Integer.toHexString of an opaque ARGB int has eight digits, and substring(2, 8) drops
        // the alpha byte: 0xFFE53935 becomes "ffe53935", then "e53935".
        val expected = Integer.toHexString(create.viewModel.colorAdapter.items[create.viewModel.scrollAdapter.getRealPosition(position)]).substring(2, 8)
        assertEquals(expected, serverPlayers().single { it.name == "Clara" }.color)
        assertEquals(listOf("Anna", "Clara"), cards(activity).map { it.titleText.text.toString() })
    }

    @Test
    fun createProfileRefusesAnEmptyNameAndABirthdayInTheFuture() {
        val activity = overview("Anna")
        val create = openCreate(activity)
        // Saving with an empty name only shows a toast.
        create.binding.saveButton.performClick()
        AppDriver.idle()
        assertEquals(activity.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast())

        create.binding.inputEdit.setText("Clara")
        create.binding.textInput.performClick()
        AppDriver.idle()
        // A birthday in the future is refused the same way, and the form stays open.
        pickBirthday(2099, 1, 1)
        create.binding.saveButton.performClick()
        AppDriver.idle()
        assertEquals(activity.getString(R.string.birthday_in_future), ShadowToast.getTextOfLatestToast())
        assertTrue(currentScreen(activity) is CreateProfileFragment)
        // Neither refused save reached the server.
        assertEquals(listOf("Anna"), serverPlayers().map { it.name })
    }

    @Test
    fun detailShowsThePlayerItsProgressAndWonPrizesAndItsEditOptionOpensEditProfile() {
        // The controller is kept so pause().resume() can make the app reload after the repository
        // changes below.
        val controller = AppDriver.startLoggedIn("Anna", "Ben")
        val activity = controller.get()
        AppDriver.until { cards(activity).size == 2 }
        // Ben won the zoo of a finished map and plays a second one of 4 exercises.
        val ben = PlayerRepository.players[1].id!!
        val category = AppDriver.await(repository.getCategories2()).first().id
        // A three-exercise map that is then deactivated counts as won. The second map, with four
        // exercises, stays active.
        val won = AppDriver.await(repository.addTreasureMap(3, listOf(category), ben, "zoo"))
        AppDriver.await(repository.deactivateTreasureMap(won.id))
        AppDriver.await(repository.addTreasureMap(4, listOf(category), ben, "music"))
        controller.pause().resume()
        // Resume reloads the players; the wait ends once the second player carries progress for
        // the active map.
        AppDriver.until { PlayerRepository.players.getOrNull(1)?.currentMapProgress != null && cards(activity).size == 2 }

        cards(activity)[1].root.performClick()
        AppDriver.until { currentScreen(activity) is ProfileDetailFragment }
        val detail = currentScreen(activity) as ProfileDetailFragment
        assertEquals("Ben", detail.binding.nameText.text.toString())
        // progressMax follows the active map's four exercises, and the treasure list shows the one
        // won map.
        assertEquals(4, detail.binding.progressView.progressMax)
        AppDriver.until { detail.binding.treasuresList.adapter?.itemCount == 1 }
        assertEquals(true, detail.viewModel.hasTreasureMaps.value)

        // On the detail screen the toolbar's back button opens the edit form for that player.
        activity.binding.backButton.performClick()
        AppDriver.until { currentScreen(activity) is EditProfileFragment }
        val edit = currentScreen(activity) as EditProfileFragment
        assertEquals("Ben", edit.binding.inputEdit.text.toString())
        assertEquals("2016-05-04", edit.viewModel.birthdayLiveData.value.toString())
    }

    private fun openEdit(activity: MainActivity, index: Int): EditProfileFragment {
        cards(activity)[index].root.performClick()
        AppDriver.until { currentScreen(activity) is ProfileDetailFragment }
        // The detail screen's back button leads on to editing, as in the detail test above.
        activity.binding.backButton.performClick()
        AppDriver.until { currentScreen(activity) is EditProfileFragment }
        return currentScreen(activity) as EditProfileFragment
    }

    @Test
    fun editProfileChangesTheNameOnTheServer() {
        val activity = overview("Anna")
        val edit = openEdit(activity, 0)
        edit.binding.inputEdit.setText("Annika")
        edit.binding.saveButton.performClick()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 1 }
        assertEquals(listOf("Annika"), serverPlayers().map { it.name })
        // Editing only the name leaves the stored birthday as it was.
        assertEquals("2016-05-04", serverPlayers().single().birthday)
        assertEquals("Annika", cards(activity).single().titleText.text.toString())
    }

    @Test
    fun deleteAsksFirstAndCancelKeepsThePlayer() {
        val activity = overview("Anna", "Ben")
        openEdit(activity, 1)
        // On the edit screen the back button asks whether to delete the player before anything
        // happens.
        activity.binding.backButton.performClick()
        AppDriver.idle()
        tapDialogButton(activity, R.string.dialog_button_cancel)
        // Cancel keeps both the edit screen and the player on the server.
        assertTrue(currentScreen(activity) is EditProfileFragment)
        assertEquals(listOf("Anna", "Ben"), serverPlayers().map { it.name })

        activity.binding.backButton.performClick()
        AppDriver.idle()
        // Confirm deletes the player and returns to an overview with one card.
        tapDialogButton(activity, R.string.dialog_button_confirm)
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 1 }
        assertEquals(listOf("Anna"), serverPlayers().map { it.name })
    }

    @Test
    fun noProfileScreenLeadsToCreateProfileAndTabsAreRefusedWithoutAPlayer() {
        // With no players the app opens the create-player screen.
        val activity = AppDriver.startLoggedIn().get()
        AppDriver.until { currentScreen(activity) is CreatePlayerDestination }
        // The More tab is refused while no player exists, so the screen does not change.
        activity.binding.bottomNavigation.findViewById<View>(R.id.action_more)!!.performClick()
        AppDriver.idle()
        assertTrue(currentScreen(activity) is CreatePlayerDestination)

        (currentScreen(activity) as CreatePlayerDestination).binding.profileImage.performClick()
        AppDriver.until { currentScreen(activity) is CreateProfileFragment }
    }

    @Test
    fun anOverviewOpenedWhileAPlayerIsChosenHidesItsProgressBar() {
        // The first run only needs to choose a player and store that state, and is then torn down
        // completely.
        AppDriver.startLoggedIn("Anna").also { AppDriver.until { PlayerRepository.player.get() != null } }.pause().stop().destroy()
        // fresh = false keeps the stored state, so a player is already chosen when the overview
        // opens.
        val activity = AppDriver.start(fresh = false).get()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 1 }
        val root = (currentScreen(activity) as ProfileOverviewFragment).binding.root as ViewGroup
        // The overview's only direct ProgressBar child is hidden from the start.
        assertEquals(View.GONE, root.children.filterIsInstance<ProgressBar>().single().visibility)
    }

    @Test
    fun overviewReloadsOnResumeAndEditBindsAPlayerWhoseBirthdayDoesNotParse() {
        val controller = AppDriver.startLoggedIn("Anna")
        val activity = controller.get()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 1 }
        // The player is added behind the app's back, with a day.month.year birthday instead of the
        // year-month-day form the other players use.
        AppDriver.await(repository.addPlayer(AddPlayerRequest("Dora", "4.5.2016", "e53935")))
        // Pausing and resuming makes the overview reload, so the new player's card appears.
        controller.pause().resume()
        AppDriver.until { cards(activity).size == 2 }

        val edit = openEdit(activity, 1)
        assertEquals("Dora", edit.binding.inputEdit.text.toString())
        // A birthday that does not parse leaves the live data null and the field empty, while the
        // name still binds.
        assertNull(edit.viewModel.birthdayLiveData.value)
        assertTrue(edit.binding.textInput.text.isNullOrEmpty())
    }

    @Test
    fun cameraPhotoReachesTheFormAndIsUploadedWithTheNewProfile() {
        val activity = overview("Anna")
        val create = openCreate(activity)
        create.binding.avatar.performClick()
        AppDriver.idle()
        val photo = activity.supportFragmentManager.fragments.filterIsInstance<ProfilePhotoFragment>().single()

        // Permission is granted before the camera option is tapped, so the tap goes straight to
        // the capture intent.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        photo.binding.root.findViewById<View>(R.id.dialog_photo_selection_profileimage__camera)!!.performClick()
        AppDriver.idle()
        // Robolectric records the activity started for a result, and receiveResult below answers
        // that same intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The bitmap travels as the "data" extra, the way ACTION_IMAGE_CAPTURE returns a thumbnail
        // when no output file is given.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        AppDriver.idle()
        // assertSame: the very bitmap object reaches the view model, and the photo dialog is gone
        // afterwards.
        assertSame(picture, create.viewModel.bitmapLiveData.value)
        assertTrue(activity.supportFragmentManager.fragments.none { it is ProfilePhotoFragment })

        create.binding.inputEdit.setText("Emil")
        create.binding.saveButton.performClick()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 2 }
        // Saving the profile also uploads the photo, so the server player has a picture URL.
        assertNotNull(serverPlayers().single { it.name == "Emil" }.profile_picture_url)
    }

    @Test
    fun profileListInTheTopBarChoosesThePlayerAndTabsNavigate() {
        val activity = overview("Anna", "Ben")
        // The top bar's profile image opens the player list, and each player in it has a row.
        activity.binding.profileImage.performClick()
        AppDriver.until { activity.binding.itemList.visibility == View.VISIBLE && activity.binding.itemList.childCount == 2 }
        // Choosing the second row hides the list, makes that player current and leaves profile
        // mode.
        activity.binding.itemList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppDriver.until { activity.binding.itemList.visibility == View.GONE }
        assertEquals("Ben", PlayerRepository.player.get()?.name)
        assertEquals(false, activity.viewModel.profileMode.value)

        // Switching tabs back and forth keeps the chosen player.
        activity.binding.bottomNavigation.findViewById<View>(R.id.action_more)!!.performClick()
        AppDriver.until { currentScreen(activity) is MoreFragment }
        activity.binding.bottomNavigation.findViewById<View>(R.id.action_overview)!!.performClick()
        AppDriver.until { currentScreen(activity) is ProfileOverviewFragment && cards(activity).size == 2 }
        assertEquals("Ben", PlayerRepository.player.get()?.name)
    }
}

/*
 * Robolectric tests for the treasure-map tab: the setup form with its prize carousel, exercise
 * count and category tiles; the map screen; confirming exercises; the reward screen; and editing,
 * deleting and swapping exercises through the toolbar. openMapTab logs one player in, can create a
 * map through the repository, and selects the tab. setupScreen and mapScreen then wait for the
 * view model of the screen shown to reach its Done state. tap sends synthetic touches to MapView
 * at points that routePoint reads by reflection. Results are checked against serverMaps and the
 * PlayerRepository counters.
 */
package de.sollatec.kitu.ui.treasuremap

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.TreasureMapRepository
import app.navigation.BaseFragment
import app.navigation.DataDialog
import app.treasuremap.photo.PhotoSelectionDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import de.sollatec.kitu.AppDriver.runFor
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Point
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel
import de.sollatec.kitu.ui.main.MainActivity
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase.PrizeHelper.PrizeType
import de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel.CreationState
import de.sollatec.kitu.ui.treasuremap.widgets.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.Shadows.shadowOf
import players.PlayerRepository
import reward.RewardFragment
import treasuremap.TrMapFragment
import treasuremapsetup.TrMapSetupFragment
import za.ExerciseFragment

@RunWith(RobolectricTestRunner::class)
// A shown window draws every frame; the legacy canvas is too slow for the map's redraws.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TreasureMapTest {
    /**
     * A getter, so getInstance() is called on every use.
     */
    private val repository get() = TreasureMapRepository.getInstance()

    /** Logs in with one player, optionally gives her a map through the app's repository, and taps the map tab. */
    private fun openMapTab(count: Int? = null, reward: String = "zoo"): MainActivity {
        val activity = AppDriver.startLoggedIn("Anna").get()
        // Robolectric leaves the window hidden from its views (getWindowVisibility() is GONE), and a
        // hidden window runs no layout transitions, which the map's exercise card waits for.
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.viewRootImpl, "dispatchAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        AppDriver.until { PlayerRepository.player.get()?.name == "Anna" }
        // Without a count no map exists, so the tab opens the setup form instead of the map.
        if (count != null) {
            // The map is built with all categories the server returns.
            val categories = AppDriver.await(repository.getCategories2()).map { it.id }
            AppDriver.await(repository.addTreasureMap(count, categories, player().id!!, reward))
        }
        // Setting selectedItemId goes through the bottom navigation's own selection handling, like
        // a tap on the tab.
        activity.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation)!!.selectedItemId = R.id.action_teasure_map
        AppDriver.idle()
        return activity
    }

    private fun player() = PlayerRepository.currentPlayer

    /**
     * The player's maps as the server lists them, used to check what each action stored.
     */
    private fun serverMaps(): List<TreasureMap> = AppDriver.await(repository.searchTreasureMaps(player().id!!))

    private fun setupScreen(activity: MainActivity): TrMapSetupFragment {
        // The safe casts keep the wait false instead of throwing while another screen is still
        // shown.
        AppDriver.until { (currentScreen(activity) as? TrMapSetupFragment)?.viewModel?.state?.value == CreationState.Done }
        return currentScreen(activity) as TrMapSetupFragment
    }

    private fun mapScreen(activity: MainActivity): TrMapFragment {
        AppDriver.until(20) { (currentScreen(activity) as? TrMapFragment)?.viewModel?.getStateLive()?.value == TrMapViewModel.ViewState.Done }
        runFor(300) // the marker's redraw the map schedules 200 ms after it is shown
        return currentScreen(activity) as TrMapFragment
    }

    /** Taps the carousel item at this adapter position and lets the scroll settle. */
    private fun tapCarousel(setup: TrMapSetupFragment, position: Int) {
        val carousel = setup.binding.carousel
        carousel.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Twenty steps of 100 ms give 2 s of simulated time in small slices, so the carousel's
        // scroll animation frames run.
        repeat(20) { runFor(100) }
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Both events share the down time, and the up event comes 50 ms later at the same point,
        // which MapView receives as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppDriver.idle()
    }

    private fun routePoint(mapView: MapView, index: Int): Point {
        // getRoutePoint is private, so it is looked up by name and by its three parameters and
        // made accessible. It receives the map from the getTreasureMap getter.
        val method = MapView::class.java.declaredMethods.first { it.name == "getRoutePoint" && it.parameterCount == 3 }
        method.isAccessible = true
        val field = MapView::class.java.getDeclaredMethod("getTreasureMap").also { it.isAccessible = true }
        // The returned point's x and y are used directly as touch coordinates in the MapView.
        return method.invoke(mapView, index, field.invoke(mapView), true) as Point
    }

    private fun clickText(root: View, text: String): Boolean {
        // Depth-first search: the first TextView whose text matches is clicked, and the click
        // result is returned.
        if (root is TextView && root.text.toString() == text) return root.performClick()
        // A child's true ends the search at once; a tree without the text returns false.
        if (root is ViewGroup) for (i in 0 until root.childCount) if (clickText(root.getChildAt(i), text)) return true
        return false
    }

    private fun confirmShownExercise(activity: MainActivity) {
        // The exercise screen is recognised by its view model type. showTabOne on that model
        // serves as the confirm step in these tests.
        AppDriver.until { (currentScreen(activity) as? BaseFragment<*, *>)?.viewModel is ExerciseDetailViewModel }
        ((currentScreen(activity) as BaseFragment<*, *>).viewModel as ExerciseDetailViewModel).showTabOne()
        AppDriver.idle()
    }

    @Test
    fun createMapOnTheServerAndOpenIt() {
        val activity = openMapTab()
        val setup = setupScreen(activity)
        // A new map starts with the custom prize, which cannot be confirmed yet.
        assertEquals(PrizeType.Custom, setup.viewModel.rewardType.value)
        assertFalse(setup.binding.confirmButton.isEnabled)
        // The item after the custom one is the tent.
        tapCarousel(setup, setup.binding.carousel.currentItem + 1)
        assertEquals(PrizeType.Tent, setup.viewModel.rewardType.value)
        setup.binding.frameSecond.performClick(); AppDriver.idle()
        // One tap on frameSecond raises the count by one, to 6.
        assertEquals("6", setup.binding.countText.text.toString())
        assertTrue(setup.binding.confirmButton.isEnabled)
        setup.binding.confirmButton.performClick()

        mapScreen(activity)
        val map = serverMaps().single()
        assertEquals(PrizeType.Tent.backendType, map.rewardType)
        assertEquals(6, map.treasureMapExercises.size)
        assertEquals(13, map.controlPoints.size)
        // The score matches the six exercises of the new map.
        assertEquals(6, PlayerRepository.score.get())
    }

    @Test
    fun countStaysWithinBoundsAndNoCategoryBlocksSubmit() {
        val activity = openMapTab()
        val setup = setupScreen(activity)
        tapCarousel(setup, setup.binding.carousel.currentItem + 1)
        // frameFirst lowers the count. From 5, four taps stop at 3, the lower bound.
        repeat(4) { setup.binding.frameFirst.performClick(); AppDriver.idle() }
        assertEquals("3", setup.binding.countText.text.toString())
        // frameSecond raises it. Thirty taps from 3 would reach 33 but stop at 30, the upper
        // bound.
        repeat(30) { setup.binding.frameSecond.performClick(); AppDriver.idle() }
        assertEquals("30", setup.binding.countText.text.toString())
        assertTrue(setup.binding.confirmButton.isEnabled)
        val tiles = setup.binding.itemList
        // Each tile is clicked once; afterwards no category is selected, and an empty selection
        // disables confirm.
        for (i in 0 until tiles.adapter!!.itemCount) {
            tiles.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); AppDriver.idle()
        }
        assertTrue(setup.viewModel.selectedCategories.value!!.isEmpty())
        assertFalse(setup.binding.confirmButton.isEnabled)
    }

    @Test
    fun customRewardPhotoFromTheCameraIsUploaded() {
        val activity = openMapTab()
        val setup = setupScreen(activity)
        // The permission is granted before the photo dialog opens, so its camera option starts the
        // capture intent.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Tapping the current item, the custom prize, opens the PhotoSelectionDialog instead of
        // moving the carousel.
        tapCarousel(setup, setup.binding.carousel.currentItem)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PhotoSelectionDialog>().single()
        assertTrue(clickText(dialog.requireView(), activity.getString(R.string.photo_selection_camera)))
        AppDriver.idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        // The result carries the photo in the "data" extra, as a camera thumbnail does. Afterwards
        // a custom prize can be confirmed.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        AppDriver.idle()
        assertTrue(setup.binding.confirmButton.isEnabled)
        setup.binding.confirmButton.performClick()

        mapScreen(activity)
        // A stored image URL shows the photo was uploaded with the map.
        assertNotEquals("", serverMaps().single().rewardImageUrl)
        assertEquals(PrizeType.Custom.backendType, serverMaps().single().rewardType)
    }

    @Test
    fun startAndConfirmMarksTheExerciseDoneOnTheServer() {
        val activity = openMapTab(count = 3)
        val screen = mapScreen(activity)
        // A fresh map starts with no points.
        assertEquals(0, PlayerRepository.points.get())
        screen.binding.actionButton.performClick()
        confirmShownExercise(activity)
        // Both waits are needed because the progress count and the points update at different
        // moments after the confirm.
        AppDriver.until { serverMaps().single().treasureMapProgress.currentCount == 1 }
        AppDriver.until { PlayerRepository.points.get() == 1 }
    }

    @Test
    fun tappingTheChestOfAFinishedMapShowsTheVictory() {
        val activity = openMapTab(count = 3)
        var screen = mapScreen(activity)
        repeat(3) {
            screen.binding.actionButton.performClick()
            confirmShownExercise(activity)
            // After the third confirm the app may already be on the reward screen, so mapScreen is
            // only awaited between rounds.
            if (it < 2) screen = mapScreen(activity)
        }
        // The marker's last move ends at the chest; a tap on the chest of a finished map leads there too.
        AppDriver.until(20) { currentScreen(activity) is RewardFragment ||
            (currentScreen(activity) as? TrMapFragment)?.viewModel?.getStateLive()?.value == TrMapViewModel.ViewState.Done }
        // The tap on the chest is only needed if the app came back to the map instead of moving to
        // the reward.
        if (currentScreen(activity) is TrMapFragment) {
            screen = currentScreen(activity) as TrMapFragment
            // Route point 3 is tapped as the chest of this three-exercise map.
            val chest = routePoint(screen.binding.mapView, 3)
            tap(screen.binding.mapView, chest.x, chest.y)
        }
        AppDriver.until { currentScreen(activity) is RewardFragment }
        val victory = currentScreen(activity) as RewardFragment
        // openMapTab's default prize is the zoo, which the reward screen shows.
        assertEquals(PrizeType.Zoo, victory.viewModel.getVictoryData().value)
        assertTrue(victory.binding.okButton.isEnabled)
        victory.binding.okButton.performClick()
        mapScreen(activity)
    }

    @Test
    fun editRightAfterCreatingShowsTheNewMapsForm() {
        val activity = openMapTab()
        var setup = setupScreen(activity)
        tapCarousel(setup, setup.binding.carousel.currentItem + 1)
        setup.binding.frameSecond.performClick(); AppDriver.idle()
        setup.binding.confirmButton.performClick()
        mapScreen(activity)
        // The toolbar's back button opens the setup form to edit the map.
        activity.binding.backButton.performClick() // the toolbar's edit item
        setup = setupScreen(activity)
        // The form shows the new map's count, and editing created no second map.
        assertEquals("6", setup.binding.countText.text.toString())
        assertEquals(1, serverMaps().size)
    }

    @Test
    fun editKeepsTheChosenPrize() {
        val activity = openMapTab(count = 3, reward = PrizeType.Tent.backendType)
        mapScreen(activity)
        activity.binding.backButton.performClick()
        val setup = setupScreen(activity)
        // The stored prize is read back only after the carousel has scrolled to it.
        repeat(20) { runFor(100) } // the carousel scrolls to the stored prize
        assertEquals(PrizeType.Tent, setup.viewModel.rewardType.value)
        // The item after the tent is the zoo, which replaces the tent on save.
        tapCarousel(setup, setup.binding.carousel.currentItem + 1)
        setup.binding.confirmButton.performClick()
        mapScreen(activity)
        assertEquals(PrizeType.Zoo.backendType, serverMaps().single().rewardType)
    }

    @Test
    fun editGivesTheAddedExercisesTheChosenCategory() {
        val activity = openMapTab(count = 3)
        mapScreen(activity)
        activity.binding.backButton.performClick()
        val setup = setupScreen(activity)
        // Five increments raise the count from 3 to 8.
        repeat(5) { setup.binding.frameSecond.performClick(); AppDriver.idle() }
        setup.viewModel.categoriesAdapter.items.forEachIndexed { i, category ->
            if (setup.viewModel.selectedCategories.value!!.any { it.id == category.id } != (category.id == 3))
                setup.binding.itemList.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        AppDriver.idle()
        setup.binding.confirmButton.performClick()
        mapScreen(activity)
        // "Rollen" (3) has one exercise in the stub server's seed
        assertEquals(listOf(3), serverMaps().single().treasureMapExercises.map { it.exerciseId }.distinct())
    }

    @Test
    fun startIsDisabledOnceTheLastExerciseIsDone() {
        val activity = openMapTab(count = 3)
        repeat(3) {
            mapScreen(activity).binding.actionButton.performClick()
            confirmShownExercise(activity)
        }
        AppDriver.until { (currentScreen(activity) as? TrMapFragment)?.viewModel?.getStateLive()?.value == TrMapViewModel.ViewState.Done }
        // 50 ms lets the button state follow the Done state before it is read.
        runFor(50)
        assertFalse((currentScreen(activity) as TrMapFragment).binding.actionButton.isEnabled)
    }

    @Test
    fun editChangesTheExerciseCountOnTheServer() {
        val activity = openMapTab(count = 3)
        mapScreen(activity)
        activity.binding.backButton.performClick() // the toolbar's edit item
        val setup = setupScreen(activity)
        assertEquals("3", setup.binding.countText.text.toString())
        // One increment raises the stored count from 3 to 4.
        setup.binding.frameSecond.performClick(); AppDriver.idle()
        setup.binding.confirmButton.performClick()
        mapScreen(activity)
        assertEquals(4, serverMaps().single().treasureMapExercises.size)
    }

    @Test
    fun deleteDeactivatesTheMapAfterTheDialogAndLeadsToCreation() {
        val activity = openMapTab(count = 3)
        mapScreen(activity)
        // The toolbar's help button is the delete item here, and the dialog's primary action
        // confirms it.
        activity.binding.helpButton.performClick() // the toolbar's delete item
        AppDriver.idle()
        activity.supportFragmentManager.fragments.filterIsInstance<DataDialog>().single().binding.primaryAction.performClick()
        setupScreen(activity)
        // The deactivated map is no longer among the player's maps, and the app is back on the
        // setup form.
        assertTrue(serverMaps().isEmpty())
    }

    @Test
    fun tappingAnExercisesCardChangesItsCategoriesOnTheServerAndTheMap() {
        val activity = openMapTab(count = 3)
        val screen = mapScreen(activity)
        // Route point 1 is an exercise marker. Tapping it publishes that exercise through
        // updateEventLive.
        val marker = routePoint(screen.binding.mapView, 1)
        tap(screen.binding.mapView, marker.x, marker.y)
        val tapped = screen.viewModel.updateEventLive().value!!
        // 500 ms lets the card fade out; the click below opens the category choice for that
        // exercise.
        runFor(500)
        // the card leads to the category choice once it has faded out
        screen.binding.contentLayout.performClick()
        AppDriver.until { currentScreen(activity) is ExerciseFragment }
        val choice = currentScreen(activity) as ExerciseFragment
        AppDriver.until { choice.viewModel.getCategories().isNotEmpty() }
        val list = choice.binding.categoriesList
        // The first category the tapped exercise does not have, so a swap must change the
        // exercise.
        val other = choice.viewModel.getCategories().first { c -> tapped.exercise.categories.none { it.id == c.id } }.id
        choice.viewModel.getCategories().forEachIndexed { i, category ->
            if (choice.viewModel.getSelectedCategoryIds().contains(category.id) != (category.id == other)) {
                // Scrolling first makes sure a view holder is bound at position i before its first
                // child is clicked.
                list.scrollToPosition(i); runFor(50)
                (list.findViewHolderForAdapterPosition(i)!!.itemView as ViewGroup).getChildAt(0).performClick()
                AppDriver.idle()
            }
        }
        // Only the chosen category remains selected before confirming.
        assertEquals(listOf(other), choice.viewModel.getSelectedCategoryIds())
        choice.binding.confirmButton.performClick()

        // Identity check: confirming returns to the same map fragment instance.
        AppDriver.until { currentScreen(activity) === screen }
        // The stored exercise whose id equals the tapped event's index now points to a different
        // exercise.
        val swapped = serverMaps().single().treasureMapExercises.single { it.id == tapped.index }.exerciseId
        assertNotEquals(tapped.exercise.id, swapped)
        mapScreen(activity)
        // Tapping the same marker again shows the swapped exercise.
        tap(screen.binding.mapView, marker.x, marker.y)
        assertEquals(swapped, screen.viewModel.updateEventLive().value!!.exercise.id)
    }
}

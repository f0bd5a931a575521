/*
 * Drives the exercise screens end to end under Robolectric against the stub server started by
 * AppDriver. A screen is reached either through the exercises tab and a category tile, or through
 * an intent carrying an exercise id as a tapped push would deliver it. The bottom controls are
 * found by their tag and tapped through tap, which runs frames so that layout and animation settle
 * before each assertion. Assertions read the view models' state, the control ids still offered
 * (filterTypes), the player flags and the media shown. Expected media URLs are built from the stub
 * server's API base, so the expectations follow its address.
 */
package de.sollatec.kitu.ui.exercise

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.exercise.ExercisePlaybackViewModel
import com.google.android.exoplayer2.Player
import app.exercise.ui.ExerciseCategorySelectionFragment
import braririo.ExerciseDetailIllustrationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.main.MainActivity
import exercise.ExerciseViewModel.ExerciseState
import exercise.detail.ExerciseDetailFragment
import exerciselist.ExerciseListFragment
import obvadex.ExerciseDetailAnimationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import overview.ExerciseOverviewViewModel2
import players.PlayerRepository
import textdetail.ExerciseDetailTextFragment

@RunWith(RobolectricTestRunner::class)
class ExerciseTest {

    /**
     * Swaps the "/api/v1/" segment of the stub server's API base for "/media/<name>". For example,
     * a base ending in /api/v1/ and the name tightrope.mp4 give the same host with
     * /media/tightrope.mp4. If the base lacks that segment, replace leaves it unchanged and the
     * media comparisons fail.
     */
    private fun media(name: String) = AppDriver.server.apiBaseUrl().replace("/api/v1/", "/media/$name")

    /**
     * Searches depth-first. A TextView matches only on exactly equal text, with no trimming or
     * partial match, and a ViewGroup matches if any descendant does. Any other view gives false.
     */
    private fun View.hasText(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && children.any { it.hasText(text) })

    /** The row of the bottom buttons whose control id (its tag) is given. */
    private fun View.control(id: Int): View = findViewWithTag(id)

    /** Lets the next frames run too (layout of lists, animations). */
    private fun frames() = AppDriver.runFor(100)

    /**
     * Running frames after the click lets work posted by the click handler and the list's relayout
     * finish before the caller asserts.
     */
    private fun tap(view: View) { view.performClick(); frames() }

    /**
     * Each until waits for the result of the step before it: the player is loaded, the category
     * screen is shown, the tile is bound with the name, the list screen is shown and its first
     * rows are laid out. Callers therefore get a list whose adapter items and row views are ready.
     */
    private fun openCategory(name: String): Pair<MainActivity, ExerciseListFragment> {
        val activity = AppDriver.startLoggedIn("Anna").get()
        // Waits for the logged-in player to be loaded before switching tabs.
        AppDriver.until { PlayerRepository.player.get()?.name == "Anna" }
        activity.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation)!!.selectedItemId = R.id.action_exercises
        AppDriver.until { currentScreen(activity) is ExerciseCategorySelectionFragment }
        val tiles = (currentScreen(activity) as ExerciseCategorySelectionFragment).binding.root as RecyclerView
        // Calling frames inside the condition lets the RecyclerView lay out its tiles between
        // checks. Only attached children are searched, so the tile must be on screen.
        AppDriver.until { frames(); tiles.children.any { it.hasText(name) } }
        // The tile's pill (the frame's child) takes the tap.
        (tiles.children.first { it.hasText(name) } as ViewGroup).getChildAt(0).performClick()
        AppDriver.until { currentScreen(activity) is ExerciseListFragment }
        val list = currentScreen(activity) as ExerciseListFragment
        // A child count above zero only means at least one row is laid out; callers still look up
        // their rows by text.
        AppDriver.until { frames(); list.binding.recyclerView.childCount > 0 }
        return activity to list
    }

    /** The app is running when a push notification for this exercise is tapped. */
    private fun openFromPush(exerciseId: Int): ExerciseDetailFragment<*, *> {
        // Keeps the activity controller rather than the activity, so the lifecycle can be driven
        // in the next line.
        val app = AppDriver.startLoggedIn("Anna")
        // Android pauses the running activity, hands it the intent and resumes it.
        app.pause().newIntent(Intent(app.get(), MainActivity::class.java).putExtra("extra_exercise_id", exerciseId)).resume()
        // Waits until the detail screen's store holds the requested id, so the returned fragment
        // already shows that exercise. The cast to the concrete detail type is left to the caller.
        AppDriver.until { (currentScreen(app.get()) as? ExerciseDetailFragment<*, *>)?.viewModel?.exerciseStore?.exercise?.id == exerciseId }
        return currentScreen(app.get()) as ExerciseDetailFragment<*, *>
    }

    @Test
    fun theCategoriesComeFromTheServerAndATapOpensThatCategorysExercises() {
        val (activity, list) = openCategory("Balancieren")
        // The ids are sorted so that the order the server sends them in does not matter.
        assertEquals(listOf(1, 4), list.viewModel.adapter.items.map { it.exercise.id }.sorted())
        assertTrue(list.binding.recyclerView.children.any { it.hasText("Seiltänzer") })
        assertEquals(list, currentScreen(activity))
    }

    @Test
    fun theListShowsCardsByTypeAndAnAnimationCardPlaysIsConfirmedAndReleased() {
        val (_, list) = openCategory("Balancieren")
        val items = list.viewModel.adapter.items
        // single fails if the id appears zero times or more than once; exercise 1 must get a
        // playback item and exercise 4 an overview item.
        val animation = items.single { it.exercise.id == 1 } as ExercisePlaybackViewModel
        assertTrue(items.single { it.exercise.id == 4 } is ExerciseOverviewViewModel2)
        val card = list.binding.recyclerView.children.first { it.hasText("Seiltänzer") }

        // Control 1 on the card creates the player with the first media, sets playWhenReady and
        // leaves only control 6 offered.
        tap(card.control(1))
        val player = animation.player.value!!
        assertEquals(media("tightrope.mp4"), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)
        // Passes whether the stub's media loads or fails, as long as the player has left idle or
        // recorded an error.
        assertTrue(player.playbackState != Player.STATE_IDLE || player.playerError != null)
        assertEquals(listOf(6), animation.viewModel.actions.filterTypes.value)

        // Looks the card up again by text instead of reusing card, so the tap reaches whichever
        // row view shows it now.
        tap(list.binding.recyclerView.children.first { it.hasText("Seiltänzer") }.control(6))
        assertFalse(player.playWhenReady)
        assertEquals(listOf(1), animation.viewModel.actions.filterTypes.value)

        // Leaving the list releases the card's player, whose playback thread then ends.
        list.requireActivity().onBackPressed()
        // Runs frames between checks until the player's playback thread is no longer alive.
        AppDriver.until { frames(); !player.playbackLooper.thread.isAlive }
    }

    @Test
    fun theAnimationDetailPlaysTheFirstStepsVideoRepeatsAndCloses() {
        val screen = openFromPush(1) as ExerciseDetailAnimationFragment
        val vm = screen.viewModel
        val player = vm.player.value!!
        assertEquals(media("tightrope.mp4"), player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(screen.view!!.hasText("Über die Linie balancieren."))
        // Prepared: it loads, or has failed on the stub server's empty video.
        assertTrue(player.playbackState != Player.STATE_IDLE || player.playerError != null)

        tap(screen.view!!.control(1))
        // After control 1 the store is STARTED, the video plays, and only controls 6 and 7 are
        // offered.
        assertEquals(ExerciseState.STARTED, vm.exerciseStore.state)
        assertTrue(player.playWhenReady)
        assertEquals(listOf(6, 7), vm.exerciseStore.actions.filterTypes.value)

        // Control 7 returns the store to NOT_STARTED and pauses the player.
        tap(screen.view!!.control(7))
        assertEquals(ExerciseState.NOT_STARTED, vm.exerciseStore.state)
        assertFalse(player.playWhenReady)

        // The activity is taken before closing, because requireActivity throws once the fragment
        // is detached.
        val activity = screen.requireActivity()
        tap(screen.binding.closeButton)
        AppDriver.until { currentScreen(activity) !is ExerciseDetailAnimationFragment }
    }

    @Test
    fun theIllustrationDetailStepsForwardAndBackWithinItsFirstAndLastStep() {
        val screen = openFromPush(2) as ExerciseDetailIllustrationFragment
        val store = screen.viewModel.exerciseStore
        val view = screen.view!!
        // Before the start, the media label already holds the first step's picture.
        assertEquals(media("frog-1.png"), store.mediaInfo.mediaLabel.value)

        tap(view.control(1))
        assertEquals(ExerciseState.STARTED, store.state)
        assertEquals(listOf(5), store.actions.filterTypes.value) // first step: no way back

        // Control 5 advances to the second step's picture and description, and the offered
        // controls widen to 4, 6 and 7.
        tap(view.control(5))
        assertEquals(media("frog-2.png"), store.mediaInfo.mediaLabel.value)
        assertEquals("Nach vorne springen.", store.description.value.toString())
        assertEquals(listOf(4, 6, 7), store.actions.filterTypes.value) // last step: repeat or confirm

        // Control 4 goes back to the first step, where again only 5 is offered.
        tap(view.control(4))
        assertEquals(media("frog-1.png"), store.mediaInfo.mediaLabel.value)
        assertEquals(listOf(5), store.actions.filterTypes.value)

        // Forward and then 7 reset the exercise to NOT_STARTED, offering 1 and 2.
        tap(view.control(5)); tap(view.control(7))
        assertEquals(ExerciseState.NOT_STARTED, store.state)
        assertEquals(listOf(1, 2), store.actions.filterTypes.value)

        val activity = screen.requireActivity()
        // Start, forward and 6 leave the detail screen.
        tap(view.control(1)); tap(view.control(5)); tap(view.control(6))
        AppDriver.until { currentScreen(activity) !is ExerciseDetailIllustrationFragment }
    }

    @Test
    fun theIllustrationDetailsStartShowsTheFirstStep() {
        val screen = openFromPush(2) as ExerciseDetailIllustrationFragment
        tap(screen.view!!.control(1))
        // Starting shows the first step's description in the view, not only in the store.
        assertTrue(screen.view!!.hasText("In die Hocke gehen."))
    }

    @Test
    fun theIllustrationAndTextCardsGoBackAndSkipAfterStart() {
        val (_, list) = openCategory("Springen")
        for (name in listOf("Froschsprung", "Partnersprung")) {
            // A local function rather than a value, so each tap looks the row up afresh after the
            // previous tap has rebound the list.
            fun card() = list.binding.recyclerView.children.first { it.hasText(name) }
            val item = list.viewModel.adapter.items.single { it.exercise.name == name }
            // Start then 4 leaves only 1 offered and the content visible; start then 2 also leaves
            // only 1 but hides the content.
            tap(card().control(1)); tap(card().control(4))
            assertEquals(listOf(1), item.viewModel.actions.filterTypes.value)
            assertTrue(item.contentVisible.value!!)
            tap(card().control(1)); tap(card().control(2))
            assertEquals(listOf(1), item.viewModel.actions.filterTypes.value)
            assertFalse(item.contentVisible.value!!)
        }
    }

    @Test
    fun theTextDetailShowsTheTextPlaysRepeatsAndSkips() {
        val screen = openFromPush(4) as ExerciseDetailTextFragment
        val store = screen.viewModel.exerciseStore
        assertTrue(screen.view!!.hasText("Zu zweit im Takt springen."))

        tap(screen.view!!.control(1))
        assertEquals(ExerciseState.STARTED, store.state)
        assertEquals(listOf(6, 7), store.actions.filterTypes.value)
        tap(screen.view!!.control(7))
        assertEquals(ExerciseState.NOT_STARTED, store.state)

        val activity = screen.requireActivity()
        // Control 2 is tapped before any start and leaves the text detail screen.
        tap(screen.view!!.control(2))
        AppDriver.until { currentScreen(activity) !is ExerciseDetailTextFragment }
    }

    @Test
    fun anExerciseWithoutStepsIsATextExercise() {
        val (_, list) = openCategory("Rollen")
        // The category holds exactly one item, exercise 3 as an overview item; single throws on
        // any other count.
        assertTrue(list.viewModel.adapter.items.single().let { it.exercise.id == 3 && it is ExerciseOverviewViewModel2 })

        // A second logged-in start is opened through the push path. The exercise has zero steps
        // yet gets the text screen, and starting still switches it to STARTED.
        val screen = openFromPush(3) as ExerciseDetailTextFragment
        assertEquals(0, screen.viewModel.exerciseStore.stepCount)
        assertTrue(screen.view!!.hasText("Über die Matte rollen, die Arme lang über dem Kopf."))
        tap(screen.view!!.control(1))
        assertEquals(ExerciseState.STARTED, screen.viewModel.exerciseStore.state)
    }
}

/*
 * Tests the fortune wheel tab under Robolectric against the stub server. openWheel logs in,
 * registers the given guest players through the repository and opens the wheel tab. It stores the
 * activity that every other helper reads, so it must run first in each test. Spinning moves to an
 * exercise detail whose view model result carries the drawn exercise, while further draws wait in
 * selectedExercises. The tests check category filtering, the minimum of checked categories, turn
 * order and the navigation from the prize bar and the toolbar.
 */
package de.sollatec.kitu.ui.fortunewheel

import adapter.FortuneWheelCategoryAdapter
import adapter.WheelPrizeAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.TreasureMapRepository
import app.databinding.CategoryBarBindingBase
import app.databinding.FortuneWheelPlayerItemBinding
import app.navigation.BaseFragment
import categoryselection.CategorySelectionFragment
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel
import de.sollatec.kitu.ui.main.MainActivity
import fortunewheel.FortuneWheelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import players.PlayerRepository
import profile.ui.AddPlayerFragment
import useredit.UserEditFragment

@RunWith(RobolectricTestRunner::class)
class FortuneWheelTest {
    /**
     * Set only by openWheel; any helper used before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    /** Logs in with one player and these guest players, then taps the wheel's bottom tab. */
    private fun openWheel(vararg guests: String): FortuneWheelFragment {
        activity = AppDriver.startLoggedIn("Anna").get()
        AppDriver.until { PlayerRepository.player.get() != null }
        val userId = PlayerRepository.userId.get()!!
        // Each guest is added with getPlayerPoints and awaited, so the server knows all guests
        // before the wheel loads its players.
        guests.forEach { AppDriver.await(TreasureMapRepository.getInstance().getPlayerPoints(Player(it, null, "", "1e88e5", "", true), userId)) }
        activity.binding.bottomNavigation.findViewById<View>(R.id.action_fortune_wheel)!!.performClick()
        AppDriver.until { currentScreen(activity) is FortuneWheelFragment }
        val wheel = currentScreen(activity) as FortuneWheelFragment
        // Expects three wheel segments and guests.size + 2 prize entries; for example, one guest
        // gives 3 entries.
        AppDriver.until(30) { wheel.binding.fortuneWheel.wheelItems.size == 3 && wheel.binding.prizeList.adapter!!.itemCount == guests.size + 2 }
        return wheel
    }

    /** Taps the pill of the category in the list at this position. */
    private fun tapCategory(list: RecyclerView, position: Int) {
        // A position has no view holder until the list has laid it out, so this waits for it
        // first.
        AppDriver.until { list.findViewHolderForAdapterPosition(position) != null }
        val holder = list.findViewHolderForAdapterPosition(position) as FortuneWheelCategoryAdapter.ViewHolder
        (holder.binding as CategoryBarBindingBase).root.performClick()
        // idle lets the selection change reach the list's items before the caller reads them.
        AppDriver.idle()
    }

    private fun openCategories(wheel: FortuneWheelFragment): CategorySelectionFragment {
        // The spin button opens the category selection rather than spinning.
        wheel.binding.spinButton.performClick()
        AppDriver.until { currentScreen(activity) is CategorySelectionFragment }
        return currentScreen(activity) as CategorySelectionFragment
    }

    private fun backToWheel(): FortuneWheelFragment {
        AppDriver.until { currentScreen(activity) is FortuneWheelFragment }
        return currentScreen(activity) as FortuneWheelFragment
    }

    /** The exercise the detail screen shows, as the wheel handed it on. */
    private fun shownExercise(): Exercise =
        ((currentScreen(activity) as BaseFragment<*, *>).viewModel.result as Pair<*, *>).first as Exercise

    /**
     * Throws ClassCastException if the current screen's view model is not a detail view model.
     */
    private val detail get() = (currentScreen(activity) as BaseFragment<*, *>).viewModel as ExerciseDetailViewModel

    @Test
    fun spinOpensAnExerciseOfAChosenCategory() {
        val selection = openCategories(openWheel())
        // Unchecking this one category leaves two wheel segments, as asserted below.
        val rolling = selection.viewModel.categoryList.items.value!!.indexOfFirst { it.category.name == "Rollen" }
        tapCategory(selection.binding.categoryList, rolling)
        activity.onBackPressed()
        val wheel = backToWheel()
        assertEquals(2, wheel.binding.fortuneWheel.wheelItems.size)

        // Tapping the wheel itself spins it. The shown exercise and the queued ones must all come
        // from the two categories still checked.
        wheel.binding.fortuneWheel.performClick()
        AppDriver.until { currentScreen(activity) !is FortuneWheelFragment }
        val drawn = listOf(shownExercise()) + wheel.viewModel.selectedExercises
        assertTrue(drawn.all { exercise -> exercise.categories!!.any { it.name == "Balancieren" || it.name == "Springen" } })
    }

    @Test
    fun confirmGivesTheTurnToTheNextPlayerAndSkipOpensTheNextQueuedExercise() {
        val wheel = openWheel("Gast")
        val bar = wheel.binding.prizeList
        // Waits until the first player's prize entry is selected, meaning the turn is theirs.
        AppDriver.until { bar.findViewHolderForAdapterPosition(0)?.itemView?.isSelected == true }
        wheel.binding.fortuneWheel.performClick()
        AppDriver.until { currentScreen(activity) !is FortuneWheelFragment }
        val queued = wheel.viewModel.selectedExercises.toList()
        // Drawn for both players at the wheel: the exercise for two is among them.
        assertTrue((queued + shownExercise()).any { it.player_count == 2 })
        // showTabTwo opens the first queued exercise and removes it from the queue, which shrinks
        // by one.
        detail.showTabTwo()
        AppDriver.until { currentScreen(activity) !is FortuneWheelFragment && shownExercise().id == queued.first().id }
        assertEquals(queued.size - 1, wheel.viewModel.selectedExercises.size)

        // showTabOne returns to the wheel with the turn passed on: position 1 and the second entry
        // selected.
        detail.showTabOne()
        val back = backToWheel()
        assertEquals(1, back.viewModel.getWheelPosition())
        AppDriver.until { back.binding.prizeList.findViewHolderForAdapterPosition(1)?.itemView?.isSelected == true }
    }

    @Test
    fun atLeastTwoCategoriesStayChecked() {
        val selection = openCategories(openWheel())
        val list = selection.binding.categoryList
        val items = selection.viewModel.categoryList.items.value!!
        // All three start checked. Tapping 0 gives [false, true, true], and tapping 1 is then
        // refused because only two stay checked. Tapping 0 again and then 1 gives [true, false,
        // true].
        tapCategory(list, 0)
        tapCategory(list, 1)
        assertEquals(listOf(false, true, true), items.map { it.selected.get() })
        tapCategory(list, 0)
        tapCategory(list, 1)
        assertEquals(listOf(true, false, true), items.map { it.selected.get() })
        activity.onBackPressed()
        val colors = backToWheel().binding.fortuneWheel.wheelItems.map { it.color }
        // The wheel's segment colours follow the checked categories in list order.
        assertEquals(listOf(items[0], items[2]).map { it.category.getColorInt() }, colors)
    }

    @Test
    fun addGuestItemOpensAddPlayerAndTheToolbarOptionOpensEditPlayers() {
        val bar = openWheel().binding.prizeList
        // With no guests there are two entries, and the one at position 1 carries the add action.
        AppDriver.until { bar.findViewHolderForAdapterPosition(1) != null }
        val addItem = (bar.findViewHolderForAdapterPosition(1) as WheelPrizeAdapter.ViewHolder).binding
        (addItem as FortuneWheelPlayerItemBinding).actionButton.performClick()
        AppDriver.until { currentScreen(activity) is AddPlayerFragment }
        activity.onBackPressed()
        backToWheel()
        // The toolbar's backButton opens the player editing screen.
        activity.binding.backButton.performClick()
        AppDriver.until { currentScreen(activity) is UserEditFragment }
    }
}

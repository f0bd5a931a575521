/*
 * Runs the fortune wheel screen: selected categories become wheel segments, a batch of random
 * exercises is fetched for them, and each finished spin opens the next exercise's detail screen.
 * loadRandomExercises fetches only while the wheel is idle and the selectedExercises queue is
 * empty; otherwise it moves selectedPosition to the head exercise's category. spinNextExercise
 * pops the queue head and navigates with request code 1, and onResultCode handles the result that
 * comes back from that screen.
 */
package de.sollatec.kitu.ui.fortunewheel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import obvadex.ExerciseDetailAnimationFragment
import app.api.TreasureMapRepository
import adapter.WheelPrizeAdapter
import categoryselection.CategorySelectionFragment
import de.sollatec.fortunewheelview.FortuneWheelView
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.ui.BaseFragmentViewModel
import de.sollatec.kitu.ui.fortunewheel.categoryselection.FortuneWheelCategorySelectionViewModel
import app.util.HorizontalSpacingDecoration
import exercisetype.ExerciseType
import braririo.ExerciseDetailIllustrationFragment
import logging.Logger
import util.MessageUtil
import app.navigation.BackgroundStyle
import app.navigation.NavigationData
import app.navigation.OptionsItemConfig
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import textdetail.ExerciseDetailTextFragment
import useredit.UserEditFragment
import wheelview.WheelItem

class FortuneWheelViewModel(application: Application) : BaseFragmentViewModel(application) {

    /**
     * Count passed to the random exercise request; while it stays 0, the request asks for 1.
     */
    private var randomCount = 0
    private var uiState: ToolbarConfig

    private val categoryListener = object : WheelPrizeAdapter.Listener() {

    }

    val startEvents = SingleLiveEvent<Unit>()
    val stopEvents = SingleLiveEvent<Unit>()

    /**
     * Queue of fetched exercises, consumed from the front by spinNextExercise; a new batch is
     * fetched only once it is empty.
     */
    val selectedExercises: MutableList<Exercise> = ArrayList()

    val categories = MutableLiveData<List<FortuneWheelCategorySelectionViewModel.CategoryItem>>()
    /**
     * Each new categories list is filtered to selected items and mapped to colour and icon
     * segments; as a MediatorLiveData, it follows categories only while it has an active observer.
     */
    val categoryItems: LiveData<List<WheelItem>> =
        MediatorLiveData<List<WheelItem>>().apply {
            addSource(categories) { categoryItem -> value = mapCategories(categoryItem) }
        }
    val spinning = MutableLiveData<Boolean>()

    val wheelListener = object : FortuneWheelView.RotationListener {
        override fun onSpinCancel() {
            spinning.value = false
            Logger.forest.logDebug("Wheel of fortune has been stopped.")

            stopEvents.call()
        }

        override fun onSpinEnd() {
            spinning.value = false
            spinNextExercise()
        }

        override fun onSpinStart() {
            spinning.value = true
            startEvents.call()
        }
    }


    fun setWheelPosition(position: Int) {
        categoryAdapter.setSelectedPosition(position)
    }

    fun getWheelPosition(): Int {
        return categoryAdapter.getSelectedPosition()
    }

    fun setRandomCount(count: Int) {
        randomCount = count
    }

    fun spinNextExercise() {
        if (selectedExercises.isNotEmpty()) {
            val nextExercise = selectedExercises.first()
            // This drops the head that was just read, so the same exercise is not opened twice.
            selectedExercises.remove(nextExercise)
            // Request code 1 is the one onResultCode checks to handle the detail screen's result.
            val navigationData = Pair(nextExercise, 1)
            when (nextExercise.getExerciseType()) {
                ExerciseType.ANIMATION -> navigateTo(
                    ExerciseDetailAnimationFragment::class.java,
                    navigationData,
                    1
                )

                ExerciseType.TEXT -> navigateTo(
                    ExerciseDetailTextFragment::class.java,
                    navigationData,
                    1
                )

                ExerciseType.ILLUSTRATION -> navigateTo(
                    ExerciseDetailIllustrationFragment::class.java,
                    navigationData,
                    1
                )
            }
        }
    }

    /**
     * Points the wheel at the first category of the queue head; with an empty queue or an exercise
     * without categories, the position is 0.
     */
    private fun updateSelectedPosition() {
        val category =
            selectedExercises.getOrNull(0)?.let { exercise -> exercise.categories?.getOrNull(0) }
        val newPosition = if (category == null) 0 else getIndexOfCategory(category)
        selectedPosition.value = newPosition
    }

    /**
     * Only selected categories are counted, matching the segments built by mapCategories: with A
     * selected, B not and C selected, category C gives 1; no match gives 0.
     */
    private fun getIndexOfCategory(category: Category): Int {
        val categoryList: List<FortuneWheelCategorySelectionViewModel.CategoryItem> =
            categories.value?.filter { item -> item.selected.get() ?: false } ?: emptyList()

        for ((index, item) in categoryList.withIndex()) {
            if (item.category.id == category.id) {
                return index
            }
        }
        return 0
    }

    val selectedPosition = SingleLiveEvent<Int>()

    val decoration: RecyclerView.ItemDecoration = HorizontalSpacingDecoration(
        application.resources.getDimensionPixelOffset(R.dimen.color_carousel_item_spacing)
    )

    val categoryAdapter = WheelPrizeAdapter(initiallyCentreItems = false, listener = categoryListener)

    override val screenConfig: ToolbarConfig
        get() = uiState

    fun navigateToCategorySelection() {
        navigate(NavigationData(CategorySelectionFragment::class.java))
    }

    private fun navigateToResult() {
        navigate(NavigationData(UserEditFragment::class.java))
    }

    fun loadRandomExercises() {
        // init sets spinning to false, so a null value never blocks this; while the wheel turns,
        // the call does nothing.
        if (spinning.value == false) {
            if (selectedExercises.isEmpty()) {
                val categoryIds = categories.value?.run {
                    asSequence()
                        .filter(SelectedCategoryPredicate)
                        .map(CategoryIdMapper)
                        .toList()
                } ?: emptyList()
                // With no selected categories, the id list is empty and the request is still sent;
                // randomCount 0 is sent as 1, and any other value is sent as it is, so 3 stays 3.
                subscribe(
                    TreasureMapRepository.getInstance().getRandomExercises(
                        categoryIds, 5, if (randomCount == 0) 1 else randomCount
                    ),
                    ::onGetRandomExercisesSuccess
                )
            } else {
                updateSelectedPosition()
            }
        }
    }

    /**
     * An empty result only shows a message and leaves the queue empty; otherwise the exercises are
     * appended and the wheel position follows the new head.
     */
    private fun onGetRandomExercisesSuccess(exercises: List<Exercise>) {
        if (exercises.isEmpty()) {
            MessageUtil.showMessage(MainApplication.appContext.getString(R.string.error_no_random_exercises_found))
        } else {
            selectedExercises.addAll(exercises)
            updateSelectedPosition()
        }
    }

    companion object {

        private fun mapCategories(list: List<FortuneWheelCategorySelectionViewModel.CategoryItem>): List<WheelItem> {
            val categoryItems = list.asSequence()
                .filter(EnabledCategoryPredicate)
                .map(ColorItemMapper)
            return categoryItems.toList()
        }
    }


    override fun onResultCode(requestCode: Int, resultCode: Int, data: Any?) {
        super.onResultCode(requestCode, resultCode, data)

        // Only request code 1 is handled: result 1 moves the adapter's selected position one step
        // on, result 2 opens the next queued exercise if one is left, and other codes are ignored.
        if (requestCode == 1) {
            when (resultCode) {
                1 -> setWheelPosition(getWheelPosition() + 1)
                2 -> if (!selectedExercises.isEmpty()) {
                    spinNextExercise()
                }
            }
        }
    }

    init {
        // The primary toolbar action opens the user edit screen through navigateToResult.
        uiState = ToolbarConfig(
            title = application.getString(R.string.fortune_wheel_title),
            backgroundStyle = BackgroundStyle.GreenSun,
            primary =
                OptionsItemConfig(
                    iconRes = R.drawable.ic_b_user_edit,
                    onClick = { this.navigateToResult() })
        )
        spinning.value = false
    }
}

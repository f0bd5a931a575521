/*
 * Drives the text exercise detail screen by wiring a shared exerciseStore once a result arrives.
 * onResultSet resets the store and then calls setUpObservers, which shows the play control, shows
 * pause only for exercise index 1, and points the store's click callbacks at this class's
 * handlers. The play and repeat handlers switch expanded, the store state and the filter type
 * list, then post null to events.
 */
package de.sollatec.kitu.ui.exercise.detail.text

import android.app.Application
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel
import exercise.ExerciseViewModel

class ExerciseDetailTextViewModel(app: Application) : ExerciseDetailViewModel(app) {

    fun setUpObservers() {
        exerciseStore.actions.playVisible.postValue(true)

        if (exerciseIndex == 1) {
            exerciseStore.actions.pauseVisible.postValue(true)
        }

        // Callbacks are assigned, not added, so each call of setUpObservers replaces the handlers
        // set by the one before.
        exerciseStore.actions.onStartClick = ::onPlayButtonClicked
        exerciseStore.actions.onPreviousClick = ::showTabOne
        exerciseStore.actions.onFinishClick = ::onRepeatButtonClicked
        exerciseStore.actions.onNextClick = ::onPauseButtonClicked
        exerciseStore.actions.onStopClick = ::showTabTwo
    }

    fun onPauseButtonClicked() {

    }

    fun onPlayButtonClicked() {
        expanded.postValue(false)
        exerciseStore.state = ExerciseViewModel.ExerciseState.STARTED
        exerciseStore.actions.filterTypes.postValue(listOf(6, 7))
        events.postValue(null)
    }

    fun onRepeatButtonClicked() {
        expanded.postValue(true)
        exerciseStore.state = ExerciseViewModel.ExerciseState.NOT_STARTED
        // The list starts as [1] and gets 2 unless the exercise index is exactly 2: index 2 gives
        // [1], while null or 3 gives [1, 2].
        exerciseStore.actions.filterTypes.postValue(mutableListOf(1).apply {
            if (exerciseIndex == null || exerciseIndex != 2) {
                add(2)
            }
        })
        events.postValue(null)
    }

    override fun onResultSet() {
        super.onResultSet()
        // The store is reset before setUpObservers, so the visibility flags and handlers are
        // applied to the reset store.
        exerciseStore.reset()
        setUpObservers()
    }
}

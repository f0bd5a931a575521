package de.sollatec.kitu.ui.exercise.detail.text

import android.app.Application
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel
import store.ExerciseStore

/**
 * Text-exercise screen; wires the shared store's buttons to this view model and resets them when a
 * new result arrives.
 */
class ExerciseDetailTextViewModel(app: Application) : ExerciseDetailViewModel(app) {

    fun setUpObservers() {
        exerciseStore.actions.controlsVisible.postValue(true)

        // The skip button is only turned on when exerciseIndex is 1; for other indexes this leaves
        // it as the store has it.
        if (exerciseIndex == 1) {
            exerciseStore.actions.skipButtonVisible.postValue(true)
        }

        exerciseStore.actions.setOnPlayClick(::onPlayButtonClicked)
        exerciseStore.actions.setOnConfirmClick(::onConfirmButtonClicked)
        exerciseStore.actions.setOnRepeatClick(::onRepeatButtonClicked)
        exerciseStore.actions.setOnPauseClick(::onPauseButtonClicked)
        exerciseStore.actions.setOnSkipClick(::onSkipButtonClicked)
    }

    fun onPauseButtonClicked() {

    }

    fun onPlayButtonClicked() {
        playButtonVisible.postValue(false)
        exerciseStore.setState(ExerciseStore.State.STARTED)
        exerciseStore.actions.visibleButtons.postValue(listOf(6, 7))
        feedback.postValue(null)
    }

    fun onRepeatButtonClicked() {
        playButtonVisible.postValue(true)
        exerciseStore.setState(ExerciseStore.State.NOT_STARTED)
        // Button 2 is added for every index except exactly 2, including null, so the list is [1,
        // 2], or [1] when the index is 2.
        exerciseStore.actions.visibleButtons.postValue(mutableListOf(1).apply {
            if (exerciseIndex == null || exerciseIndex != 2) {
                add(2)
            }
        })
        feedback.postValue(null)
    }

    override fun onResultSet() {
        super.onResultSet()
        // The store is reset first, and the handlers and flags are then registered again for the
        // new result.
        exerciseStore.reset()
        setUpObservers()
    }
}

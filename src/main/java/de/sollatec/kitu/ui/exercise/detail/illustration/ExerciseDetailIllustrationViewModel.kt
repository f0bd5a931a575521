/*
 * Steps through an exercise one step at a time, keeping the position in stepIndex and pushing the
 * matching media, text and control list into the shared exerciseStore. Each step change recomputes
 * the controls with getControlIds and refreshes the view with updateStepView. startSteps and
 * restartSteps switch the store between STARTED and NOT_STARTED.
 */
package de.sollatec.kitu.ui.exercise.detail.illustration

import android.app.Application
import android.text.SpannableString
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel
import exercise.ExerciseViewModel.ExerciseState

class ExerciseDetailIllustrationViewModel(app: Application) : ExerciseDetailViewModel(app) {

    private var stepIndex = 0

    // Ids of the controls to show for the current step
    fun getControlIds() : List<Int> {
        // Example with stepCount 3: index 0 gives [5], index 1 gives [4, 5] and index 2 gives [4,
        // 6, 7]; with stepCount 1, index 0 gives [6, 7].
        val controlIds = ArrayList<Int>()
        if(stepIndex > 0) {
            controlIds.add(4)
        }
        if(stepIndex < exerciseStore.stepCount - 1) {
            controlIds.add(5)
        } else {
            controlIds.add(6)
            controlIds.add(7)
        }
        return controlIds
    }

    /**
     * NOT_STARTED shows the thumbnail and any other state shows the current step's media; only
     * STARTED shows the step text, which is empty if the exercise or text is null.
     */
    fun updateStepView() {
        when(exerciseStore.state) {
            ExerciseState.NOT_STARTED -> exerciseStore.mediaInfo.mediaLabel.postValue(exerciseStore.exercise?.thumbnail_url)
            else -> exerciseStore.mediaInfo.mediaLabel.postValue(exerciseStore.exercise?.getMediaResourceUrlOfStep(stepIndex))
        }
        if(exerciseStore.state == ExerciseState.STARTED) {
            exerciseStore.description.postValue(SpannableString(exerciseStore.exercise?.getDescriptionOfStep(stepIndex) ?: ""))
        } else {
            exerciseStore.descriptionInfo.updateDescriptions()
        }

    }

    fun previousStep() {
        stepIndex--
        exerciseStore.actions.filterTypes.postValue(getControlIds())
        updateStepView()
    }

    fun nextStep() {
        stepIndex++
        exerciseStore.actions.filterTypes.postValue(getControlIds())
        updateStepView()
    }

    fun startSteps() {
        // Set before updateStepView so that step media and text replace the thumbnail.
        exerciseStore.state = ExerciseState.STARTED
        expanded.postValue(false)
        exerciseStore.actions.filterTypes.postValue(getControlIds())
        updateStepView()
        events.postValue(null)
    }

    fun restartSteps() {
        expanded.postValue(true)
        exerciseStore.state = ExerciseState.NOT_STARTED
        // Reset before updateStepView so the thumbnail shows and the next start begins at step 0.
        stepIndex = 0
        updateStepView()
        // Example: exerciseIndex 2 gives [1], and any other index gives [1, 2].
        val controlIds = mutableListOf<Int>(1)
        if (exerciseIndex != 2) {
            controlIds.add(2)
        }
        exerciseStore.actions.filterTypes.postValue(controlIds)
        events.postValue(null)
    }

    fun bindButtonCallbacks() {
        exerciseStore.actions.playVisible.postValue(true)
        if (exerciseIndex == 1) {
            exerciseStore.actions.pauseVisible.postValue(true)
        }
        exerciseStore.actions.onStopClick = SkipButtonClickHandler(this)
        exerciseStore.actions.onStartClick = PlayButtonClickHandler(this)
        exerciseStore.actions.onStopClick = SkipButtonAltClickHandler(this)
        exerciseStore.actions.onPreviousClick = ConfirmButtonClickHandler(this)
        exerciseStore.actions.onFinishClick = RepeatButtonClickHandler(this)
        // onRestartClick advances a step and onExitClick goes back a step, despite their names.
        exerciseStore.actions.onRestartClick = ForwardButtonClickHandler(this)
        exerciseStore.actions.onExitClick = BackwardButtonClickHandler(this)
    }

    override fun onResultSet() {
        super.onResultSet()

        if(exerciseStore.exercise != null) {
            updateStepView()
        }
        bindButtonCallbacks()
    }
}

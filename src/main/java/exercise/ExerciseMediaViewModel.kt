/*
 * Holds the observable state for an exercise media view and derives the media URL from the parent
 * exercise view model.
 */
package exercise

import androidx.lifecycle.MutableLiveData

/**
 *
 * Viewmodel for the exercise media view.
 */

class ExerciseMediaViewModel(exerciseViewModel: ExerciseViewModel) : ExerciseSectionViewModel(exerciseViewModel) {

    /**
     * Recomputed on every read from the first step of the shared exercise; null while no exercise
     * is loaded.
     */
    val mediaUrl: String?
        get() {
            val ex = exerciseViewModel.exercise
            return ex?.getMediaResourceUrlOfStep(0)
        }

    val dimAlpha = MutableLiveData(0.6f)
    val mediaLabel = MutableLiveData<String>()
    val mediaVisible = MutableLiveData(true)
    val mediaText = MutableLiveData("")
    val buttonEnabled = MutableLiveData(true)
    val errorVisible = MutableLiveData(false)
    val progressVisible = MutableLiveData(false)
}

/*
 * Exposes the single or multiplayer mode state for binding. Both selection flags start true, mode
 * choice starts disabled, and the icon and label start on singleplayer.
 */
package exercise

import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

/**
 *
 * Custom viewmodel for the exercise mode selection.
 */

class ExerciseModeViewModel(exerciseViewModel: ExerciseViewModel) : ExerciseSectionViewModel(exerciseViewModel) {
    val singleSelected = MutableLiveData(true)
    val multiSelected = MutableLiveData(true)
    val modeEnabled = MutableLiveData(false)
    val headerText = MutableLiveData("")
    val modeIcon = MutableLiveData(R.drawable.ic_singleplayer)
    val modeLabel = MutableLiveData(MainApplication.appContext.getString(R.string.exercise_singleplayer))

    /**
     * Uses postValue, so it may be called off the main thread; icon and label change together once
     * the posted values are dispatched.
     */
    fun showMultiplayer() {
        modeIcon.postValue(R.drawable.ic_multiplayer)
        modeLabel.postValue(MainApplication.appContext.getString(R.string.exercise_multiplayer))
    }

    fun showSingleplayer() {
        modeIcon.postValue(R.drawable.ic_singleplayer)
        modeLabel.postValue(MainApplication.appContext.getString(R.string.exercise_singleplayer))
    }
}

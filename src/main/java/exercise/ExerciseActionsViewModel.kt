/*
 * Holds the exercise screen's button state: nullable click handlers that ExerciseViewModel
 * installs and clears, the invoke methods that the view calls, a visibility flag for each button
 * and a filterTypes list. Each invoke method does nothing while its handler is null.
 */
package exercise

import androidx.lifecycle.MutableLiveData

import app.navigation.SingleLiveEvent

class ExerciseActionsViewModel(
    exerciseViewModel: ExerciseViewModel,
    var onStartClick: (() -> Unit)? = null,
    var onStopClick: (() -> Unit)? = null,
    var onRestartClick: (() -> Unit)? = null,
    var onPreviousClick: (() -> Unit)? = null,
    var onNextClick: (() -> Unit)? = null,
    var onExitClick: (() -> Unit)? = null,
    var onFinishClick: (() -> Unit)? = null,
) : ExerciseSectionViewModel(exerciseViewModel) {

    fun invokeOnPreviousClick() {
        onPreviousClick?.invoke()
    }

    fun invokeOnNextClick() {
        onNextClick?.invoke()
    }

    fun invokeOnExitClick() {
        onExitClick?.invoke()
    }

    fun invokeOnRestartClick() {
        onRestartClick?.invoke()
    }

    fun invokeOnStartClick() {
        onStartClick?.invoke()
    }

    fun invokeOnFinishClick() {
        onFinishClick?.invoke()
    }

    fun invokeOnStopClick() {
        onStopClick?.invoke()
    }

    /**
     * All seven flags start false in init below, so no button is shown until a true value is
     * written.
     */
    val playVisible = MutableLiveData<Boolean>()
    val pauseVisible = MutableLiveData<Boolean>()
    val nextVisible = MutableLiveData<Boolean>()
    val exitVisible = MutableLiveData<Boolean>()
    val restartVisible = MutableLiveData<Boolean>()
    val previousVisible = MutableLiveData<Boolean>()
    val finishVisible = MutableLiveData<Boolean>()

    val filterTypes = MutableLiveData<List<Int>>()

    private val events = SingleLiveEvent<Unit>()

    /**
     * LiveData.setValue runs synchronously and must be called on the main thread, so this object
     * has to be created there. The base class init has already set visible to true.
     */
    init {
        playVisible.value = false
        pauseVisible.value = false
        nextVisible.value = false
        exitVisible.value = false
        restartVisible.value = false
        previousVisible.value = false
        finishVisible.value = false
    }

    companion object
}

package exercise

import androidx.lifecycle.v_2

import app.navigation.SingleLiveEvent

/**
 * Every handler is optional. Each invoke method does nothing while its handler is null.
 */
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

    val playVisible = v_2<Boolean>()
    val pauseVisible = v_2<Boolean>()
    val nextVisible = v_2<Boolean>()
    val exitVisible = v_2<Boolean>()
    val restartVisible = v_2<Boolean>()
    val previousVisible = v_2<Boolean>()
    val finishVisible = v_2<Boolean>()

    val filterTypes = v_2<List<Int>>()

    private val events = SingleLiveEvent<Unit>()

    /**
     * All buttons start hidden. The base class init has already run, so the section itself is
     * visible.
     */
    init {
        playVisible.n(false)
        pauseVisible.n(false)
        nextVisible.n(false)
        exitVisible.n(false)
        restartVisible.n(false)
        previousVisible.n(false)
        finishVisible.n(false)
    }

    companion object
}

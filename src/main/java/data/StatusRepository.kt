package data

import androidx.lifecycle.MutableLiveData

/**
 * Loading state shared by the treasure-map screens: whether a step is running, and the progress
 * (or error) text that goes with it.
 */
object StatusRepository {
    private val loadingState = MutableLiveData(false)
    private val errorState = MutableLiveData("")

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun getErrorState(): MutableLiveData<String> = errorState
}

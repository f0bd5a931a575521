package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.navigation.SingleLiveEvent

/**
 * Base of the dialog view models; the dialog closes itself when dismiss() is called.
 */
open class BaseViewModel2 : ViewModel() {

    private val dismissEvent = SingleLiveEvent<Unit>()

    fun dismissEvent(): LiveData<Unit> = dismissEvent

    fun dismiss() {
        dismissEvent.call()
    }
}

/*
 * View model behind ImagePickerFragment: each fire method calls its SingleLiveEvent, which the
 * fragment observes to open the camera, open the gallery or close.
 */
package app.ui.picker

import androidx.lifecycle.MutableLiveData
import app.navigation.SingleLiveEvent
import app.viewmodel.BaseViewModel2

open class ImagePickerViewModel : BaseViewModel2() {
    val cameraEvent = SingleLiveEvent<Unit>()
    val galleryEvent = SingleLiveEvent<Unit>()
    private val messageData = MutableLiveData<String>()
    val doneEvent = SingleLiveEvent<Unit>()

    fun fireCameraEvent() {
        cameraEvent.call()
    }

    fun fireDoneEvent() {
        doneEvent.call()
    }

    fun fireGalleryEvent() {
        galleryEvent.call()
    }
}

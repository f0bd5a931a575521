/*
 * Adds an observable int, starting at 0, that ProfilePhotoFragment sets to a pixel top margin.
 */
package profile.photo

import androidx.databinding.ObservableInt
import app.ui.picker.ImagePickerViewModel

class PhotoSelectionViewModel : ImagePickerViewModel() {
    val observable = ObservableInt(0)
}

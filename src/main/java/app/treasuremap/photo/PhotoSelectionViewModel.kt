/*
 * Adds nothing to ImagePickerViewModel. It is the view model class that the photo selection dialog
 * requests.
 */
package app.treasuremap.photo

import app.ui.picker.ImagePickerViewModel

class PhotoSelectionViewModel() : ImagePickerViewModel()

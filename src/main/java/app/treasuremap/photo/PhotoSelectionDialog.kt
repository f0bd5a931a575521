/*
 * Image-picker dialog for treasure map creation. A bitmap from the camera or the gallery is
 * handled the same way: it is set as the reward image on the creation view model and pushed into
 * that view model's carousel adapter.
 */
package app.treasuremap.photo

import android.graphics.Bitmap
import app.databinding.BaseBinding
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel
import app.ui.picker.ImagePickerFragment

class PhotoSelectionDialog() :
    ImagePickerFragment<BaseBinding, PhotoSelectionViewModel>(PhotoSelectionViewModel::class.java) {

    override val layoutId = R.layout.dialog_photo_selection_treasure
    /**
     * This must be assigned before any image arrives. Reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var trMapCreateViewModel: TrMapCreateViewModel

    override fun onCameraImage(imageBitmap: Bitmap) {
        trMapCreateViewModel.setRewardImage(imageBitmap)
        trMapCreateViewModel.carouselAdapter.setBitmap(imageBitmap)
    }

    override fun onGalleryImage(imageBitmap: Bitmap) {
        trMapCreateViewModel.setRewardImage(imageBitmap)
        trMapCreateViewModel.carouselAdapter.setBitmap(imageBitmap)
    }
}

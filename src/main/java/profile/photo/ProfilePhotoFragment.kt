/*
 * Shows the profile photo picker and passes every camera or gallery bitmap to the ProfileViewModel
 * given at construction. onCreateView lets the base class inflate the layout and computes a top
 * margin. It then binds the profile view model and publishes the margin through the picker view
 * model's observable.
 */
package profile.photo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ProfileBinding
import app.ui.picker.ImagePickerFragment
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.profile.ProfileViewModel

internal class ProfilePhotoFragment(
    private val profileViewModel: ProfileViewModel
) : ImagePickerFragment<ProfileBinding, PhotoSelectionViewModel>(
    PhotoSelectionViewModel::class.java
) {

    override val layoutId: Int
        get() = R.layout.dialog_photo_selection_profileimage

    /**
     * Camera and gallery results are handled the same way and go to a single setter.
     */
    override fun onCameraImage(imageBitmap: Bitmap) {
        profileViewModel.setProfileImage(imageBitmap)
    }

    override fun onGalleryImage(imageBitmap: Bitmap) {
        profileViewModel.setProfileImage(imageBitmap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState).let {
            val margin = resources.getDimensionPixelSize(R.dimen.margin_default)
            // Top margin is the default margin plus the action bar height
            val styledAttributes = context?.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
            // For example, a 16 px default margin and a 56 px action bar give 72. Without a
            // context or the attribute, only the default margin is used.
            val marginTop = margin.plus(styledAttributes?.getDimensionPixelSize(0, 0) ?: 0)
            // The styled attributes are released as soon as the size has been read.
            styledAttributes?.recycle()
            binding.setVariable(
                11,
                profileViewModel
            )
            viewModel.observable.set(marginTop)
        }
        return binding.root
    }
}

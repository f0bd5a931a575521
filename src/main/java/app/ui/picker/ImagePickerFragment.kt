/*
 * Base dialog that lets the user pick an image from the camera or the gallery. Taps arrive as
 * events from ImagePickerViewModel. Each choice checks its runtime permission, requests it if
 * missing, and opens the camera or gallery activity once it is granted. onActivityResult decodes
 * the returned image, hands the bitmap to the subclass, then dismisses the dialog. A denied
 * permission or a cancelled activity leaves the dialog open.
 */
package app.ui.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.navigation.BaseDialogFragment

abstract class ImagePickerFragment<BindingClass : ViewDataBinding, ViewModelClass : ImagePickerViewModel>(
    viewModelClass: Class<ViewModelClass>
) : BaseDialogFragment<BindingClass, ViewModelClass>(viewModelClass) {

    companion object {
        /**
         * Permission and activity request codes share the values 1 and 2, but they arrive through
         * different callbacks and so cannot be confused.
         */
        private var cameraPermissionRequest = 1
        private var storagePermissionRequest = 2
        private var pickImageRequest = 1
        private var captureImageRequest = 2
    }

    /**
     * Receives the camera's thumbnail bitmap just before the dialog closes.
     */
    abstract fun onCameraImage(bitmap: Bitmap)

    /**
     * Receives the decoded gallery image just before the dialog closes.
     */
    abstract fun onGalleryImage(bitmap: Bitmap)

    /**
     * The Unit? parameter lets these functions be passed directly as LiveData observers (call()
     * delivers null).
     */
    private fun onCameraClick(unit: Unit?) = checkCameraPermission()

    private fun onGalleryClick(unit: Unit?) = checkStoragePermission()

    private fun onCancelClick(unit: Unit?) = getResult()

    /**
     * Ends the picking: closes the dialog, after an image was delivered or on cancel.
     */
    private fun getResult() = dismiss()

    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        } else {
            // The answer comes back in onRequestPermissionsResult, which opens the camera if the
            // permission was granted.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequest)
        }
    }

    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            openGallery()
        } else {
            // If granted, onRequestPermissionsResult opens the gallery.
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), storagePermissionRequest)
        }
    }

    private fun openCamera() {
        // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap under the "data"
        // extra.
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(cameraIntent, captureImageRequest)
    }

    private fun openGallery() {
        // ACTION_PICK on the external images URI returns the chosen image's content URI in the
        // result intent.
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, pickImageRequest)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are registered again when it is recreated.
        viewModel.cameraEvent.observe(viewLifecycleOwner, ::onCameraClick)
        viewModel.galleryEvent.observe(viewLifecycleOwner, ::onGalleryClick)
        viewModel.doneEvent.observe(viewLifecycleOwner, ::onCancelClick)
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grantResults, as when the request was interrupted, counts as denied, and
        // nothing opens.
        if (requestCode == cameraPermissionRequest && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
        if (requestCode == storagePermissionRequest && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openGallery()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both branches need RESULT_OK and a non-null intent; a cancelled pick falls through with
        // the dialog still open.
        if (requestCode == pickImageRequest && resultCode == Activity.RESULT_OK && data != null) {
            val selectedImageUri = data.data
            val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, selectedImageUri)
            onGalleryImage(bitmap)
            getResult()
        }
        if (requestCode == captureImageRequest && resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                // This is null when the camera app supplied no thumbnail; then nothing is
                // delivered and the dialog stays open.
                val bitmap = extras["data"] as Bitmap?
                if (bitmap != null) {
                    onCameraImage(bitmap)
                    getResult()
                }
            }
        }
    }
}

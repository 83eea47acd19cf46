/*
 * Handles clicks on the camera screen's buttons, with the constructor's type code choosing the
 * action. The actions are cycling the flash mode, sending the current photos' non-null URIs back
 * as a camera-sourced result, asking the view model to upload, and taking a picture. The shutter
 * starts the save in the fragment's lifecycle scope, so the save stops if that lifecycle ends.
 */
package app.chooseimage.camera

import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.camera.core.ImageCapture
import androidx.lifecycle.lifecycleScope
import app.imagepicker.MediaUrisResult
import app.picker.CaptureSource
import kotlinx.coroutines.launch

// type selects the button: 0 flash toggle, 1 send photos, 2 view model action, else shutter
internal class CameraClickListener(
    private val fragment: TakePictureFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> flashToggle(view)
            1 -> {
                val uris = ArrayList<Parcelable>()
                for (image in fragment.viewModel.photoState.value) {
                    val uri = image.uri
                    // Images without a URI are left out, so the result may hold fewer entries than
                    // the photo list.
                    if (uri != null) {
                        uris.add(uri)
                    }
                }
                fragment.onMediaPicked(MediaUrisResult(uris, CaptureSource.CAMERA))
            }
            2 -> fragment.viewModel.uploadPhotos()
            else -> shutter(view)
        }
    }

    private fun shutter(view: View) {
        // Disabling blocks repeated captures while one runs; savePicture turns the button back on
        // only when saving fails.
        view.isEnabled = false
        fragment.lifecycleScope.launch { fragment.savePicture(view) }
        AnimationUtils.loadAnimation(
            fragment.requireContext(),
            R.anim.view_press
        ).also(view::startAnimation)
    }

    private fun flashToggle(view: View) {
        // With no bound ImageCapture the click does nothing, and the flash mode and icon stay as
        // they were.
        val cameraControl = fragment.cameraControl ?: return
        // Cycles auto -> on -> off -> auto
        val flashState = when (fragment.flashMode) {
            ImageCapture.FLASH_MODE_AUTO -> ImageCapture.FLASH_MODE_ON to R.drawable.ic_flash_on
            ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_AUTO to R.drawable.ic_flash_auto
            else -> ImageCapture.FLASH_MODE_OFF to R.drawable.ic_flash_off
        }
        val newFlashMode = flashState.first
        fragment.flashMode = newFlashMode
        (view as ImageButton).setImageResource(flashState.second)
        // The new mode goes to both the fragment and the live capture, so a later rebind keeps it.
        cameraControl.flashMode = newFlashMode
    }
}

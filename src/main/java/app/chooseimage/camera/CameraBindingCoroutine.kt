/*
 * Sets up CameraX for the fragment by awaiting the camera provider and building a preview on the
 * view's surface. It also builds an image capture use case from the fragment's lens and flash
 * settings, then binds both to the view lifecycle. The provider and capture are kept in fragment
 * fields so the flash toggle and savePicture can reach them later. Failing to get the provider is
 * reported through onMediaPicked as an error result, while a binding failure is only logged.
 */
package app.chooseimage.camera

import android.view.Surface
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import app.imagepicker.ErrorResult

internal suspend fun TakePictureFragment.bindCamera() {
    // runCatching covers only awaitCameraProvider, so an exception thrown inside onSuccess is not
    // turned into an error result.
    runCatching {
        awaitCameraProvider()
    }.onSuccess { provider ->
        cameraProvider = provider
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding?.previewView?.surfaceProvider)
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()
        val imageCapture = ImageCapture.Builder()
            .setTargetRotation(view?.display?.rotation ?: Surface.ROTATION_0)
            .setFlashMode(flashMode)
            .build()
        cameraControl = imageCapture
        try {
            // Switching lenses needs both a back and a front camera
            binding?.let {
                it.ibSwitchCamera.isEnabled =
                    (cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false) &&
                        (cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false)
            }
        } catch (e: CameraInfoUnavailableException) {
            // If camera info cannot be read, switching stays disabled rather than risking a
            // missing lens.
            binding?.ibSwitchCamera?.isEnabled = false
        }

        try {
            // Unbind use cases before rebinding
            provider.unbindAll()
            provider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageCapture
            )
        } catch (e: Exception) {
            "Use case binding failed: $e".also { message ->
                logger.logWarning(message)
            }
        }
    }.onFailure {
        onMediaPicked(ErrorResult(it))
    }
}

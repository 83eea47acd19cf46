/*
 * Takes a picture with the fragment's bound ImageCapture into the output from createOutputOptions,
 * then adds the file's URI to the view model. It suspends until CameraX reports the result on the
 * main executor. Any exception, including a capture error rethrown through the continuation, is
 * logged and re-enables the shutter view.
 */
package app.chooseimage.camera

import android.net.Uri
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun TakePictureFragment.savePicture(
    view: View
) {
    try {
        val (options, file) = createOutputOptions()
        val imageCapture = cameraControl
        if (imageCapture != null) {
            val mainExecutor = ContextCompat.getMainExecutor(requireContext())
            // The continuation is resumed once, by whichever callback CameraX calls.
            suspendCoroutine<Uri?> { continuation ->
                imageCapture.takePicture(
                    options,
                    mainExecutor,
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            continuation.resume(outputFileResults.savedUri)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            // Resuming with the exception makes it throw here, landing in the
                            // catch below.
                            continuation.resumeWithException(exception)
                        }
                    }
                )
            }
        }

        viewModel.addPhoto(Uri.fromFile(file))
    } catch (e: Exception) {
        logger.onError(e)
        view.isEnabled = true
    }
}

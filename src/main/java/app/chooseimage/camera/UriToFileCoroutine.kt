/*
 * Takes a picture into a file chosen by the fragment and adds that file's Uri to the view model's
 * photos. Errors are logged and the triggering view is re-enabled.
 */
package app.chooseimage.camera

import android.net.Uri
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.Executor
import kotlin.coroutines.suspendCoroutine

suspend fun uriToFileCoroutine(fragment: CameraFragment, view: View) {
	try {
		val output: Pair<ImageCapture.OutputFileOptions, File> = fragment.createOutputOptions()
		val imageCapture: ImageCapture? = fragment.cameraControl
		if (imageCapture != null) {
			val mainExecutor: Executor = ContextCompat.getMainExecutor(fragment.requireContext())
			// Waits until the picture has been written to the output file
			suspendCoroutine<Uri?> { continuation ->
				imageCapture.takePicture(output.first, mainExecutor, CaptureCallback(13, fragment, continuation))
			}
		}
		val fromFile: Uri = Uri.fromFile(output.second)
		fragment.viewModel.addPhoto(fromFile)
	} catch (localException: Exception) {
		fragment.logger.onError(localException)
		// Re-enables the view only on failure, so the user can try again after an error.
		view.isEnabled = true
	}
}

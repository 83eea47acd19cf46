/*
 * Gets the camera provider and binds either a video or a still-image use case set, together with
 * the preview, to a lifecycle. The provider is stored on the fragment. The image branch stores its
 * ImageCapture in fragment.cameraControl, and uriToFileCoroutine later takes pictures with it.
 * Failures while binding are only logged, while failure to obtain the provider is reported to the
 * fragment as an ErrorResult.
 */
package app.chooseimage.camera

import android.view.Display
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.lifecycle.LifecycleOwner
import app.callback.ErrorLogger
import app.imagepicker.ErrorResult

suspend fun bindCameraUseCases(fragment: CameraFragment, isVideo: Boolean) {
	// Only an exception from awaitCameraProvider is caught here; code inside onSuccess runs
	// outside runCatching.
	val result = runCatching {
		fragment.awaitCameraProvider()
	}
	result.onSuccess { cameraProvider ->
		fragment.cameraProvider = cameraProvider
		val errorLogger: ErrorLogger = fragment.logger
		if (isVideo) {
			val cameraSelector = fragment.buildPreviewUseCase()
			val cameraConfig = fragment.buildCameraSelector()
			fragment.updateCameraSwitchButton()
			try {
				// Clears all previously bound use cases first, so switching lens or mode does not
				// leave two sets bound at once.
				cameraProvider.unbindAll()
				// The buildCameraSelector result goes in the selector position and the
				// buildPreviewUseCase result is the first use case. Video is bound to the
				// fragment's own lifecycle and keeps the returned CameraControl in boundCamera.
				fragment.boundCamera = cameraProvider.bindToLifecycle(fragment, cameraConfig, cameraSelector, fragment.videoCapture).cameraControl
			} catch (localException: Exception) {
				val warningMessage = "Video use case binding failed: ${localException}"
				errorLogger.logWarning(warningMessage)
			}
		} else {
			val cameraSelector = fragment.buildPreviewUseCase()
			val cameraConfig = fragment.buildCameraSelector()
			val rotation: Int
			val view: View? = fragment.view
			val display: Display? = view?.display
			// The view or its display is null when the view is not attached, so rotation falls
			// back to 0.
			if (display != null) {
				rotation = display.rotation
			} else {
				rotation = 0
			}
			// A new ImageCapture is built on every bind, so flashMode and rotation take effect
			// only after rebinding.
			fragment.cameraControl = ImageCapture.Builder()
				.setTargetRotation(rotation)
				.setFlashMode(fragment.flashMode)
				.build()
			fragment.updateCameraSwitchButton()
			try {
				cameraProvider.unbindAll()
				val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
				// Still-image capture is bound to the view lifecycle, unlike video, which uses the
				// fragment.
				cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraConfig, cameraSelector, fragment.cameraControl)
			} catch (localException: Exception) {
				val warningMessage = "Image use case binding failed: ${localException}"
				errorLogger.logWarning(warningMessage)
			}
		}
	}
	// Only a provider failure is non-null here, because onSuccess does not run for a failed
	// result.
	val exceptionOrNull: Throwable? = result.exceptionOrNull()
	if (exceptionOrNull != null) {
		val errorResult = ErrorResult(exceptionOrNull)
		fragment.onMediaPicked(errorResult)
	}
}

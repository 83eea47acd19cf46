package app.webrtc

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * CameraX's answer to a taken picture handed to the suspended caller
 * (app.facecheck.listener.PhotoCaptureClickListener): the saved file's URI, or the capture error
 * thrown where the caller waits.
 */
class StatsCallbackAdapter(private val continuation: Continuation<Uri?>) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        continuation.resume(outputFileResults.savedUri)
    }

    override fun onError(exception: ImageCaptureException) {
        continuation.resumeWithException(exception)
    }
}

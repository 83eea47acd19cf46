package app.chooseimage.camera

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The camera screen's photo-saved callback (uriToFileCoroutine, `CaptureCallback(13, fragment,
 * continuation)`): resumes the waiting capture with the saved file's uri, or with the capture error
 * so it reaches the caller's catch, as TakePictureFragment.savePicture's callback does. [kind] and
 * [fragment] are the slots the caller fills; saving reads neither.
 */
class CaptureCallback(
    val kind: Int,
    val fragment: CameraFragment,
    private val continuation: Continuation<Uri?>,
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        continuation.resume(outputFileResults.savedUri)
    }

    override fun onError(exception: ImageCaptureException) {
        continuation.resumeWithException(exception)
    }
}

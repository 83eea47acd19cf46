package app.facecheck.listener

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block FaceCheckFragment runs once its view is started when the camera permission is already
 * granted: it binds the camera (preview, analysis and capture) to the view's lifecycle the same
 * way PhotoCaptureCallback does when the permission is granted later. [continuation] is the
 * completion slot the fragment passes (null), unused here.
 */
class CameraBindingCoroutine(
    private val fragment: FaceCheckFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PhotoCaptureCallback(fragment).onActivityResult(true)
    }
}

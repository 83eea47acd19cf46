/*
 * Passes the result of an image capture or file pick back to the WebView file chooser callback
 * held by a ChooseFileFragment. Success delivers the chosen URIs and cancellation delivers null.
 * After either, the stored callback is cleared.
 */
package kz.garroro.web.webview_impl.delegate

import android.content.Intent
import e70.ImageCaptureCancelled
import e70.ImageCaptureResult
import e70.ImageCaptureSuccess
import fy0.ChooseFileFragment
import kz.garroro.mobile.core_common.web.AbstractImageCaptureRequest
import v30.Actor

object ChromeClientFileChooseDelegate {

    class ImageCaptureCallback(
        actor: Actor?,
        contentSelectionIntent: Intent? = null,
        title: String? = null,
        isCaptureEnabled: Boolean = false
    ) : AbstractImageCaptureRequest(
        actor,
        contentSelectionIntent,
        title,
        isCaptureEnabled
    ) {

        /**
         * Any result that is neither success nor cancellation leaves the callback untouched. It
         * also stays untouched when the actor's fragment is not a ChooseFileFragment.
         */
        override fun onComplete(result: ImageCaptureResult) {
            (actor?.fragment as? ChooseFileFragment)?.let { fragment ->
                if (result is ImageCaptureSuccess) {
                    fragment.callbackHolder.value.callback?.onReceiveValue(result.uris)
                    // Clearing the callback after delivery means a later result for the same
                    // fragment finds null and calls nothing.
                    fragment.callbackHolder.value.callback = null
                } else if (result == ImageCaptureCancelled) {
                    fragment.callbackHolder.value.callback?.onReceiveValue(null)
                    fragment.callbackHolder.value.callback = null
                }
            }
        }
    }
}

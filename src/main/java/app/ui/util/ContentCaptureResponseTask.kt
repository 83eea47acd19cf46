package app.ui.util

import android.util.LongSparseArray
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import app.contentcapture.ContentCaptureHelper

/**
 * The Compose content capture runnable that R8 merged into TaskRunnable (kind 8 hands the
 * translation responses to the content capture manager), split out as it stood there. No project
 * file builds TaskRunnable with kind 8, so it stays listed.
 */
class ContentCaptureResponseTask(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            8 -> ContentCaptureHelper.handleResponses(payload as AndroidContentCaptureManager, argument as LongSparseArray<*>)
        }
    }
}

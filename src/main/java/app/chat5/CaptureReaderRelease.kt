package app.chat5

import images.CameraImage

/**
 * CameraX's CaptureNode input release (once the input surface terminates, the image reader is closed, then the
 * postview reader when there is one), which R8 merged into DispatchRunnable as kind 28, split out as it stood
 * there. No project file builds DispatchRunnable with this kind, so it stays listed.
 */
class CaptureReaderRelease(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            /* 28 */ 28 -> {
                (target as CameraImage).close()
                // Only the second image may be null.
                val other = argument as CameraImage?
                other?.close()
            }
        }
    }
}

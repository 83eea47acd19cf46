package app.accountactions

import app.camera.CaptureSettings
import app.capture.CaptureRequestSender
import app.capturecompat.LegacyCaptureRequestSender
import app.concurrent.FutureCompleter

/**
 * The CameraX Camera2 capture-request submits that R8 merged into TaskRunnable (kind 2 for the
 * capture request sender, kind 3 for its legacy counterpart), split out as they stood there. No
 * project file builds TaskRunnable with these kinds, so they stay listed.
 */
class CaptureRequestTasks(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            2 -> {
                val captureSettings = this.first as CaptureSettings
                val options = this.second as Map<*, *>
                val completer = this.third as FutureCompleter
                val sender = this.owner as CaptureRequestSender

                // On success the completer gets null. Only RuntimeException is routed to
                // setException.
                try {
                    sender.delegate.submit(captureSettings, options)
                    completer.set(null)
                } catch (
                    e: RuntimeException
                ) {
                    completer.setException(e)
                }
            }
            3 -> {
                val captureSettings = this.first as CaptureSettings
                val options = this.second as Map<*, *>
                val completer = this.third as FutureCompleter
                val sender = this.owner as LegacyCaptureRequestSender

                // This matches kind 2, but for the legacy sender.
                try {
                    sender.delegate.submit(captureSettings, options)
                    completer.set(null)
                } catch (
                    e: RuntimeException
                ) {
                    completer.setException(e)
                }
            }
        }
    }
}

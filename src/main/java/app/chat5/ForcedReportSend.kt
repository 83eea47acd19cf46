package app.chat5

import java.util.concurrent.CountDownLatch
import reports.MediaTask
import transport.TaskManager
import priority.TaskPriority

/**
 * Crashlytics' report queue flush (the forced send of the transport's context at HIGHEST priority on a
 * worker, then the latch the queue waits on), which R8 merged into DispatchRunnable as kind 4, split out
 * as it stood there. No project file builds DispatchRunnable with this kind (CameraXFutureCallback's
 * `DispatchRunnable(4, callback, t)` is CameraX's audio-source error post, another merged runnable), so it
 * stays listed.
 */
class ForcedReportSend(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            /* 4 */ 4 -> {
                val task = target as MediaTask
                // Any Exception from the upload is caught so countDown below still runs and a
                // waiter on the latch is not left blocked.
                try {
                    val config = task.config
                    val priority = TaskPriority.HIGHEST
                    // The upload always runs at HIGHEST priority, whatever priority the config
                    // held.
                    val context = config.context.withPriority(priority)
                    TaskManager.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // Best effort; the latch is released either way.
                }
                (argument as CountDownLatch).countDown()
            }
        }
    }
}

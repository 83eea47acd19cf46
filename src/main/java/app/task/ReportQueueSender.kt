package app.task

import reportmodel.QueuedReport
import reports.UploadQueue
import tasks.TaskSource
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * The Crashlytics report queue sender that R8 merged into MultiTaskRunnable (kind 7: one report sent, then the
 * queue waits out its backoff), split out as it stood there. No file builds it; Crashlytics runs its own.
 */
class ReportQueueSender(val kind: Int, var owner: Any?, var data: Any?, var extra: Any?) : Runnable
{

    override fun run() {
        when (kind) {
            7 -> {
                val costProvider: UploadQueue = owner as UploadQueue
                val policy: QueuedReport? = data as QueuedReport?
                costProvider.send(policy, extra as TaskSource?)
                (costProvider.counter.droppedCount as AtomicInteger).set(0)
                // Exponential backoff between uploads, capped at one hour
                val baseDelay: Double = 60000.0 / costProvider.ratePerMinute
                // Example: ratePerMinute 10 gives base 6000 ms; with backoffBase 2 and step 3 the
                // delay is 48000 ms, and the result is never more than 3.6e6 ms, one hour.
                val step: Double = costProvider.stepCount().toDouble()
                val delay: Double = Math.min(3.6E6, Math.pow(costProvider.backoffBase, step) * baseDelay)
                // The formatted seconds string and the session id read below are unused; the
                // session id line still throws if policy is null.
                String.format(Locale.US, "%.2f", delay / 1000.0)
                val sessionId = policy!!.sessionId
                try {
                    // The sleep blocks this thread; an interrupt ends it early and is swallowed,
                    // so the caller goes on as if the wait had finished.
                    Thread.sleep(delay.toLong())
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }
}

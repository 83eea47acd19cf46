package app.accountactions

import analytics.report.EventRecord
import app.cameracore.CallbackAction
import com.google.android.datatransport.runtime.TransportContext as EventContext
import app.transportapi.ScheduleCallback
import app.transporthttp.DecoratingBackend
import app.transportscheduler.TransportScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as EventStore

/**
 * The Google datatransport scheduler's schedule step that R8 merged into TaskRunnable (kind 4:
 * the event decorated by its backend and stored in the guard's critical section), split out as it
 * stood there. No project file builds TaskRunnable with kind 4, so it stays listed.
 */
class TransportScheduleTask(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            4 -> {
                val eventContext = this.first as EventContext
                val backendName = eventContext.backendName
                val callback = this.second as ScheduleCallback
                val event = this.third as EventRecord
                val scheduler = this.owner as TransportScheduler
                val logger = TransportScheduler.LOGGER

                // An unknown backend reports IllegalArgumentException to the callback without
                // touching the store. Any exception in lookup, decoration or storing is logged and
                // passed to the callback.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent = (backend as DecoratingBackend).decorate(event)
                        val guard = scheduler.guard
                        // The decorated event, not the original, is what gets stored inside the
                        // guard's critical section.
                        val action = CallbackAction(4, scheduler, eventContext, decoratedEvent)
                        (guard as EventStore).runCriticalSection(action)
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
        }
    }
}

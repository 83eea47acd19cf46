/*
 * Runs one upload pass. It reads up to batchCount stored events for this channel and priority,
 * copies them into Event objects and sends them through the owner's dispatcher using the
 * priority's zip flag. On success the events go to owner.upload. On failure they go to
 * retryUploading. The shared uploading flag is cleared on every exit path so that
 * UploadScheduleJob can start a new linger cycle.
 */
package app.upload

import analytics7.ServiceLocator
import app.analytics8.LoggerStorageRepository
import app.event.config.Event
import kotlinx.coroutines.launch

internal class UploadEventsJob(
    private val owner: PriorityUploader,
    private val channelName: String,
) {
    suspend fun run() {
        owner.logger.runSafely(UploadLogMessage(owner, channelName, 2))
        val daos = ServiceLocator.getSettingsService().get<LoggerStorageRepository>().loggerDao
        val events = daos.getEventsByPriority(
            owner.channelName,
            owner.name,
            owner.priorityConfig.batchCount,
        ).takeIf { it.isNotEmpty() }
        // With nothing stored, the flag is released and the pass ends without contacting the
        // dispatcher.
        if (events == null) {
            owner.uploading.set(false)
            owner.logger.runSafely(UploadLogMessage(owner, channelName, 3))
            return
        }
        // Any Throwable is caught here, including a failed cast of service() or a send error, so
        // the failure path always releases the flag.
        try {
            (owner.service() as EventDispatcher?)?.run {
                val eventsToSend = arrayListOf<Event>().apply {
                    events.forEach { event ->
                        add(
                            Event(
                                miniAppName = event.mapp,
                                eventName = event.eventName,
                                version = event.version,
                                level = event.level,
                                channel = event.channel,
                                priority = event.priority,
                                payload = event.payload,
                                serverTime = event.serverTime,
                            )
                        )
                    }
                }
                send(eventsToSend, owner.priorityConfig.zip)
            }
            owner.logger.runSafely { logUploadSuccess(events) }
            owner.upload(events)
            // The flag is true here only if UploadScheduleJob saw this job still active and set it
            // during the pass. Clearing it and launching a retry drains the events that arrived in
            // the meantime.
            if (owner.uploading.getAndSet(false)) {
                owner.scope.launch { RetryUploadJob(owner, "$channelName").run() }
            }
        } catch (e: Throwable) {
            owner.uploading.set(false)
            owner.logger.logWarning("uploadEvents of $channelName failed")
            owner.logger.onError(e)
            // The fetched batch is passed to retryUploading. This job does not itself reschedule
            // after a failure.
            owner.retryUploading(channelName, events)
        }
    }
}

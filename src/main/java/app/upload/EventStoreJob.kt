/*
 * Persists one event for its channel and priority, logs the stored record, then starts two
 * follow-up jobs.
 */
package app.upload

import analytics7.ServiceLocator
import app.analytics8.LoggerStorageRepository
import app.event.config.Event
import kotlinx.coroutines.launch

internal class EventStoreJob(
    private val owner: PriorityUploader,
    private val event: Event,
) {
    suspend fun run() {
        val entity = ServiceLocator.getSettingsService().get<LoggerStorageRepository>().insertEventRecord(event, owner.name, owner.channelName)
        owner.logger.runSafely { logEventInserted(entity) }
        // The size check and the upload scheduling are separate launches, so they run concurrently
        // and neither waits for the other. The scheduler's tag uses the record id, so id 42 gives
        // "ev-42".
        owner.scope.launch { BatchSizeCheckJob(owner).run() }
        owner.scope.launch { UploadScheduleJob(owner, "ev-${entity.id}").run() }
    }
}

package app.upload

import analytics7.service
import app.analytics8.LoggerStorageRepository

internal class ChannelCollectJob(
    private val owner: PriorityUploader,
) {
    suspend fun run() {
        // The check is keyed by priority name only, not by channel.
        service<LoggerStorageRepository>().dao.checkPriorityHasOverMaxCapacity(owner.name)
    }
}

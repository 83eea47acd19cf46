/*
 * Resolves the storage repository on each run and has its DAO check this priority's capacity.
 */
package app.upload

import analytics7.ServiceLocator
import app.analytics8.LoggerStorageRepository

internal class ChannelCollectJob(
    private val owner: PriorityUploader,
) {
    suspend fun run() {
        ServiceLocator.getSettingsService().get<LoggerStorageRepository>().loggerDao.checkPriorityHasOverMaxCapacity(owner.name)
    }
}

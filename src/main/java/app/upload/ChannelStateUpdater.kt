/*
 * Deletes the logger rows and batch rows stored under the given uploader's name within this
 * channel, fetching the storage repository from the service locator for each delete.
 */
package app.upload

import analytics7.ServiceLocator
import app.analytics8.LoggerStorageRepository

internal suspend fun AnalyticsChannel.ChannelStateUpdater(stateUpdate: PriorityUploader) {
    val chName = this.name
    ServiceLocator.getSettingsService().get<LoggerStorageRepository>().loggerDao.deleteBySession(stateUpdate.name, chName)
    ServiceLocator.getSettingsService().get<LoggerStorageRepository>().batchDao.deleteBySession(stateUpdate.name, chName)
}

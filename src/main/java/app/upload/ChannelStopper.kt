/*
 * Clears all storage, then cancels every channel's jobs while leaving the channels in the map.
 */
package app.upload

internal suspend fun AnalyticsRepository.ChannelStopper() {
    storageRepository.clearAll()
    activeUploaders.values.forEach {
        (it as AnalyticsChannel).cancelJobs()
    }
}

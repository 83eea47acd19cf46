/*
 * Drops every channel whose state is Off by cancelling its jobs, deleting its stored logger rows
 * and then removing it from activeUploaders.
 */
package app.upload

import app.event.config.StateOff

internal suspend fun AnalyticsRepository.ChannelCleanup() {
    // Keys are collected first and removed after the loop, so the map is not changed while it is
    // being iterated.
    val branches = arrayListOf<String>()

    for ((key, value) in activeUploaders) {
        if ((value as AnalyticsChannel).state.value == StateOff) {
            logger.runSafely { "Channel ${value.name} is off, removing it" }
            value.cancelJobs()
            branches.add(key)
            storageRepository.loggerDao.deleteByChannel(value.name)
        }
    }

    branches.forEach {
        activeUploaders.remove(key = it)
    }
}

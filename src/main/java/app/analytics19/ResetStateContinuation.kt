package app.analytics19

import kotlinx.coroutines.CompletableDeferred as n_2

internal suspend fun EventUploader.resetState() {
    val storage = this@resetState.eventStorage
    // Cached events are cleared before storage is dropped; with no storage this is skipped.
    storage?.eventDao?.clearCachedTrackedEvents()
    this@resetState.eventStorage = null
    // Starts a fresh queue for the next session
    this@resetState.eventQueue = n_2()
}

package app.analytics19

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun EventUploader.deleteOlderEvents(maxAgeMillis: Long) {
    val storage = this@deleteOlderEvents.eventStorage
    // Does nothing when storage is not set up yet.
    storage?.userPropertyDao?.deleteOlderThan(maxAgeMillis)
}

/**
 * [deleteOlderEvents] as the block CountingCollector launches in the uploader's scope when a config
 * gives the age (`DeleteOlderContinuation(uploader, maxAge, null)`); the last argument is the
 * continuation slot of the compiled form and is not used.
 */
internal class DeleteOlderContinuation(
    private val uploader: EventUploader,
    private val maxAgeMillis: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = uploader.deleteOlderEvents(maxAgeMillis)
}

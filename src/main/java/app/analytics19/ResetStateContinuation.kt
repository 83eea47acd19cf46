package app.analytics19

import kotlinx.coroutines.CompletableDeferred as n_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun EventUploader.resetState() {
    val storage = this@resetState.eventStorage
    // Cached events are cleared before storage is dropped; with no storage this is skipped.
    storage?.eventDao?.clearCachedTrackedEvents()
    this@resetState.eventStorage = null
    // Starts a fresh queue for the next session
    this@resetState.eventQueue = n_2()
}

/**
 * [resetState] as the block CountingCollector launches in the uploader's scope when no config
 * enables the logger any more (`ResetStateContinuation(uploader, null)`); the last argument is the
 * continuation slot of the compiled form and is not used.
 */
internal class ResetStateContinuation(
    private val uploader: EventUploader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = uploader.resetState()
}

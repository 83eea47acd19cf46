package serverlog

import actions.model.Failure
import app.logging.remote.RemoteLogSender
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The batch flush the server log sender launches on its worker actor once the quiet period after
 * the last event has passed (SwitchedSupplier kind 17): the queued events go out as one APP_LOG
 * batch (RemoteLogSender); a batch that fails goes back to the queue for the next flush, as in the
 * older layer's ServerLogger.Logger.
 */
class FlushLogsCoroutine(
    private val sender: ServerLogSender,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Snapshot before clearing, so events logged while the batch is in flight wait for the next one.
        val events = sender.queuedEntries.toList()
        sender.queuedEntries.clear()
        val result = RemoteLogSender.sendEvents(events)
        if (result.getResult() is Failure<*>) {
            sender.queuedEntries.addAll(events)
        }
    }
}

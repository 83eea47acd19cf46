/*
 * Runs a job so that any Exception it throws becomes an ErrorWithItems state, and removes the
 * job's key from the owner's jobs afterward.
 */
package app.chat9

import app.reply.state.ErrorWithItems
import kotlinx.coroutines.CoroutineScope

class TaskWithCleanup(
    private val f: suspend () -> Unit,
    private val owner: MessagesViewModel,
    private val key: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            f()
        } catch (t: Exception) {
            owner.emitState(ErrorWithItems(t, owner.filterMessengerGroups()))
        } finally {
            // The finally block runs on success, on a caught failure and on an uncaught throwable
            // alike.
            owner.jobs.remove(key)
        }
    }
}

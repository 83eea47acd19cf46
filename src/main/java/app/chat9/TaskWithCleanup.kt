package app.chat9

import app.reply.state.ErrorWithItems

class TaskWithCleanup(
    private val f: suspend () -> Unit,
    private val owner: MessagesViewModel,
    private val key: String
) {
    /**
     * Any Exception from the task becomes an ErrorWithItems state; the key is always removed from
     * jobs, even on failure.
     */
    suspend operator fun invoke() {
        try {
            f()
        } catch (t: Exception) {
            owner.emitState(ErrorWithItems(t, owner.filterMessengerGroups()))
        } finally {
            owner.jobs.remove(key)
        }
    }
}

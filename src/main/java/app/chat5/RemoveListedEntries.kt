/*
 * Syncs data, cancels each active job whose key the sync returns, then calls runOnDatabase(null).
 */
package app.chat5

internal class RemoveListedEntries(
    private val owner: ChatViewModel
) {
    suspend operator fun invoke() {
        val location = owner.shareSyncTask.value
        val result = location.syncData(owner.messagesRepository, owner.chatData).getOrThrow()
        for (timerKey in result) {
            // Keys without an active job are skipped.
            owner.activeJobs[timerKey]?.cancel(null)
        }
        owner.runOnDatabase(null)
    }
}

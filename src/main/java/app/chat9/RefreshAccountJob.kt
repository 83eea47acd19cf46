/*
 * Submits a report for the current group state with the given credentials through the pin use
 * case, and restarts the scroll job only if that succeeds.
 */
package app.chat9

import app.chat.action.ParcelableState
import app.sync6.ReportAction

class RefreshAccountJob(
    private val owner: MessagesViewModel,
    private val credentials: ParcelableState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        (owner.pinUseCase.value as ReportAction)
            .submitReport(owner.currentGroupState, credentials).getOrThrow()
        owner.restartScrollJob()
    }
}

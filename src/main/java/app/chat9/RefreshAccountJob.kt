package app.chat9

import app.chat.action.ParcelableState
import app.sync6.ReportAction

class RefreshAccountJob(
    private val owner: MessagesViewModel,
    private val credentials: ParcelableState,
) {
    /**
     * Submits the report for the current group; a failure is rethrown and skips the scroll job
     * restart.
     */
    suspend operator fun invoke() {
        (owner.pinUseCase.value as ReportAction)
            .submitReport(owner.currentGroupState, credentials).getOrThrow()
        owner.restartScrollJob()
    }
}

package app.chat5

import app.events.RefreshEvent2
import app.navigation3.ModuleAnalyticsTracker
import app.transfers.analytics.TransferAnalyticsEvent

/**
 * Step that logs an analytics event for the current chat data.
 *
 * Responsibilities include:
 *
 * - Capturing the current participants snapshot.
 * - Building an analytics event containing session and group metadata.
 * - Logging the event (failures are rethrown).
 * - Emitting [RefreshEvent2] to update UI state.
 *
 */
class UploadDataStep(
    private val viewModel: ChatViewModel
){
    /**
     * Executes the step.
     *
     * Steps performed:
     *
     * 1. Retrieves the current participants value from the participants flow.
     * 2. Constructs a [TransferAnalyticsEvent] using identifiers from the chat data.
     * 3. Logs the event using [ModuleAnalyticsTracker], rethrowing any failure.
     * 4. Emits [RefreshEvent2] to signal the UI or other components to refresh.
     *
     */
    suspend operator fun invoke() {
        // The value is read once, so a later emission on the flow does not change which logger
        // this run uses.
        val participants = viewModel.mediaAttachmentHandler.value
        val data = viewModel.chatData

        runCatching {

            // The cast throws ClassCastException if the logger is not a ModuleAnalyticsTracker.
            // The exception is caught and then rethrown by getOrThrow, so invoke fails.
            val logger = participants.analyticsLogger as ModuleAnalyticsTracker

            val event = TransferAnalyticsEvent(
                data.groupName,
                data.groupId,
                data.sessionId
            )

            logger.logEvent(event)

        }.getOrThrow()

        // This runs only after logging succeeds, because a failure rethrown above skips the
        // refresh.
        viewModel.effectChannel.emit(RefreshEvent2)
    }
}

/*
 * Submits a report for a message, choosing what to do from the state passed in. A SendComment
 * state logs analytics event code 11 and then sends the comment for its group and message through
 * the network gateway. An AuthNone state only logs code 12. The body runs in runCatching, so any
 * thrown error or gateway failure becomes a failed Result.
 */
package app.sync6

import app.analytics16.WorkerApi
import app.barcode.result.MessengerData
import app.chat.action.AuthNone
import app.chat.action.ParcelableState
import app.chat.action.SendComment
import app.gateway3.MessengerApi
import app.security2.AnalyticsEvent
import ds.BackgroundTask

internal class ReportAction(
    private val networkGateway: MessengerApi,
    private val analyticsLogger: WorkerApi,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun submitReport(messengerData: MessengerData, state: ParcelableState): Result<Unit> = runCatching {
        when (state) {
            is SendComment -> {
                analyticsLogger.logEvent(
                    AnalyticsEvent(
                        messengerData.groupDescription,
                        messengerData.groupName,
                        messengerData.sessionId,
                        11
                    )
                )
                // getOrThrow turns a gateway failure into an exception for runCatching to catch.
                // The analytics event above has already been logged by this point.
                networkGateway.invokeComment(state.groupId, state.messageId, state.comment).getOrThrow()
            }
            is AuthNone -> {
                analyticsLogger.logEvent(
                    AnalyticsEvent(
                        messengerData.groupDescription,
                        messengerData.groupName,
                        messengerData.sessionId,
                        12
                    )
                )
            }
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}

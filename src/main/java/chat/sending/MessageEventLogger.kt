/*
 * Handles a chat action by logging an analytics event tagged with the chat's group name, group id
 * and session id, with an event id chosen per action type. For SendComment it then posts the
 * comment to the server, while AuthNone only logs. A failure from either step is returned as a
 * failed Result.
 */
package chat.sending

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.action.AuthNone
import app.chat.action.ParcelableState
import app.chat.action.SendComment
import app.chat.data.ChatRemoteRepository
import app.chat2.ChatData
import app.task.BackgroundTask

class MessageEventLogger(
    private val networkGateway: ChatRemoteRepository,
    private val analyticsLogger: WorkerApi
) : BackgroundTask {
    override fun start() = Unit
    override fun stop() = Unit

    suspend fun logAndSendEvent(
        data: ChatData,
        action: ParcelableState
    ): Result<Unit> = runCatching {
        when (action) {
            is SendComment -> {
                analyticsLogger.logEvent(AnalyticsEvent(
                    group = data.groupName,
                    group_id = data.groupId,
                    session_id = data.sessionId,
                    id = 19
                ))

                // The event is logged before posting, so it is recorded even when the post fails,
                // and that failure shows up as a failed Result.
                networkGateway.postComment(
                    groupId = action.groupId,
                    messageId = action.messageId,
                    body = action.comment
                ).getOrThrow()

                Unit
            }
            is AuthNone -> {
                analyticsLogger.logEvent(
                    AnalyticsEvent(
                        group = data.groupName,
                        group_id = data.groupId,
                        session_id = data.sessionId,
                        id = 20
                    )
                )
            }
        }
    }
}

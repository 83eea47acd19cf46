/*
 * Turns a rating action into a server event, an analytics event or both, taking the group and
 * session fields from the chat data. sendFeedback picks the path by action type and wraps every
 * failure in the returned Result.
 */
package app.sync2

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.data.ChatRemoteRepository
import app.chat2.ChatData
import app.audio2.InfoAction
import app.audio2.InfoButtonAction
import app.audio2.InfoOnlyAction
import app.tasks.BackgroundTask
import app.audio2.RatingAction as e_2

internal class MessageFeedbackSender(
    private val networkGateway: ChatRemoteRepository,
    private val analyticsLoggerGateway: WorkerApi,
) : BackgroundTask {

    override fun start(): Result<Unit> {
        // No initialization needed for this task
        return Result.success(Unit)
    }

    suspend fun sendFeedback(action: e_2, chatData: ChatData): Result<Unit> {
        return runCatching {
            when (action) {
                is InfoOnlyAction -> {
                    // InfoOnlyAction goes to the server only, with no analytics record.
                    networkGateway.sendEvent(action.info).getOrThrow()
                }

                is InfoAction -> {
                    val info = action.info
                    val commentValue =
                        if (info.isComment) {
                            "comment"
                        } else {
                            "rating"
                        }
                    // With four filled stars the rating field is "4", and hasComment is false for
                    // a null, empty or whitespace-only comment. The button field is a fixed
                    // literal here, unlike in the button branch.
                    val feature = AnalyticsEvent(
                        group = chatData.groupName,
                        backdropType = commentValue,
                        rating = info.filledStars.toString(),
                        button = "button",
                        hasComment = !info.comment.isNullOrBlank(),
                        sessionId = chatData.sessionId,
                        groupId = chatData.groupId,
                    )
                    // Logging comes before sending, so an exception from logEvent skips the server
                    // call, while a failed send still leaves the analytics event recorded.
                    analyticsLoggerGateway.logEvent(feature)
                    networkGateway.sendEvent(info).getOrThrow()
                }

                is InfoButtonAction -> {
                    val info = action.info
                    val commentValue =
                        if (info.isComment) {
                            "comment"
                        } else {
                            "rating"
                        }
                    val feature = AnalyticsEvent(
                        group = chatData.groupName,
                        backdropType = commentValue,
                        rating = info.filledStars.toString(),
                        button = action.button,
                        hasComment = !info.comment.isNullOrBlank(),
                        sessionId = chatData.sessionId,
                        groupId = chatData.groupId,
                    )
                    // InfoButtonAction is recorded in analytics only, and nothing is sent to the
                    // server.
                    analyticsLoggerGateway.logEvent(feature)
                }
            }
        }
    }

    override fun stop(): Result<Unit> {
        // No cleanup needed for this task
        return Result.success(Unit)
    }
}

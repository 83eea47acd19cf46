/*
 * Handles a reaction to a message by branching on the reaction's concrete type. A scan-result
 * holder only posts the rating to the group. A barcode scan result logs a rating event with a
 * "button" label and then posts the rating. A button payload only logs the event, using the
 * payload's own button label. The whole body runs inside runCatching, so gateway failures and
 * thrown exceptions come back as a failed Result.
 */
package app.sync6

import app.analytics16.WorkerApi
import app.barcode.result.BarcodeScanResult
import app.barcode.result.ButtonPayload
import app.barcode.result.MessengerData
import app.barcode.result.ScanResultHolder
import app.chat.action.MessageRatingInfo
import app.gateway3.MessengerApi
import markers.CoroutineSuspendedMarker
import app.security2.AnalyticsEvent
import ds.BackgroundTask

internal class ReactionAction(
    private val networkGateway: MessengerApi,
    private val analyticsLogger: WorkerApi,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun sendReaction(messengerData: MessengerData, ratingInfo: MessageRatingInfo, reaction: CoroutineSuspendedMarker): Result<Unit> = runCatching {
        when (reaction) {
            is ScanResultHolder -> {
                // getOrThrow turns a failed post into an exception, which runCatching then reports
                // as the failed result.
                networkGateway.postToUrl(messengerData.groupName, ratingInfo).getOrThrow()
            }
            is BarcodeScanResult -> {
                val hasComment = !ratingInfo.comment.isNullOrBlank()
                // A message that is already rated is labelled "comment", otherwise "rating". For
                // example, rated = false with 3 filled stars logs "rating" with "3".
                val actionLabel = if (ratingInfo.rated) "comment" else "rating"

                // The event is logged before the post, so it is recorded even if the post then
                // fails.
                analyticsLogger.logEvent(
                    AnalyticsEvent(
                        messengerData.groupDescription,
                        actionLabel,
                        ratingInfo.filledStars.toString(),
                        "button",
                        hasComment,
                        messengerData.groupName,
                        messengerData.sessionId
                    )
                )

                networkGateway.postToUrl(messengerData.groupName, ratingInfo).getOrThrow()
            }
            is ButtonPayload -> {
                val hasComment = !ratingInfo.comment.isNullOrBlank()
                val actionLabel = if (ratingInfo.rated) "comment" else "rating"

                // Unlike the branch above, this one passes the payload's button label and makes no
                // network call.
                analyticsLogger.logEvent(
                    AnalyticsEvent(
                        messengerData.groupDescription,
                        actionLabel,
                        ratingInfo.filledStars.toString(),
                        reaction.button,
                        hasComment,
                        messengerData.groupName,
                        messengerData.sessionId
                    )
                )
            }
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}

/*
 * Background task that handles a push-open notification in three steps: it marks the referenced
 * stored message as read, then logs an analytics event built from that message. Other descriptor
 * types are ignored. The read, the status write and the logging run in that order inside
 * runCatching. A failure at any step stops the later ones and comes back as a failed Result.
 */
package app.session3

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.data.ChatMessageRepository
import app.model9.ModelDescriptor
import app.model9.PushOpenNotification
import app.navigation3.PromoBannerFeature
import tasks.BackgroundTask
import app.message3.MessageStatus
import java.text.SimpleDateFormat

class StatementAnalyticsSender(
    private val databaseGateway: ChatMessageRepository,
    private val analyticsLoggerGateway: WorkerApi,
    private val delegate: PromoBannerFeature,
): BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun logStatement(message: ModelDescriptor): Result<Unit> {
        return runCatching {
            when (message) {

                is PushOpenNotification -> {
                    val pushLabel = message.push.getLabel()
                    // getOrThrow aborts on a missing or failed lookup before anything is written
                    // or logged.
                    val msg = databaseGateway.getMessageById(pushLabel.id).getOrThrow()
                    databaseGateway.replaceMessage(msg.copy(status = MessageStatus.READ)).getOrThrow()

                    // Formats the creation time as two-digit day, two-digit month and four-digit
                    // year separated by dots, using the Locale returned by delegate.route().
                    val dateFormat = SimpleDateFormat("dd.MM.yyyy", delegate.route())
                    analyticsLoggerGateway.logEvent(
                        AnalyticsEvent(
                            eventId = pushLabel.id,
                            group = msg.groupName,
                            data = msg.analytics ?: emptyMap(),
                            source = pushLabel.source,
                            created = dateFormat.format(msg.created),
                            senderType = msg.sender.name,
                            senderDataType = msg.senderData?.name,
                        )
                    )
                }

                else -> { /* ignored */ }
            }
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}

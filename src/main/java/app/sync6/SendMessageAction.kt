/*
 * Sends a chosen reply to a message. It first logs an analytics event describing the reply, then
 * passes the reply to the gateway, and any failure is returned as a failed Result. start and stop
 * do no work.
 */
package app.sync6

import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.barcode.result.MessengerData
import app.gateway3.MessengerApi
import app.messenger.item.BlockItem
import app.model.PartReply
import app.task.BackgroundTask

/** Действие отправки сообщения */
internal class SendMessageAction(
    private val networkGateway: MessengerApi,
    private val analyticsLogger: WorkerApi
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun sendMessage(
        messengerData: MessengerData,
        item: BlockItem,
        reply: PartReply
    ) = runCatching {
        // The response type is the icon url and the text joined by a space and trimmed. A reply
        // with only the text "Yes" gives "Yes", and one with neither gives an empty string.
        reply.run { "${icon?.url.orEmpty()} ${text.orEmpty()}".trim() }
            .also {
                analyticsLogger.logEvent(
                    NotificationAnalyticsEvent(
                        messageId = item.message.id,
                        responseType = it,
                        group = messengerData.groupDescription,
                        source = messengerData.groupId,
                        msgParams = item.message.analytics ?: emptyMap()
                    )
                )
            }
        // The event is logged before this call, so it is recorded even when sending fails;
        // getOrThrow turns a gateway failure into the Result's failure.
        networkGateway.transferReply(
            groupId = messengerData.groupName,
            messageId = item.message.id,
            payload = reply
        ).getOrThrow()
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}

/*
 * Sends a chat message through the remote repository and then brings the local store and the
 * in-memory item cache in line with the outcome. sendMessage routes a returned response to
 * handleDeliveryStatus and a failed call to handleSendError, and each handler logs an analytics
 * event. Declined messages are deleted from store and cache, failures are saved as SEND_FAILED,
 * and accepted messages are saved as SENT with the server's timestamps and analytics. The send and
 * handler methods report every exception, including store failures, through the returned Result
 * rather than throwing.
 */
package chat.sending

import app.analytics4.AnalyticsEvent
import background.BackgroundTask
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.chat2.DeleteMessageAction
import app.chat2.SendResult
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import kz.garroro.core_domain.models.async.AsyncException
import app.message3.Attachment
import app.message3.Message2 as Message
import app.message3.MessageStatus
import app.message3.PlainText
import app.sendmessage.SendMessageResponse
import app.analytics16.WorkerApi
import app.util.date.LOCALE_RU_KZ
import java.text.SimpleDateFormat
import java.util.Date

class MessageSender(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
    private val analyticsLogger: WorkerApi
) : BackgroundTask {

    /**
     * start and stop succeed at once with no setup or teardown, so the sender keeps no running
     * state between sends.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun sendMessage(cache: MessageItemCache, chatData: ChatData, message: Message): Result<SendResult> {
        return runCatching {
            // An attachment is only picked up when ext is PlainText; otherwise it stays null,
            // which later selects the attachment-free delivery event.
            val attachment = (message.ext as? PlainText)?.originMessage
            
            // serverUrl is null whenever the chat has no groupData.
            val sendResult = networkGateway.sendMessage(
                groupId = chatData.groupId,
                message = message,
                serverUrl = chatData.groupData?.targetUrl
            )

            val sendError = sendResult.exceptionOrNull()
            if (sendError == null) {
                // getOrThrow inside runCatching turns a handler's failed Result into a failure of
                // the outer Result instead of nesting it.
                handleDeliveryStatus(chatData, cache, sendResult.getOrThrow(), message, attachment).getOrThrow()
            } else {
                handleSendError(cache, chatData, sendError, message).getOrThrow()
            }
        }
    }

    suspend fun handleSendError(
        cache: MessageItemCache,
        chatData: ChatData,
        error: Throwable,
        message: Message
    ): Result<SendResult> {
        return runCatching {
            // The send event is logged before any branch, so it is recorded even if the store
            // update below fails.
            logSendEvent(chatData, message)
            
            // An "ActionUnavailable" error keeps the message as SEND_FAILED and still reports
            // Success, the same outcome as the fallback below.
            if (error is AsyncException && error.error.code == "ActionUnavailable") {
                val failedMessage = message.copy(status = MessageStatus.SEND_FAILED)
                // The store is written first; if saving fails, getOrThrow leaves before the cache
                // is touched, so the cache does not show a status the store lacks.
                databaseGateway.saveMessage(failedMessage).getOrThrow()
                cache.updateMessage(failedMessage)
                return@runCatching SendResult.Success
            }

            // An "ActionDeclined" error removes the message entirely and returns a
            // DeleteMessageAction carrying that error instead of Success.
            if (error is AsyncException && error.error.code == "ActionDeclined") {
                databaseGateway.deleteMessage(message).getOrThrow()
                cache.removeMessage(message)
                return@runCatching DeleteMessageAction(exception = error)
            }

            val failedMessage = message.copy(status = MessageStatus.SEND_FAILED)
            databaseGateway.saveMessage(failedMessage).getOrThrow()
            cache.updateMessage(failedMessage)
            SendResult.Success
        }
    }

    suspend fun handleDeliveryStatus(
        chatData: ChatData,
        cache: MessageItemCache,
        response: SendMessageResponse,
        message: Message,
        attachment: Attachment?
    ): Result<SendResult> {
        return runCatching {
            // A "declined" response deletes the message like the ActionDeclined error path but
            // reports plain Success.
            if (response.status == "declined") {
                logSendEvent(chatData, message)
                databaseGateway.deleteMessage(message).getOrThrow()
                cache.removeMessage(message)
                return@runCatching SendResult.Success
            }

            val finalStatus: MessageStatus
            // Any status other than "declined" or "failed", including an unrecognised string, is
            // treated as delivered and saved as SENT.
            if (response.status == "failed") {
                logSendEvent(chatData, message)
                finalStatus = MessageStatus.SEND_FAILED
            } else {
                // The event is logged from the pre-copy message, so its date uses the local
                // created time, not the server's.
                logDeliveryEvent(chatData, message, attachment)
                finalStatus = MessageStatus.SENT
            }

            // The server's created, updated and analytics values replace the local ones in the
            // saved copy.
            val deliveredMessage = message.copy(
                created = response.created,
                updated = response.updated,
                analytics = response.analytics,
                status = finalStatus
            )

            databaseGateway.saveMessage(deliveredMessage).getOrThrow()
            cache.updateMessage(deliveredMessage)
            SendResult.Success
        }
    }

    fun logSendEvent(chatData: ChatData, message: Message) {
        analyticsLogger.logEvent(
            AnalyticsEvent(
                12,
                message.id,
                chatData.groupName,
                chatData.sessionId,
                chatData.groupId,
                SimpleDateFormat("dd.MM.yyyy", LOCALE_RU_KZ).format(
                    Date(message.created)
                )
            )
        )
    }

    /**
     * With an attachment the event also carries the message's analytics map, or an empty map when
     * it is null, and the attachment id.
     */
    fun logDeliveryEvent(
        chatData: ChatData,
        message: Message,
        attachment: Attachment?
    ) {
        val group = chatData.groupName
        val groupId = chatData.groupId
        val sessionId = chatData.sessionId
        val messageId = message.id

        if (attachment != null) {
            analyticsLogger.logEvent(
                AnalyticsEvent(
                    messageId,
                    group,
                    sessionId,
                    groupId,
                    SimpleDateFormat("dd,MM,yyyy", LOCALE_RU_KZ).format(
                        Date(message.created)
                    ),
                    message.analytics ?: emptyMap(),
                    attachment.id
                )
            )
        } else {
            analyticsLogger.logEvent(
                AnalyticsEvent(
                    16,
                    group,
                    sessionId,
                    groupId,
                    SimpleDateFormat("dd.MM.yyyy", LOCALE_RU_KZ).format(
                        Date(message.created)
                    ),
                    messageId
                )
            )
        }
    }
}

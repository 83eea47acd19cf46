/*
 * Reacts to two kinds of push notification event, open and install, each keyed by the
 * notification's messageId. For an open event it deletes messages under that id, looks the message
 * up and, if one is found, logs an analytics event with its group, sender and creation day
 * formatted in the delegate's locale. For an install event it adds the id to the reply history
 * store, sends every stored reply in one batch, clears the history, and logs a notification
 * analytics event if the message is found. A failed gateway call is rethrown by getOrThrow and
 * caught by runCatching, so the caller gets a failed Result and the later steps do not run.
 */
package app.sync6

import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.gateway3.MessageRepository
import app.gateway3.MessengerApi
import app.gateway3.MessengerHistoryStore
import app.message.db.MessageTransferReplyDb
import app.messages.mapping.MessageMapper
import app.model9.ModelDescriptor
import app.model9.PushInstallNotification
import app.model9.PushOpenNotification
import app.navigation3.PdfDownloadFeature
import app.security2.AnalyticsEvent
import background.BackgroundTask
import app.barcode.result.TransferReplyData
import java.text.SimpleDateFormat

/**
 * Handles incoming transfer push events (open/install notifications).
 * Deletes messages, logs analytics, and sends the stored transfer replies on install.
 */
internal class TransferRequestHandler(
    private val databaseGateway: MessageRepository,
    private val transferReplyDatabaseGateway: MessengerHistoryStore,
    private val networkGateway: MessengerApi,
    private val analyticsLoggerGateway: WorkerApi,
    private val delegate: PdfDownloadFeature,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun handleTransferEvent(
        event: ModelDescriptor
    ): Result<Unit> {
        return runCatching {
            // This when has no else branch, so an event of any other type does nothing and yields
            // success.
            when (event) {
                is PushOpenNotification -> {
                    val organizationCreated = event.push.notification.messageId
                    databaseGateway.deleteMessages(organizationCreated).getOrThrow()
                    // A null lookup result skips the analytics event without failing.
                    databaseGateway.findMessage(organizationCreated).getOrThrow()?.let {
                        val message = MessageMapper.toMessage(it)
                        // The pattern gives a two-digit day and month and a four-digit year,
                        // joined by dots.
                        val time = SimpleDateFormat("dd.MM.yyyy", delegate.locale()).format(message.created)
                        val analytics = message.analytics ?: emptyMap()
                        analyticsLoggerGateway.logEvent(
                            AnalyticsEvent(
                                messageId = organizationCreated,
                                groupName = message.groupName,
                                analytics = analytics,
                                participantId = event.push.label.name,
                                createdAt = time,
                                senderId = message.sender.id,
                                senderDataId = message.senderData?.id
                            )
                        )
                    }
                }

                is PushInstallNotification -> {
                    val organizationCreated = event.push.notification.messageId
                    databaseGateway.deleteMessages(organizationCreated).getOrThrow()
                    // Only this one id is written here, so it joins any replies still stored from
                    // an earlier install event.
                    transferReplyDatabaseGateway.replaceRecords(
                        arrayOf(
                            MessageTransferReplyDb(organizationCreated)
                        )
                    ).getOrThrow()
                    // Every stored record goes into the batch, not just the id from this event.
                    val replies = transferReplyDatabaseGateway.getAllRecords().getOrThrow().map {
                        TransferReplyData(it.messageId)
                    }
                    networkGateway.transferBatchReply(ArrayList(replies)).getOrThrow()
                    // The history is cleared only after the batch send succeeds, so a failed send
                    // keeps the replies stored for the next install event.
                    transferReplyDatabaseGateway.clearHistory().getOrThrow()
                    val record = databaseGateway.findMessage(organizationCreated).getOrThrow()
                    record?.let {
                        val message = MessageMapper.toMessage(it)
                        val analytics = message.analytics ?: emptyMap()
                        analyticsLoggerGateway.logEvent(
                            NotificationAnalyticsEvent(
                                first = organizationCreated,
                                second = message.groupName,
                                msgParams = analytics,
                                type = 8
                            )
                        )
                    }
                }
            }


        }
    }
}

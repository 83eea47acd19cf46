/*
 * Handles taps on message notification actions on the IntentService worker thread. It reads the
 * message, group and sender extras, deletes the matching stored notification and then reports an
 * analytics event. For transfer actions it also sends a reply through the messenger actor. Nothing
 * happens unless the intent carries a message id, a group id and a readable GroupInfo.
 */
package kz.garroro.mobile.push_notifications.impl.services

import appconfig.BuildConfigHolder
import android.app.IntentService
import android.content.Intent
import pushanalytics.MessageNotificationEvent
import pushanalytics.TransferNotificationEvent
import analytics.AnalyticsProvider
import app.util.DateFormatter
import appcore.AppHolder
import replies.ReplyRequest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import connectivity.ConnectivityChecker
import flows.FlowUtils
import messagereply.ReplyTask
import messagereply.SuspendReplyTask
import pushlogging.PushLogger
import di.DiProvider
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import app.message3.SenderData
import actors.ActorHost
import notificationstore.NotificationRepository

class NotificationActionIntentService : IntentService("NotificationService") {

    override fun onHandleIntent(intent: Intent?) {
        val messageId = intent?.getStringExtra("kz.garroro.mobile.NotificationService#MessageId")
        val groupId = intent?.getStringExtra("kz.garroro.mobile.NotificationService#GroupId")
        // The parcelable read is guarded because unparcelling can throw; a failure is logged and
        // treated as missing, which skips all further handling.
        val groupInfo = try {
            intent?.getParcelableExtra<GroupInfo>("kz.garroro.mobile.NotificationService#NotificationAnalytics")
        } catch (ex: Exception) {
            FlowUtils.logger(this).error(null, Throwable("Failed to read extra GroupInfo", ex))
            null
        }
        // Sender may be null; it is used only for the name in the message event.
        val sender = intent?.getParcelableExtra<SenderData>("kz.garroro.mobile.NotificationService#SenderData")

        // All four values must be present; otherwise the intent is dropped without any logging.
        if (intent != null && messageId != null && groupId != null && groupInfo != null) {
            // The notify policy extra defaults to 0 when absent and is passed with the message id,
            // group id and the group's userId.
            val pushComponent = DiProvider.pushComponent()
            (pushComponent.notificationRepository as NotificationRepository).deleteNotification(
                intent.getIntExtra("kz.garroro.mobile.NotificationService#NotifyPolicy", 0),
                messageId,
                groupId,
                groupInfo.userId
            )
            (DiProvider.pushComponent().pushLogger as PushLogger).apply {
                // Day-first date pattern in the formatter's locale, used only for the message
                // event.
                val dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy", DateFormatter.locale)
                val actionExtra = intent.getStringExtra("kz.garroro.mobile.NotificationService#NotificationAction")

                // A transfer action sends a transfer event and a reply; any other action value, or
                // none, falls through to the message event.
                if (actionExtra == "kz.garroro.mobile.NotificationService#Transfer") {
                    // An absent bundle yields an empty parameter map rather than null.
                    val params = groupInfo.bundle?.let { AppHolder.parseMap(it) } ?: emptyMap()
                    BuildConfigHolder.messengerComponent().analytics.javaClass
                    AnalyticsProvider.provideAnalytics().sendEvent(TransferNotificationEvent(
                        messageId,
                        groupInfo.imageId,
                        params
                    ))

                    val messengerComponent = BuildConfigHolder.messengerComponent()
                    val reply = ReplyRequest(messageId)
                    val replySender = messengerComponent.replySender
                    val isConnected = (AppHolder.appComponent().connectivityChecker as ConnectivityChecker).isConnected()
                    val actor = replySender.actor
                    // With connectivity the suspending reply task runs; offline the plain
                    // ReplyTask goes to the same actor instead.
                    if (isConnected) {
                        (actor as ActorHost).runAction(SuspendReplyTask(replySender, reply, null))
                    } else {
                        (actor as ActorHost).runAction(ReplyTask(replySender, reply, null))
                    }
                } else {
                    BuildConfigHolder.messengerComponent().analytics.javaClass
                    // The timestamp is parsed as epoch milliseconds; a missing or non-numeric
                    // value such as "abc" falls back to the current date, formatted with the same
                    // pattern.
                    AnalyticsProvider.provideAnalytics().sendEvent(MessageNotificationEvent(
                        messageId,
                        groupInfo.imageId,
                        groupInfo.bundle?.let { AppHolder.parseMap(it) } ?: emptyMap(),
                        groupInfo.messageText,
                        groupInfo.timestamp?.toLongOrNull()?.let { Date(it) }?.let { dateFormat.format(it) } ?: dateFormat.format(Date()),
                        groupInfo.eventLabel,
                        sender?.name
                    ))
                }
            }
        }
    }
}

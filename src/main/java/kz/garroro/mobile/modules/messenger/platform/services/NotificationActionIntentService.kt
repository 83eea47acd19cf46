/*
 * Handles taps on notification action buttons on the IntentService worker thread. Each intent
 * marks its message as read through pushController. Then it either sends the transfer reply with
 * its analytics event or, for any other action, logs a marked-as-read event. The extra keys in the
 * companion are the contract shared with the code that builds these intents, such as
 * TransferReplyNotificationFactory.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import android.app.IntentService
import android.content.Intent
import kz.garroro.mobile.modules.messenger.analytics.events.NotificationMarkedAsReadEvent
import kz.garroro.mobile.modules.messenger.analytics.events.NotificationTransferReplyEvent
import kz.garroro.mobile.modules.messenger.controller.reply.model.TransferReplyData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

class NotificationActionIntentService : IntentService("NotificationService") {

    override fun onHandleIntent(intent: Intent?) {
        val messageId = intent?.getStringExtra(MESSAGE_ID)
        val groupId = intent?.getStringExtra(GROUP_ID)
        val notificationGroupInfo = intent?.getParcelableExtra<GroupInfo>(NOTIFICATION_GROUP_INFO)

        // An intent lacking the message id, group id or GroupInfo is ignored entirely, so nothing
        // is marked read.
        if (messageId != null && groupId != null && notificationGroupInfo != null && intent != null) {
            // A missing notify-policy extra is passed on as 0.
            messengerUnit.pushController.setMessageAsRead(messageId, groupId, intent.getIntExtra(NOTIFY_POLICY, 0))

            when (intent.getStringExtra(NOTIFICATION_ACTION)) {
                TRANSFER_REPLY_ACTION -> {
                    // Null analytics become an empty map because handleTransferReply takes a
                    // non-null map.
                    handleTransferReply(notificationGroupInfo.name, messageId, notificationGroupInfo.analytics ?: emptyMap())
                }
                else -> {
                    NotificationMarkedAsReadEvent(messageId, notificationGroupInfo.name, notificationGroupInfo.analytics).send()
                }
            }
        }
    }

    private fun handleTransferReply(group: String, messageId: String, analytics: Map<String, String>) {
        // The analytics event is sent before the reply is handed to transferReplyController.
        NotificationTransferReplyEvent(messageId, group, analytics).send()
        messengerUnit.transferReplyController.sendReply(TransferReplyData(messageId))
    }

    companion object {
        /**
         * These keys must match exactly between sender and service; renaming one makes
         * PendingIntents already shown carry extras this service no longer reads.
         */
        const val NOTIFICATION_ACTION = "kz.garroro.mobile.NotificationService#NotificationAction"
        const val TRANSFER_REPLY_ACTION = "kz.garroro.mobile.NotificationService#Transfer"
        const val NOTIFICATION_ID = "kz.garroro.mobile.NotificationService#NotificationId"
        const val GROUP_ID = "kz.garroro.mobile.NotificationService#GroupId"
        const val NOTIFY_POLICY = "kz.garroro.mobile.NotificationService#NotifyPolicy"
        const val NOTIFICATION_GROUP_INFO = "kz.garroro.mobile.NotificationService#NotificationAnalytics"
        const val MESSAGE_ID = "kz.garroro.mobile.NotificationService#MessageId"
    }
}

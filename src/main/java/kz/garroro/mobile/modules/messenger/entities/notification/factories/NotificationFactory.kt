/*
 * Turns a NotificationData into posted notifications. It maps the type string through
 * NotificationType to a style factory. On Android O and later it makes sure a channel with the
 * group's id exists inside one shared channel group. It then lets the factory post the message,
 * and on Android N and later posts a group summary. The channel must exist before the factory
 * posts, and the summary follows the child.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import java.util.EnumMap
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.util.android.Res

object NotificationFactory {

    /**
     * Each NotificationType constant has an entry here.
     */
    private val pushFactories: EnumMap<NotificationType, PushNotificationFactory> = EnumMap(
        mapOf(
            NotificationType.DEFAULT to DefaultPushNotificationFactory,
            NotificationType.ICON to IconPushNotificationFactory,
            NotificationType.IMAGE to ImagePushNotificationFactory,
            NotificationType.TRANSFER to TransferReplyNotificationFactory,
        )
    )

    /**
     * fromStringValue already turns null or unknown strings into DEFAULT; the elvis fallback
     * covers a type with no map entry.
     */
    private fun factoryFor(type: String?): PushNotificationFactory {
        return pushFactories[NotificationType.fromStringValue(type)] ?: DefaultPushNotificationFactory
    }

    fun createNotification(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val factory = factoryFor(notificationData.notification?.type)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannelGroup(NotificationChannelGroup(GROUP_ID, GROUP_NAME))
                // A channel found by the group id is passed on as is; only a missing one is built
                // with high importance, badges, vibration and membership in GROUP_ID.
                var channel = manager.getNotificationChannel(notificationData.groupId)
                if (channel == null) {
                    channel = NotificationChannel(
                        notificationData.groupId,
                        notificationData.groupName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    channel.setShowBadge(true)
                    channel.enableVibration(true)
                    channel.group = GROUP_ID
                }
                manager.createNotificationChannel(channel)
            }
            factory.createUpdatable(context, notificationData, manager)
            updateNotificationSummary(context, notificationData, manager)
        } else {
            factory.createUpdatable(context, notificationData, manager)
        }
    }

    /**
     * The summary's id is the hash of the group id, so each new message replaces that group's
     * previous summary instead of adding one. Its InboxStyle shows only the latest body.
     */
    private fun updateNotificationSummary(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val intent = Intent(context, SingleActivity::class.java)
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                action = System.currentTimeMillis().toString()
            }
        val notificationBuilderSummary = NotificationCompat.Builder(context, notificationData.groupId)
            .setSubText(notificationData.title)
            .setColor(ContextCompat.getColor(context, R.color.garroro_red))
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setGroup(notificationData.groupId)
            .setStyle(NotificationCompat.InboxStyle().addLine(notificationData.body))
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .setGroupSummary(true)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)

        manager.notify(notificationData.groupId.hashCode(), notificationBuilderSummary.build())
    }

    private const val GROUP_ID = "garroro-notification-channel-group"
    /**
     * Resolved once, when the object is first initialized.
     */
    private val GROUP_NAME: String = Res.string(R.string.app_name)
}

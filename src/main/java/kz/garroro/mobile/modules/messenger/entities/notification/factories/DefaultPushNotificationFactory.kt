/*
 * Builds the shared notification builder that every push style starts from, and posts the plain
 * style. createBuilder picks the action label by locale and prepares a delete broadcast keyed by
 * group. It chooses the tap target: the single activity with the group info, or a view intent for
 * the notification's target URL when UrlWrap accepts it. It then assembles a high-priority,
 * grouped, big-text notification. The icon and image factories call it and restyle the result, and
 * createUpdatable posts it under notificationId.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.platform.services.NotificationActionIntentService
import kz.garroro.mobile.modules.messenger.platform.services.NotificationCancelReceiver
import kz.garroro.mobile.utils.UrlWrap

object DefaultPushNotificationFactory : PushNotificationFactory {
    /**
     * Returns an unposted builder, so callers can still change style, icon or content views before
     * build; addMarkAsReadAction decides whether the mark-as-read button is attached.
     */
    fun createBuilder(
        context: Context,
        notificationData: NotificationData,
        addMarkAsReadAction: Boolean
    ): NotificationCompat.Builder {
        // Only the Kazakh locale gets the _kk string; every other locale value uses the default
        // resource.
        val markAsReadText = if (AppPreferences.locale == Locale.KZ) {
            context.resources.getString(R.string.mark_as_read_kk)
        } else {
            context.resources.getString(R.string.mark_as_read)
        }
        val deleteIntent = Intent(context, NotificationCancelReceiver::class.java)
        deleteIntent.putExtra("kz.garroro.mobile.modules.messenger.platform.services#GroupId", notificationData.groupId)
        // A time-based action makes this intent differ from earlier ones under
        // Intent.filterEquals. A fresh PendingIntent is then created instead of rewriting the
        // extras of one an older notification still holds.
        deleteIntent.action = System.currentTimeMillis().toString()
        val intent = Intent(context, SingleActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            action = System.currentTimeMillis().toString()
            putExtra("kz.garroro.mobile.MessengerActivity#Group", notificationData.groupInfo)
        }
        // Default tap target. FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE keeps its extras
        // fixed.
        var intentCommon = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // The tap intent is replaced only when a target URL exists and passes the UrlWrap check;
        // otherwise the group intent above stays.
        notificationData.notification?.targetUrl?.let { targetUrl ->
            // Only trusted target URLs are opened directly from the notification
            if (UrlWrap.wrap(targetUrl).isTrusted(null)) {
                val nextIntent = Intent(context, SingleActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    data = Uri.parse(targetUrl)
                    action = Intent.ACTION_VIEW
                    putExtra("kz.garroro.mobile.Notification", true)
                    putExtra("kz.garroro.mobile.NotificationGroupName", notificationData.groupName)
                    putExtra("kz.garroro.mobile.NotificationMessageId", notificationData.messageId)
                    putExtra("kz.garroro.mobile.NotificationNotifyPolicy", notificationData.notifyPolicy)
                    // The type is null when groupInfo has no analytics map or that map has no
                    // "type" key.
                    putExtra("kz.garroro.mobile.NotificationType", notificationData.groupInfo.analytics?.get("type"))
                    putExtra("kz.garroro.mobile.NotificationGroupInfo", notificationData.groupInfo)
                }
                intentCommon = PendingIntent.getActivity(context, 0, nextIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        // The group id serves as both channel id and group key, so one group's messages share the
        // channel NotificationFactory creates and bundle under its summary.
        val notificationBuilder = NotificationCompat.Builder(context, notificationData.groupId)
            .setColor(ContextCompat.getColor(context, R.color.garroro_red))
            .setContentTitle(notificationData.title)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentText(notificationData.body)
            .setGroup(notificationData.groupId)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDeleteIntent(PendingIntent.getBroadcast(context, 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setDefaults(-1)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(notificationData.title)
                    .bigText(notificationData.body)
            )
            .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setContentIntent(intentCommon)

        // Request code 101 is fixed, but the time-based action keeps each intent distinct, so each
        // button marks only its own message id.
        if (addMarkAsReadAction) {
            val intentMarkAsRead =
                Intent(context, NotificationActionIntentService::class.java).also { intent ->
                    intent.putExtra("kz.garroro.mobile.NotificationService#GroupId", notificationData.groupId)
                    intent.putExtra("kz.garroro.mobile.NotificationService#MessageId", notificationData.messageId)
                    intent.putExtra("kz.garroro.mobile.NotificationService#NotifyPolicy", notificationData.notifyPolicy)
                    intent.putExtra("kz.garroro.mobile.NotificationService#NotificationAnalytics", notificationData.groupInfo)
                    intent.action = System.currentTimeMillis().toString()
                }

            val intentPendingMarkAsRead = PendingIntent.getService(
                context,
                101,
                intentMarkAsRead,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            notificationBuilder.addAction(R.drawable.ic_invisible, markAsReadText, intentPendingMarkAsRead)
        }

        return notificationBuilder
    }

    override fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val notificationBuilder = createBuilder(context, notificationData, true)
        manager.notify(notificationData.notificationId, notificationBuilder.build())
    }
}

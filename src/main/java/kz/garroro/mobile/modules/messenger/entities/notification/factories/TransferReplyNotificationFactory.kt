/*
 * Builds and posts the transfer-reply push notification. A default builder from
 * DefaultPushNotificationFactory gets a localized confirm button. The button's PendingIntent
 * starts NotificationActionIntentService with the message, group and policy extras. The
 * notification is posted at once. When an icon URL is present, Glide loads it as a circular bitmap
 * and posts the same id again with the large icon, so the image replaces the plain version in
 * place.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget
import kz.garroro.mobile.modules.messenger.platform.services.NotificationActionIntentService
import kz.garroro.mobile.view.widgets.processIconUrl

object TransferReplyNotificationFactory : PushNotificationFactory {
    override fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val builder = DefaultPushNotificationFactory.createBuilder(context, notificationData, false)
        val imageUrl = notificationData.notification?.ext?.getStringOpt("iconUrl")?.processIconUrl()
        // The button label uses the Kazakh string only when the app locale is Locale.KZ; any other
        // locale falls back to the default confirm_transfer text.
        val btnTitle = if (AppPreferences.locale == Locale.KZ) {
            context.resources.getString(R.string.confirm_transfer_kk)
        } else {
            context.resources.getString(R.string.confirm_transfer)
        }
        createTransferReplyActionPendingIntent(notificationData, context).let { pendingIntent ->
            builder.addAction(NotificationCompat.Action(R.drawable.ic_invisible, btnTitle, pendingIntent))
        }

        // Glide loads asynchronously, so this block only schedules the image; the notify call
        // below runs first, and the notification appears without waiting for it. If the load never
        // completes, the icon-less version stays.
        imageUrl?.let {
            Glide.with(context).asBitmap()
                    .load(it)
                    .circleCrop()
                    .into(object : NotificationGlideImageTarget(NotificationGlideImageTarget.ImageSize.ICON) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            builder.setLargeIcon(resource)
                            // Reusing notificationData.notificationId makes this call update the
                            // notification already shown instead of adding a second one.
                            manager.notify(notificationData.notificationId, builder.build())
                        }
                    })
        }
        manager.notify(notificationData.notificationId, builder.build())
    }

    private fun createTransferReplyActionPendingIntent(notificationData: NotificationData, context: Context): PendingIntent {
        val intent = Intent(context, NotificationActionIntentService::class.java)
        intent.putExtra(NotificationActionIntentService.MESSAGE_ID, notificationData.messageId)
        intent.putExtra(NotificationActionIntentService.NOTIFICATION_ACTION, NotificationActionIntentService.TRANSFER_REPLY_ACTION)
        intent.putExtra(NotificationActionIntentService.NOTIFICATION_ID, notificationData.notificationId)
        intent.putExtra(NotificationActionIntentService.GROUP_ID, notificationData.groupId)
        intent.putExtra(NotificationActionIntentService.NOTIFY_POLICY, notificationData.notifyPolicy)
        // GroupInfo is stored as a Parcelable because the service reads it back with
        // getParcelableExtra under the same key and ignores the intent if it is missing.
        intent.putExtra(NotificationActionIntentService.NOTIFICATION_GROUP_INFO, notificationData.groupInfo as Parcelable)
        // a distinct action keeps each PendingIntent from being reused for another notification
        intent.action = System.currentTimeMillis().toString()
        // Request code 101 is the same for every notification, so the time-based action is what
        // keeps them apart. FLAG_ONE_SHOT lets the button fire once, and FLAG_IMMUTABLE keeps the
        // extras from being changed by the sender.
        return PendingIntent.getService(context, 101, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }
}

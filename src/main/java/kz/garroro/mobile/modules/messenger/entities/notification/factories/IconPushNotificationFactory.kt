/*
 * Posts a notification with a circular large icon loaded from the iconUrl extra, on top of the
 * default builder. It posts at once without the icon. When Glide later delivers the bitmap, the
 * callback sets it on the same builder and posts again under the same notificationId, replacing
 * the first post. With no iconUrl only the plain post happens, and if the load never succeeds the
 * plain notification stays as posted.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget
import kz.garroro.mobile.view.widgets.processIconUrl

object IconPushNotificationFactory : PushNotificationFactory {
    override fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val notificationBuilder = DefaultPushNotificationFactory.createBuilder(context, notificationData, true)
        val iconUrl = notificationData.notification?.ext?.getStringOpt("iconUrl")?.processIconUrl()
        if (iconUrl != null) {
            Glide.with(context)
                .asBitmap()
                .load(iconUrl)
                .circleCrop()
                .into(object : NotificationGlideImageTarget(NotificationGlideImageTarget.ImageSize.ICON) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        notificationBuilder.setLargeIcon(resource)
                        manager.notify(notificationData.notificationId, notificationBuilder.build())
                    }
                })
        }
        manager.notify(notificationData.notificationId, notificationBuilder.build())
    }
}

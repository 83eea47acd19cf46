/*
 * Posts a notification with custom layouts: a collapsed view with a circular icon beside title and
 * body, and an expanded view with a large picture from the imageUrl extra. It starts from the
 * default builder, swaps its style for a decorated custom-view style and posts at once. Each Glide
 * load then edits the shared builder and posts again under the same notificationId.
 */
package kz.garroro.mobile.modules.messenger.entities.notification.factories

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationData
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget
import kz.garroro.mobile.view.widgets.processIconUrl

object ImagePushNotificationFactory : PushNotificationFactory {
    override fun createUpdatable(context: Context, notificationData: NotificationData, manager: NotificationManager) {
        val notificationBuilder = DefaultPushNotificationFactory.createBuilder(context, notificationData, true)
        val iconUrl = notificationData.notification?.ext?.getStringOpt("iconUrl")?.processIconUrl()
        val imageUrl = notificationData.notification?.ext?.getStringOpt("imageUrl")?.processIconUrl()
        // Replaces the big-text style set in createBuilder.
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        // The two loads run independently and may finish in either order. Both mutate the same
        // builder, so whichever finishes later posts a notification carrying both custom views,
        // while the earlier one carries only its own.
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
                        val contentLayout = RemoteViews(context.packageName, R.layout.messenger_notification_icon)
                        // A null title collapses the title view, so no empty line sits above the
                        // body; the setTextViewText call after it still runs with null.
                        if (notificationData.title == null) {
                            contentLayout.setViewVisibility(R.id.notification_title, View.GONE)
                        }
                        contentLayout.setImageViewBitmap(R.id.notification_icon, resource)
                        contentLayout.setTextViewText(R.id.notification_title, notificationData.title)
                        contentLayout.setTextViewText(R.id.notification_description, notificationData.body)
                        notificationBuilder.setCustomContentView(contentLayout)
                        manager.notify(notificationData.notificationId, notificationBuilder.build())
                    }
                })
        }
        // With no imageUrl, no custom big content view is ever set.
        if (imageUrl != null) {
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(object : NotificationGlideImageTarget(NotificationGlideImageTarget.ImageSize.IMAGE) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val expandedContentLayout =
                            RemoteViews(context.packageName, R.layout.messenger_notification_image_expanded)
                        if (notificationData.title == null) {
                            expandedContentLayout.setViewVisibility(R.id.notification_title, View.GONE)
                        }
                        expandedContentLayout.setImageViewBitmap(R.id.notification_large_image, resource)
                        expandedContentLayout.setTextViewText(R.id.notification_title, notificationData.title)
                        expandedContentLayout.setTextViewText(R.id.notification_description, notificationData.body)
                        notificationBuilder.setCustomBigContentView(expandedContentLayout)
                        manager.notify(notificationData.notificationId, notificationBuilder.build())
                    }
                })
        }
        // Runs before either load completes, so the text appears without waiting for images.
        manager.notify(notificationData.notificationId, notificationBuilder.build())
    }
}

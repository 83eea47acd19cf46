package app.notifications2.images

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.chat.db.ChatQueries
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget

/**
 * Puts a loaded push image into the notification that [helper] builds: an [NotificationImageType.ICON]
 * becomes the large icon, an [NotificationImageType.IMAGE] the big picture. Then [onReady] re-posts
 * the notification (app.notifications2.PushNotifier posts it first without the image).
 */
class NotificationImageTarget(
    private val helper: ChatQueries,
    private val onReady: () -> Any?,
    type: NotificationImageType = NotificationImageType.IMAGE
) : NotificationGlideImageTarget(type) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val builder = helper.builder as NotificationCompat.Builder
        if (size == NotificationImageType.ICON) {
            builder.setLargeIcon(resource)
        } else {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))
        }
        onReady()
    }
}

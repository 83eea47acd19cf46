/*
 * Receives a Glide bitmap, writes it into a notification being built, and then runs a callback so
 * the caller can continue. The secondary constructor used picks the layout kind and the size Glide
 * is asked for: the compact custom view and the large icon use ICON, and the expanded view uses
 * IMAGE. Glide drives it through getSize, setRequest and onResourceReady, and the other lifecycle
 * callbacks do nothing, so the callback runs only after a bitmap arrives.
 */
package app.notification2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews
import app.notifications2.DeferredPresenterCall
import com.bumptech.glide.request.Request as ImageRequest
import com.bumptech.glide.request.target.SizeReadyCallback
import app.chat.db.ChatQueries as NotificationContent
import com.bumptech.glide.request.target.Target as ImageTarget
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import app.notifications2.images.NotificationImageType as IconSize

class NotificationIconTarget(private val size: IconSize) : ImageTarget<Bitmap> {

    // 0: compact custom view, 1: expanded custom view, 2: large icon only
    private var type: Int = 0
    /**
     * primary must be a GarroroKzApp, secondary the detail text, tertiary the title and quaternary
     * the NotificationBuilder. Any other type throws ClassCastException in onResourceReady.
     */
    private lateinit var data: NotificationContent
    /**
     * Invoked after the builder has been updated, once per delivered bitmap, and its return value
     * is ignored.
     */
    private lateinit var callback: Function0<*>
    /**
     * Held only so Glide can read it back through getRequest to track or clear this load.
     */
    private var request: ImageRequest? = null

    /**
     * Compact custom content view, using notification_pay with the bitmap as its thumbnail.
     */
    constructor(content: NotificationContent, onReady: DeferredPresenterCall) : this(IconSize.ICON) {
        this.type = 0
        data = content
        callback = onReady
    }

    /**
     * Sets only the builder's large icon, and no custom view is built.
     */
    constructor(content: NotificationContent, onReady: Function0<*>) : this(IconSize.ICON) {
        this.type = 2
        data = content
        callback = onReady
    }

    /**
     * Expanded custom view, using notification_wide with the bitmap as the wide picture.
     */
    constructor(content: NotificationContent, onReady: DeferredPresenterCall, flag: Byte) : this(IconSize.IMAGE) {
        this.type = 1
        data = content
        callback = onReady
    }

    override fun onStop() {
    }

    override fun getRequest(): ImageRequest? {
        return request
    }

    override fun setRequest(request: ImageRequest?) {
        this.request = request
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (type) {
            0 -> {
                val icon = resource
                val remoteViews =
                    RemoteViews((data.primary as GarroroKzApp).packageName, R.layout.notification_pay)
                var detail = data.secondary as String?

                if (detail == null) {
                    remoteViews.setViewVisibility(R.id.notificationPayDetail, View.GONE)
                }

                remoteViews.setImageViewBitmap(R.id.notificationPayThumb, icon)
                remoteViews.setTextViewText(R.id.notificationPayDetail, detail)
                remoteViews.setTextViewText(
                    R.id.notificationPayTitle, data.tertiary as String?
                )
                (data.quaternary as NotificationBuilder).setCustomContentView(remoteViews)
                this.callback.invoke()
            }
            1 -> {
                val icon = resource
                val remoteViews =
                    RemoteViews((data.primary as GarroroKzApp).packageName, R.layout.notification_wide)
                var detail = data.secondary as String?

                if (detail == null) {
                    remoteViews.setViewVisibility(R.id.notificationPayDetail, View.GONE)
                }

                remoteViews.setImageViewBitmap(R.id.notificationWidePic, icon)
                remoteViews.setTextViewText(R.id.notificationPayDetail, detail)
                remoteViews.setTextViewText(
                    R.id.notificationPayTitle, data.tertiary as String?
                )
                (data.quaternary as NotificationBuilder).setCustomBigContentView(remoteViews)
                this.callback.invoke()
            }
            else -> {
                val icon = resource
                (data.quaternary as NotificationBuilder).setLargeIcon(icon)
                this.callback.invoke()
            }
        }
    }

    /**
     * Answers at once with the fixed IconSize dimensions, so Glide sizes the bitmap for them
     * without waiting on any view layout.
     */
    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(size.width, size.height)
    }

    override fun onLoadCleared(drawable: Drawable?) {
    }

    override fun onLoadFailed(drawable: Drawable?) {

    }

    override fun onLoadStarted(drawable: Drawable?) {

    }

    override fun removeCallback(cb: SizeReadyCallback) {

    }

    override fun onDestroy() {

    }

    override fun onStart() {

    }

}

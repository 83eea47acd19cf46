/*
 * Gives Glide a fixed size for bitmap loads in notifications and keeps the request Glide attaches;
 * every lifecycle and result callback is empty, and the class is open so a subclass can override
 * onResourceReady or onLoadFailed to use the outcome.
 */
package kz.garroro.mobile.modules.messenger.entities.notification

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

open class NotificationGlideImageTarget(val size: ImageSize) : Target<Bitmap> {

    private var loadRequest: Request? = null

    override fun getRequest(): Request? {
        return loadRequest
    }

    override fun setRequest(request: Request?) {
        loadRequest = request
    }

    override fun onStart() {}

    override fun onLoadStarted(placeholder: Drawable?) {}

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {}

    /**
     * Answers at once with the preset width and height, for example 100 by 100 for ICON, so
     * removeCallback has nothing pending to drop.
     */
    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(size.width, size.height)
    }

    override fun removeCallback(cb: SizeReadyCallback) {}

    override fun onStop() {}

    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onDestroy() {}

    enum class ImageSize(val width: Int, val height: Int) {
        ICON(width = 100, height = 100),
        IMAGE(width = 150, height = 400)
    }
}

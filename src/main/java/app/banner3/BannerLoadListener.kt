/*
 * Glide listener that reacts to the outcome of a drawable load in one of two modes chosen by type.
 * In mode 0 the stored target is a no-argument callback that runs only when loading fails. In any
 * other mode the target is an ImageBannerWidget whose image view and badges are hidden on failure
 * and shown on success. Both callbacks return false, so Glide still carries out its own handling
 * of the result.
 */
package app.banner3

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kz.garroro.core_ui.common.widgets.views.image_banner.ImageBannerWidget

/**
 * The target must match type, a nullable function for 0 and a widget otherwise; a mismatched pair
 * throws ClassCastException at the cast.
 */
class BannerLoadListener(val target: Any?, val type: Int) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (type) {
            0 -> {
                val onLoadFailure = this.target as Function0<*>?
                onLoadFailure?.invoke()
            }
            else -> {
                val imageBannerWidget = this.target as ImageBannerWidget
                if (imageBannerWidget.imageView != null) {
                    imageBannerWidget.imageView?.setVisibility(View.GONE)
                }
                if (imageBannerWidget.badges != null) {
                    imageBannerWidget.badges?.setVisibility(View.GONE)
                }
            }
        }
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (type) {
            // A successful load in callback mode needs no action.
            0 -> {
            }
            else -> {
                val imageBannerWidget = this.target as ImageBannerWidget
                if (imageBannerWidget.imageView != null) {
                    imageBannerWidget.imageView?.setVisibility(View.VISIBLE)
                }
                if (imageBannerWidget.badges != null) {
                    imageBannerWidget.badges?.setVisibility(View.VISIBLE)
                }
            }
        }
        return false
    }
}

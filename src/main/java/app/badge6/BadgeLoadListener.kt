package app.badge6

import android.graphics.drawable.Drawable
import android.view.View
import app.text2.ImageLoadListener
import com.bumptech.glide.load.engine.GlideException
import datasource.ImageDataSource
import imagetarget.ImageTarget

/**
 * Shows the badge's end icon only after its image has loaded. A failed load hides it, so no empty
 * slot stays visible.
 */
class BadgeLoadListener(private val badgeView: BadgeView) : ImageLoadListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, target: ImageTarget<Drawable>) {
        badgeView.endIcon?.visibility = View.GONE
    }

    override fun onResourceReady(resource: Drawable, model: Any, dataSource: ImageDataSource) {
        badgeView.endIcon?.visibility = View.VISIBLE
    }
}

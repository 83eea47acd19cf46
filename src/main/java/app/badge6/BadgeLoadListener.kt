/*
 * Shows or hides the badge's end icon depending on how a Glide image load ends: hidden when the
 * load fails, shown once a drawable is ready.
 */
package app.badge6

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource as ImageDataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as ImageLoadListener
import com.bumptech.glide.request.target.Target as ImageTarget

class BadgeLoadListener(private val badgeView: BadgeView) : ImageLoadListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
        badgeView.endIcon?.visibility = View.GONE
        // Returning false lets Glide carry on with its normal handling, so the target is still
        // updated by Glide itself.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: ImageTarget<Drawable>?, dataSource: ImageDataSource, isFirstResource: Boolean): Boolean {
        badgeView.endIcon?.visibility = View.VISIBLE
        return false
    }
}

/*
 * Glide request listener that passes a failed load and its GlideException to an optional callback,
 * and does nothing extra for successful loads.
 */
package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException

class CallbackRequestListener(private val kind: Int, private val callback: ((GlideException?) -> Unit)?):
    RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (kind) {
            // With kind 0 the callback is required, and a null one throws NullPointerException.
            // Any other kind skips a null callback.
            0 -> callback!!.invoke(e)
            else -> callback?.invoke(e)
        }
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false
    }

}

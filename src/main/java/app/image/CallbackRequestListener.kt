package app.image

import android.graphics.drawable.Drawable
import app.image.source.DataSource
import app.image.target.CardValidateResponseSerializers
import sequences.AttributeChangeListener
import com.bumptech.glide.load.engine.GlideException

class CallbackRequestListener(private val kind: Int, private val callback: ((GlideException?) -> Unit)?):
    AttributeChangeListener {

    override fun onLoadFailed(e: GlideException?, target: CardValidateResponseSerializers) {
        when (kind) {
            // Kind 0 requires a non-null callback and throws if it is missing; any other kind
            // skips a null callback.
            0 -> callback!!.invoke(e)
            else -> callback?.invoke(e)
        }
    }

    /**
     * Success is ignored; this listener only reports failures.
     */
    override fun onResourceReady(resource: Drawable, model: Any, dataSource: DataSource) {
    }

}

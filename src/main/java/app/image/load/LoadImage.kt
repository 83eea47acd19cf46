@file:JvmName("LoadImage")

package app.image.load

import android.widget.ImageView
import app.image.CallbackRequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads [url] into the view with its corners rounded by [cornerRadius] pixels; [onError] runs when the
 * load fails (the chat's info row hides its image views then: ItemViewDelegate).
 */
fun ImageView.loadImage(url: String?, cornerRadius: Int, onError: () -> Unit) {
    Glide.with(this)
        .load(url)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(cornerRadius)))
        .listener(CallbackRequestListener(1) { onError() })
        .into(this)
}

/*
 * Loads images into an ImageView through Glide from raw bytes, a URL or a GIF resource id, and can
 * apply request options passed in by the caller.
 */
package kz.garroro.mobile.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun Context.loadImage(data: ByteArray?, target: ImageView, requestOptions: RequestOptions? = null) {

    val glideBuilder = Glide.with(this)
        .load(data)

    // Options are applied only when they are passed; without them the request uses Glide's
    // defaults.
    requestOptions?.let { glideBuilder.apply(it) }

    glideBuilder.into(target)
}

fun Context.loadImage(url: String?, target: ImageView, requestOptions: RequestOptions? = null) {

    val glideBuilder = Glide.with(this)
        .load(url)

    requestOptions?.let { glideBuilder.apply(it) }

    glideBuilder.into(target)
}

fun Context.loadGif(resourceId: Int?, target: ImageView) {
    Glide.with(this).asGif().load(resourceId).into(target)
}

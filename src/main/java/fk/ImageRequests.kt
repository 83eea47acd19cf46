package fk

import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * The address with its unsafe characters (spaces, non-ASCII letters, ...) percent-encoded, the URL's
 * own separators and existing escapes kept, so a server's file name can be requested as is.
 */
fun String.encodeUrl(): String = Uri.encode(this, "@#&=*+-_.,:!?()/~'%;$[]")

/**
 * A request for the image at [url] sent with [headers] (e.g. the chat's session headers); a null
 * url loads Glide's null model, which shows the request's fallback.
 */
fun RequestManager.loadImageRequest(url: String?, headers: Map<String, String>): RequestBuilder<Drawable> {
    if (url == null) return load(null as String?)
    val lazyHeaders = LazyHeaders.Builder().apply {
        headers.forEach { (name, value) -> addHeader(name, value) }
    }.build()
    return load(GlideUrl(url, lazyHeaders))
}

package app.chat.model2

import android.net.Uri
import java.net.URI

/** This link text as a [DeepLink2] (the form AppUtils.parseDeepLink gives): ServicesFlow's navigate result. */
fun String.toDeepLink(): DeepLink2 = DeepLink2(Uri.parse(this))

/**
 * [url] resolved against this base url as a [DeepLink2]: a relative launch link ("cards?startedFrom=home") is joined
 * to the app's domain, an absolute one stays as it is (ServicesFlow's click action).
 */
fun String.resolveUri(url: String): DeepLink2 {
    val link = Uri.parse(url)
    if (link.isAbsolute) return DeepLink2(link)
    // The base is taken as a directory, so "https://host" and "cards" give "https://host/cards".
    val base = if (endsWith("/")) this else "$this/"
    return DeepLink2(Uri.parse(URI(base).resolve(url).toString()))
}

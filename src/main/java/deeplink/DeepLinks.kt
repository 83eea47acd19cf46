package deeplink

import android.net.Uri

/**
 * Builds a [DeepLink] from a link string (as the resolvers and routers take it).
 */
object DeepLinks {

    @JvmStatic
    fun parse(url: String): DeepLink = DeepLink(Uri.parse(url))

    @JvmStatic
    fun fromUrl(url: String): DeepLink = parse(url)
}

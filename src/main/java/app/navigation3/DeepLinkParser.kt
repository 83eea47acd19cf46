package app.navigation3

import android.net.Uri
import app.chat.model2.DeepLink2
import app.model4.CookieConfig
import app.parcel17.FullScreenMode
import cookies.CookieRepository
import cookies.UrlResolver
import deeplink.DeepLinks

class DeepLinkParser : UrlResolver {
    override fun resolve(
        uri: Uri,
        config: CookieConfig?,
        baseUrl: String?,
        useIgnoreCertErrorsSslParamsFromAppConfig: String?,
        logMessage: FullScreenMode?,
        tag: String?
    ): ArrayList<*> {
        // Only the uri, the config and the full-screen mode are used; the base URL, the SSL
        // parameter and the tag are ignored.
        return CookieRepository.buildCookie(uri, config, logMessage)
    }

    companion object {
        /**
         * A link string as the deep link the navigation manager resolves to a route (DispatchingFunction kind 13),
         * as deeplink.DeepLinks parses it for the other callers of this name.
         */
        @JvmStatic
        fun parse(link: String): DeepLink2 = DeepLinks.parse(link)
    }
}

package app.navigation3

import android.net.Uri
import app.model4.CookieConfig
import app.parcel17.FullScreenMode
import cookies.CookieRepository
import cookies.UrlResolver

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
}

package weburl

import android.net.Uri
import app.chat.model2.DeepLink2

/**
 * The URL the entrance web screen loads and routes. Its readers hand it on as a DeepLink2:
 * WebPageView2.loadUrl, NavigationManager.resolve (deeplinkRouter), EntranceFlow.onNavigate, and
 * they read its uri for the cookies.
 */
typealias WebUrl = DeepLink2

object WebUrls {

    /** The URL [url] names, parsed as AppUtils.parseDeepLink parses a link. */
    @JvmStatic
    fun parse(url: String): WebUrl = DeepLink2(Uri.parse(url))
}

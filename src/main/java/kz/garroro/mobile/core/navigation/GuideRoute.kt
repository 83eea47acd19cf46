/*
 * Maps /guide and its subpaths to a guide web target and the guide navigation item.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.guide.GuideTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class GuideRoute internal constructor() : Route(patternUrls) {

    companion object {
        private val patternUrls = arrayOf("/guide", "/guide/*")
        private val rootPaths = arrayOf("/guide", "/guide/")
        private const val landingPath = "/guide?startedFrom=side_menu"
        private const val TAG = "Guide"

        /**
         * Cookie strings passed as the second CookieConfig argument, with null as the first.
         */
        private val defaultCookies = listOf(
            "external_request_flg=true"
        )

        val cookieConfig = CookieConfig(null, defaultCookies)
    }

    /**
     * Built per route instance. Unlike the other web routes, it carries a CookieConfig holding
     * defaultCookies, and its root URLs include /guide with and without a trailing slash.
     */
    private val config = with(WebConfiguration) {
        WebConfiguration(
            title = Res.string(R.string.webpage_guide_title),
            rootUrls = rootPaths.toUrlWrap(domain),
            landingUrl = landingPath.toUrlWrap(domain),
            entranceUrls = commonEntrancePaths.toUrlWrap(domain),
            anonymUrls = null,
            cookieConfig = CookieConfig(null, defaultCookies),
            hideToolbar = false,
            tag = TAG
        )
    }

    /**
     * Only the target URL and this config are passed on; startFromUrl and title are ignored.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return GuideTarget(targetUrl, config)
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_guide
}

/*
 * Routes every path on the travel web domain, the bare root included, to a web-based TravelTarget.
 * Unlike the shop route, it overrides domain and the pattern list, so matching runs against the
 * travel domain. Its WebConfiguration mixes travel-domain root and landing URLs with entrance URLs
 * taken from the shared web domain.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.targets.travel.TravelTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class TravelRoute : Route(arrayOf(
    "/*",
    ""
)) {
    override val domain: String = ConfigurationController.webviewDomainTravel
    /**
     * Lazy so the patterns are resolved on first use, after domain has been assigned.
     */
    override val patternUriList: List<UrlWrap> by lazy { patternUrls.toUrlWrap(domain) }
    override val navigationItemId: Int = R.id.navigation_item_travel

    companion object {
        private const val TAG = "Travel"
        private val patternUrls = arrayOf(
            "/*",
            ""
        )
        private val rootPaths = arrayOf("/travel/")
        private const val landingPath = "/?startedFrom=side_menu"
        private const val regionCookieKey = "travel_city"
    }

    private val config = WebConfiguration(
        title = Res.string(R.string.webpage_travel_title),
        rootUrls = rootPaths.toUrlWrap(domain),
        landingUrl = landingPath.toUrlWrap(domain),
        entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
        anonymUrls = null,
        cookieConfig = CookieConfig(regionCookieKey, null),
        hideToolbar = false,
        tag = TAG
    )

    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        // With no target URL, falls back to the travel domain with startedFrom=side_menu appended
        // directly.
        return TravelTarget(targetUrl ?: UrlWrap.wrap("$domain?startedFrom=side_menu"), config)
    }
}

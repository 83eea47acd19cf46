/*
 * Maps /maps and its subpaths to a maps web target and the maps navigation item.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.maps.MapsTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class MapsRoute internal constructor() : Route(patternUrls) {

    companion object {
        private val patternUrls = arrayOf("/maps", "/maps/*")
        /**
         * Root and landing paths both use "/maps/", while the match patterns also accept "/maps"
         * without the slash.
         */
        private val rootPaths = arrayOf("/maps/")
        private const val landingPath = "/maps/?startedFrom=side_menu"
        private const val TAG = "Maps"
        private const val regionCookieKey = "maps_city"
    }

    /**
     * Built per route instance. Its CookieConfig takes regionCookieKey as the first argument and
     * no cookie list, the reverse of GuideRoute's setup.
     */
    private val config = with(WebConfiguration) {
        WebConfiguration(
            title = Res.string(R.string.webpage_maps_title),
            rootUrls = rootPaths.toUrlWrap(domain),
            landingUrl = landingPath.toUrlWrap(domain),
            entranceUrls = commonEntrancePaths.toUrlWrap(domain),
            anonymUrls = null,
            cookieConfig = CookieConfig(regionCookieKey, null),
            hideToolbar = false,
            tag = TAG
        )
    }

    /**
     * Ignores startFromUrl and title; only the target URL and this config reach the target.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MapsTarget(targetUrl, config)
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_maps
}

/*
 * Routes /shop URLs to a web-based ShopTarget whose page setup is fixed once per route instance.
 * The WebConfiguration built at construction resolves the root, landing and common entrance paths
 * against the shared web domain. It also carries the region cookie key and the default cookies,
 * and every target this route creates shares that same configuration.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.shop.ShopTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class ShopRoute : Route(arrayOf(
    "/shop/*",
    "/shop"
)) {
    companion object {
        private const val TAG = "Shop"
        /**
         * Landing page, carrying startedFrom=side_menu as a query parameter.
         */
        private const val landingPath = "/shop/?startedFrom=side_menu"
        private val rootPaths = arrayOf("/shop/")
        private val defaultCookies = listOf("ksf=mv")
        private const val regionCookieKey = "garroro.storefront.cookie.city"
    }

    override val navigationItemId: Int = R.id.navigation_item_shop

    /**
     * Built when the route is constructed, so Res strings and WebConfiguration.domain must already
     * be usable by then.
     */
    private val config = WebConfiguration(
        title = Res.string(R.string.webpage_shop_title),
        rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
        landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
        entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
        anonymUrls = null,
        cookieConfig = CookieConfig(regionCookieKey, defaultCookies),
        hideToolbar = false,
        tag = TAG
    )

    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return ShopTarget(targetUrl, config)
    }
}

package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.promo.PromoTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class PromoRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_promo

    /**
     * Built per route instance, not in the companion, so every PromoTarget from this route shares
     * one configuration. It has a region cookie key with no default cookies.
     */
    private val config = WebConfiguration(
        title = Res.string(R.string.webpage_promo_title),
        rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
        landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
        entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
        anonymUrls = null,
        cookieConfig = CookieConfig(regionCookieKey, null),
        hideToolbar = false,
        tag = TAG
    )

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return PromoTarget(targetUrl, config)
    }

    companion object {
        private const val TAG = "Promo"
        /**
         * The landing page carries startedFrom=side_menu in its query.
         */
        private const val landingPath = "/promotion/?startedFrom=side_menu"
        private const val regionCookieKey = "garroro-payment-region"

        private val patternUrls = arrayOf(
            "/promotion",
            "/promotion/*"
        )
        /**
         * Only the trailing-slash page counts as a root.
         */
        private val rootPaths = arrayOf(
            "/promotion/"
        )
    }
}

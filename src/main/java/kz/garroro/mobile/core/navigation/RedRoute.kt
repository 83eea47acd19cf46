/*
 * Routes /red and /myred paths to one of two web targets that share one configuration. forUrl
 * picks MyRedTarget when the URL matches a /myred pattern, and RedUrlTarget otherwise. The
 * configuration marks /red pages as anonymous, sets a region cookie key and adds a default cookie.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.core.navigation.targets.red.MyRedTarget
import kz.garroro.mobile.core.navigation.targets.red.RedUrlTarget
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class RedRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_red

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return forUrl(targetUrl)
    }

    companion object {

        private const val TAG = "Red"
        private const val landingPath = "/red/?startedFrom=side_menu"
        private const val regionCookieKey = "red_city"

        /**
         * Used twice: as route patterns and in isMyRedUrl, which picks the target type.
         */
        private val myRedPaths = arrayOf(
            "/myred",
            "/myred/*"
        )

        /**
         * The /myred patterns come first, so Route.parse tries them before /red.
         */
        private val patternUrls = myRedPaths + arrayOf(
            "/red",
            "/red/*"
        )

        private val rootPaths = arrayOf(
            "/myred/",
            "/red/",
            "/red/categories/",
            "/red/partners/"
        )

        /**
         * Only /red pages are anonymous; /myred pages are not in this list.
         */
        private val anonymPaths = arrayOf(
            "/red",
            "/red/*"
        )

        /**
         * Passed with the region cookie key as the default cookies.
         */
        private val defaultCookies = listOf("kr-visited=true")

        private val configuration = WebConfiguration(
            title = Res.string(R.string.webpage_red_title),
            rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
            landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
            entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            anonymUrls = anonymPaths.toUrlWrap(WebConfiguration.domain),
            cookieConfig = CookieConfig(regionCookieKey, defaultCookies),
            hideToolbar = false,
            tag = TAG
        )

        /**
         * Examples: /myred/orders on the domain gives MyRedTarget. /red/partners gives
         * RedUrlTarget with true. A null URL also gives RedUrlTarget, with a null URL.
         */
        fun forUrl(targetUrl: UrlWrap?): Target = if (targetUrl != null && targetUrl.isMyRedUrl) {
            MyRedTarget(targetUrl, configuration)
        } else {
            RedUrlTarget(targetUrl, true, configuration)
        }

        /**
         * Wraps the /myred patterns against the domain again on each call, then checks whether any
         * of them matches this URL.
         */
        private val UrlWrap.isMyRedUrl: Boolean
            get() = myRedPaths.toUrlWrap(WebConfiguration.domain).contains {
                it.matches(this, false)
            }
    }
}

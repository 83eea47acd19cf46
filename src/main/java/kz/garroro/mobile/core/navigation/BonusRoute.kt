/*
 * Maps /bonus and its subpaths to a bonus web target and the bonus navigation item.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.bonus.BonusTarget
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class BonusRoute internal constructor() : Route(patternUrls) {
    companion object {
        private val patternUrls = arrayOf("/bonus", "/bonus/*")
        private val rootPaths = arrayOf("/bonus")
        private const val landingPath = "/bonus?startedFrom=side_menu"
        private const val TAG = "Bonus"
    }

    /**
     * Built once per route instance. Domain and common entrance paths are resolved inside
     * with(WebConfiguration), with a single root /bonus, no anonymous URLs and no cookie config.
     */
    private val config = with(WebConfiguration) {
        WebConfiguration(
            title = Res.string(R.string.webpage_bonus_title),
            rootUrls = rootPaths.toUrlWrap(domain),
            landingUrl = landingPath.toUrlWrap(domain),
            entranceUrls = commonEntrancePaths.toUrlWrap(domain),
            anonymUrls = null,
            cookieConfig = null,
            hideToolbar = false,
            tag = TAG
        )
    }

    /**
     * Ignores startFromUrl and title; only the target URL and this config reach the target.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return BonusTarget(url = targetUrl, config = config)
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_bonus
}

/*
 * Sends /publicservices URLs, and the public services navigation item, to a PublicServicesTarget.
 * Every target shares one companion-held web configuration with no cookie config and no anonymous
 * URLs. A second factory builds the target from a ServiceItem instead of a URL.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.publicservices.PublicServicesTarget
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

class PublicServicesRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_publicservices

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return PublicServicesTarget(config, targetUrl, startFromUrl = startFromUrl)
    }

    /**
     * Overload taking a ServiceItem rather than a URL; it passes no URL or start-from value.
     */
    fun createTarget(serviceItem: ServiceItem): Target {
        return PublicServicesTarget(config, serviceItem = serviceItem)
    }

    companion object {
        private const val TAG = "MobInfo"
        private const val landingPath = "/publicservices/"

        private val patternUrls = arrayOf(
            "/publicservices",
            "/publicservices/*"
        )

        /**
         * Both the slash and the no-slash forms are root pages.
         */
        private val rootPaths = arrayOf(
            "/publicservices/",
            "/publicservices"
        )

        /**
         * Created once, when the companion first loads, so the title string is read at that
         * moment. Every instance and target shares it.
         */
        private val config = WebConfiguration(
            title = Res.string(R.string.publicservices),
            rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
            landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
            entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            anonymUrls = null,
            cookieConfig = null,
            hideToolbar = false,
            tag = TAG
        )
    }
}

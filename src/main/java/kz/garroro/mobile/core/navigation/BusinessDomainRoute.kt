/*
 * Routes every URL on the business domain to a business target, with patterns built against that
 * domain rather than the default one.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.targets.business.BusinessTarget
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class BusinessDomainRoute internal constructor() : Route(patternPaths) {

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return BusinessTarget(targetUrl)
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_business

    override val domain: String
        get() = ConfigurationController.webviewDomainBusinessRoute

    override val patternUriList: List<UrlWrap> by lazy {
        patternPaths.toUrlWrap(domain)
    }

    companion object {
        private val patternPaths = arrayOf("", "/*")
    }
}

/*
 * Sends /business and its subpaths to a business target carrying the URL and selects the business
 * navigation item; startFromUrl and title are unused.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.business.BusinessTarget
import kz.garroro.mobile.utils.UrlWrap

class BusinessRoute internal constructor() : Route(patternPaths) {

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return BusinessTarget(targetUrl)
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_business

    companion object {
        private val patternPaths = arrayOf("/business", "/business/*")
    }
}

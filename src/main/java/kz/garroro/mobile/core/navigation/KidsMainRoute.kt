/*
 * Matches the site root, written as "/" or an empty path, and always builds a kids main target
 * with two null arguments and the bank configuration shared from BankRoute.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.main.KidsMainTarget
import kz.garroro.mobile.utils.UrlWrap

class KidsMainRoute internal constructor() : Route(patterUrlList) {

    companion object {
        private val patterUrlList = arrayOf("/", "")
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_kid_main

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return KidsMainTarget(null, null, BankRoute.config)
    }


}

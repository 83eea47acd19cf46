/*
 * Matches /entrance and its subpaths but builds the kid registration target from the navigation
 * item id alone, so the matched URL, startFromUrl and title never reach it.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.kidregistration.KidRegistrationTarget
import kz.garroro.mobile.utils.UrlWrap

class KidRegistrationRoute internal constructor() : Route(patternUrls) {

    companion object {
        private val patternUrls = arrayOf("/entrance", "/entrance/*")
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_kid_registration

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return KidRegistrationTarget(navigationItemId)
    }

}

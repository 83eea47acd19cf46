/*
 * Route with no URL patterns whose target is a fresh DebugTarget whatever the arguments, tied to
 * the debug configurations navigation item.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.debug.DebugTarget
import kz.garroro.mobile.utils.UrlWrap

class DebugRoute internal constructor() : Route(emptyArray()) {
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return DebugTarget()
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_debug_configurations
}

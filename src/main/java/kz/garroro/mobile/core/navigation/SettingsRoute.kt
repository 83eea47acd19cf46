/*
 * Routes /settings and its subpaths to a SettingsTarget bound to the settings button, ignoring the
 * URL, start point and title passed to createTarget.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.settings.SettingsTarget
import kz.garroro.mobile.utils.UrlWrap

class SettingsRoute : Route(arrayOf(
    "/settings",
    "/settings/*"
)) {
    override val navigationItemId: Int = R.id.settings_button

    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return SettingsTarget(navigationItemId)
    }
}

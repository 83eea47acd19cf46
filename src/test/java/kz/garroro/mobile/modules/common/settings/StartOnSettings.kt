/*
 * Builds and sets up a SingleActivity, idles, then launches the settings link through the
 * navigation manager on the activity's actor. It returns the controller once SettingsFragment is
 * on top; the forUrl result is asserted non-null, so a link with no route throws.
 */
package kz.garroro.mobile.modules.common.settings

import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** A started SingleActivity showing the settings screen, opened through its link as the app's menu opens it. */
fun startOnSettings(): ActivityController<SingleActivity> = Robolectric.buildActivity(SingleActivity::class.java).setup().also {
    // Idling first lets the activity's startup work finish before the link is launched.
    idle()
    navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/settings"))!!.launch(it.get().actor)
    waitFor { it.get().supportFragmentManager.fragments.lastOrNull() is SettingsFragment }
}

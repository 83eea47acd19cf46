/*
 * Installs a fallback bottom navigation when platform settings arrive as null while the activity
 * already shows a navigation config. It suspends on the settings flow until a value's parsed
 * config differs from the nav container's current config, and then acts only if that value is
 * null.
 */
package app.core.auth

import app.component.AppComponent
import app.di.HtmlFormatter
import app.json.JsonUtils
import navigation2.BottomNavConfig
import navigation2.BottomTab
import migration.OldMiniappMigration
import kotlinx.coroutines.flow.first
import kz.garroro.mobile.core.SingleActivity
import app.launch.getNavContainer
import app.launch.setupMiniappTabs

class BottomNavConfigInitializer(private val activity: SingleActivity) {

    public final suspend fun initialize() {
        val bootstrapper: AppComponent = HtmlFormatter.getComponent()
        // first returns the matching element, so this comparison tests the settings value and not
        // the config. For example, settings emit null while the container shows config X. Null
        // differs from X, so first yields null and the migration config is installed. A non-null
        // match leaves the tabs alone, and a flow that ends without a match makes first throw
        // NoSuchElementException.
        if (bootstrapper.appSettings.observe("platformSettings")
            .first { platformSettings ->
                // waits for settings whose bottom navigation differs from the one already shown
                val newConfig = if (platformSettings != null) {
                    val bottomNavJsonObject = platformSettings.optJSONObject(SingleActivity.getBottomNavConfigKey())
                    if (bottomNavJsonObject != null) {
                        val wrappedJsonObject = JsonUtils.wrapJson(bottomNavJsonObject)
                        val bottomTabs = wrappedJsonObject.getSafeObjectArray("bottomTabs", BottomTab.FACTORY)
                        val backgroundColor: String? = wrappedJsonObject.getStringOpt("backgroundColor")
                        val tabCheckedColor: String? = wrappedJsonObject.getStringOpt("tabCheckedColor")
                        val tabUncheckedColor: String? = wrappedJsonObject.getStringOpt("tabUncheckedColor")
                        BottomNavConfig(backgroundColor, tabCheckedColor, tabUncheckedColor, bottomTabs)
                    } else {
                        null
                    }
                } else {
                    null
                }
                newConfig != activity.getNavContainer()?.getNavConfig()
            } == null
        ) {
            val settings = OldMiniappMigration.createNavConfig(activity, SingleActivity.isKidUser())
            activity.setupMiniappTabs(settings, null)
        }
    }
}

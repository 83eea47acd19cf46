/*
 * Feeds every platform settings value into a settings-mode ActivityEventCollector, suspending
 * while that flow keeps emitting.
 */
package app.core.auth

import di.AppComponents as HtmlFormatter
import kz.garroro.mobile.core.SingleActivity

class PlatformSettingsLoader(private val activity: SingleActivity) {

    public final suspend fun load() {
        HtmlFormatter.component().appSettings.getOrCreateFlow("platformSettings").collect(ActivityEventCollector(activity, 0))
    }

}

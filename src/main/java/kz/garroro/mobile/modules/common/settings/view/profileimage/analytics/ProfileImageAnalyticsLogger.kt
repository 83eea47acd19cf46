/*
 * Logs an analytics event under its name, converting its parameter map into a Bundle with
 * addMappedParams before passing it to AnalyticsImpl.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object ProfileImageAnalyticsLogger : AnalyticsImpl() {
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }
}

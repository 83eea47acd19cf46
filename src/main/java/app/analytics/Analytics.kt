package app.analytics

import analytics9.NamedWithParameters
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger

/**
 * The app-update event's logger under the name the newer update-required screen calls
 * (UpdateRequiredFragment: `Analytics.instance.track`). The event it gets is the newer copy of the
 * older layer's UpdateAnalyticEvent ("mob_app_update", AnalyticsEvent typeId 26, whose toString is
 * its parameters), so it does what UpdateAnalyticsLogger.log does with that event: the parameters go
 * to the local log, then the event to analytics.
 */
class Analytics private constructor() {

    fun track(event: NamedWithParameters) {
        UpdateAnalyticsLogger.log.info(event.toString())
        UpdateAnalyticsLogger.log(event.name, event.parameters.toBundle())
    }

    companion object {
        @JvmStatic
        val instance = Analytics()
    }
}

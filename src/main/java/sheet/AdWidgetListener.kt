package sheet

import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

/** What AdWidget reports to its screen: a selected ad item's link and the ad's analytics events. */
interface AdWidgetListener {
    fun onAdItemSelect(launchUrl: String)

    fun onAdEvent(type: ActionType, params: WidgetsAnalyticsParams)
}

package h10

import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

/**
 * What a banner widget reports to its host: an analytics action (viewed, clicked, closed) with the
 * banner's analytics parameters and the banner's data, and a tap on a link to launch.
 */
interface BannerActionListener {
    fun onAction(type: ActionType, params: WidgetsAnalyticsParams, data: Any?)

    fun onLaunchUrl(launchUrl: String)
}

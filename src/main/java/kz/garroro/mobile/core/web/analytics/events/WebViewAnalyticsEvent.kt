/*
 * Page view event for a web view: the type is always Webview, and the page name and status may be
 * null in the parameters.
 */
package kz.garroro.mobile.core.web.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class WebViewAnalyticsEvent(
    url: String,
    webPageName: String?,
    status: String? = null
) : AnalyticsEvent {
    override val name: String = "pageview"
    override val parameters: Map<String, String?> = mapOf(
        "type" to "Webview",
        "WebviewModule" to webPageName,
        "url" to url,
        "status" to status
    )
}

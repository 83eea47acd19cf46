package app.analytics

/**
 * A logger that takes a feature's analytics events (the calls flow's permission events:
 * app.calls.events.CallsAnalyticsEvent, app.analytics.events.PermissionTypeEvent).
 */
interface AnalyticsLogger {

    fun log(event: Any)
}

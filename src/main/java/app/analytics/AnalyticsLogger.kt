package app.analytics

/**
 * A feature's analytics logger, taken from its container (the calls flow's analyticsLoggerGateway,
 * Koin for the region screen): [log] sends an event (the calls flow's permission events:
 * app.calls.events.CallsAnalyticsEvent, app.analytics.events.PermissionTypeEvent), [logOneTime]
 * an event that is sent only the first time it is asked for (a screen's view event,
 * RegionFragment), built by [event] only then.
 */
interface AnalyticsLogger {

    fun log(event: Any)

    fun logOneTime(event: () -> Any)
}

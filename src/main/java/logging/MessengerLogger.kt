package logging

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters
import analytics9.Params
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.flow.base.BaseFlow
import aws.AwsManager
import analytics9.TargetAnalyticData
import di.AppComponents
import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The messenger's analytics logger: the chat flow's (ChatFlow.logger, built from the flow: the app's
 * tracker and AWS manager with the flow's target analytic data as the common parameters, as the
 * other flows build theirs), the messenger main flow's (MessengerMainFlow.logger, from its module
 * name and the flow) and the groups screen's one-off logger (GroupsListFragment's close button,
 * from the tracker and the config repository); the chat screen reports its events to it by name
 * and parameters (ChatCallbacks.onEvent), the messenger screens their AnalyticsEvents ([log]).
 */
class MessengerLogger private constructor(
    tracker: AnalyticsTracker?,
    awsAnalytics: AwsManager?,
    analyticData: TargetAnalyticData?,
) : BaseAnalyticsLogger(tracker, awsAnalytics, analyticData) {

    constructor(flow: BaseFlow) : this(
        AppComponents.get().analyticsTracker,
        AppComponents.get().awsAnalytics,
        flow.targetAnalyticData
    )

    /** The flow form under its module name (MessengerMainFlow); nothing reads the name. */
    @Suppress("UNUSED_PARAMETER")
    constructor(moduleName: String?, flow: BaseFlow) : this(flow)

    /**
     * The one-off form with no flow (GroupsListFragment's close button, MessageViewedAnalyticHelper):
     * the analytics tracker as the event logger, no common parameters. Both callers pass null first; it is
     * taken as the module name, as in the flow form (chosen; no caller names it). configRepository is typed
     * AppConfigManager as AwsAnalytics.start and AnalyticsConfigLoader name theirs. Nothing reads the
     * module name or the config.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        moduleName: String?,
        eventLoggerRepository: AnalyticsTracker?,
        configRepository: AppConfigManager?,
    ) : this(eventLoggerRepository, null, null)

    /** Logs the event [eventName] with [params] as [onResult] logs a named event; null values are left out. */
    fun logEvent(eventName: String, params: Map<String, String?>) = onResult(object : NamedWithParameters {
        override val name: String = eventName
        override val parameters: Params = Params(*params.toList().toTypedArray())
    })

    /** Logs an older-layer [AnalyticsEvent] (the messenger screens' events) under its name and parameters. */
    fun log(event: AnalyticsEvent) = logEvent(event.name, event.parameters)
}

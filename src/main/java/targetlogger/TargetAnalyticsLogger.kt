package targetlogger

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

/**
 * The main global search flow's logger (MainGlobalSearchFlow.logger): its events go to the app's
 * tracker and AWS analytics with the flow's launch data added to each, as the other flows' loggers
 * (logging.AppAnalytics, events.EventLogger) do.
 */
class TargetAnalyticsLogger(
    wrapper: AnalyticsTracker?,
    awsManager: AwsManager?,
    data: TargetAnalyticData?,
) : BaseAnalyticsLogger(wrapper, awsManager, data)

package searchlogger

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

/**
 * The logger of the global search's opening event (MainGlobalSearchFlow.start): the event goes to
 * the app's tracker and AWS analytics with the flow's launch data added, as with the flows' other
 * BaseAnalyticsLogger loggers.
 */
class GlobalSearchAnalyticsLogger(
    wrapper: AnalyticsTracker?,
    awsManager: AwsManager?,
    data: TargetAnalyticData?,
) : BaseAnalyticsLogger(wrapper, awsManager, data)

package logging

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

/**
 * A flow's analytics logger (OauthFlow.logger; the main global search's, as
 * targetlogger.TargetAnalyticsLogger and searchlogger.GlobalSearchAnalyticsLogger), built from the
 * app's tracker, the AWS analytics and the flow's target analytic data. The flow logs through log; its screens and the
 * click dispatcher report through onResult, as with the other flows' loggers.
 */
class AppAnalytics(
    tracker: AnalyticsTracker?,
    awsAnalytics: AwsManager?,
    analyticData: TargetAnalyticData?
) : BaseAnalyticsLogger(tracker, awsAnalytics, analyticData)

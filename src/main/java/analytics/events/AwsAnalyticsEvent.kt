package analytics.events

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

/**
 * Hands the caller's tracker, AWS manager and target data on to the base logger.
 */
class AwsAnalyticsEvent(wrapper: AnalyticsTracker, awsManager: AwsManager, targetAnalyticData: TargetAnalyticData) :
    BaseAnalyticsLogger(wrapper, awsManager, targetAnalyticData) {

    override val isAmplitudeEnabled: Boolean = true
}

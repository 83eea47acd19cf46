package analytics.events

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

/**
 * The fixed 8 is always passed to the base logger, whatever the caller supplies.
 */
class AwsAnalyticsEvent(wrapper: AnalyticsTracker, awsManager: AwsManager, targetAnalyticData: TargetAnalyticData) :
    BaseAnalyticsLogger(wrapper, awsManager, targetAnalyticData, 8) {

    override val isAmplitudeEnabled: Boolean = true
}

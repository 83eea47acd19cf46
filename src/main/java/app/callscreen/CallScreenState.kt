/*
 * Analytics logger for the call screen that passes its tracker, AWS analytics and start data to
 * BaseAnalyticsLogger, with Amplitude enabled.
 */
package app.callscreen

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker

class CallScreenState(
    wrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    startedFrom: TargetAnalyticData,
) : BaseAnalyticsLogger(wrapper, awsManager, startedFrom) {
    override val isAmplitudeEnabled: Boolean = true
}

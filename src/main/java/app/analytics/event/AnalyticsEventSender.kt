/*
 * Passes its tracker, AWS manager and optional target data to the base analytics logger, and
 * reports Amplitude as enabled through a constant true flag.
 */
package app.analytics.event

import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData

class AnalyticsEventSender(
    wrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    analyticData: TargetAnalyticData?
) :
    BaseAnalyticsLogger(wrapper, awsManager, analyticData) {

    private val enabled = true

    override val isAmplitudeEnabled: Boolean
        get() = enabled
}

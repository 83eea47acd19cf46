/*
 * Sets up a BaseAnalyticsLogger subclass that passes its tracker, AWS analytics and target data
 * straight to the base and turns the Amplitude flag on.
 */
package analytics3

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker

class AnalyticsTargetDispatcher(
    analyticsWrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    targetAnalyticData: TargetAnalyticData
) : BaseAnalyticsLogger(analyticsWrapper, awsManager, targetAnalyticData) {
    override val isAmplitudeEnabled: Boolean = true
}

/*
 * Subclasses BaseAnalyticsLogger, passing its three collaborators straight through, and reports
 * the Amplitude switch as always on.
 */
package app.analytics.aws

import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData

class AwsTargetAnalyticsTask(
    wrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    targetAnalyticData: TargetAnalyticData
) : BaseAnalyticsLogger(wrapper, awsManager, targetAnalyticData) {
    val enabled = true

    override val isAmplitudeEnabled: Boolean get() = enabled
}

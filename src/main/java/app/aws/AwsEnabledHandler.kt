/*
 * Passes its tracker, manager and event data to the base analytics logger and reports Amplitude as
 * enabled through a private flag fixed at true.
 */
package app.aws

import app.analytics2.AnalyticsTracker
import analytics9.TargetAnalyticData
import analytics4.BaseAnalyticsLogger

class AwsEnabledHandler(
    wrapper: AnalyticsTracker,
    awsManager: AwsManager,
    eventProvider: TargetAnalyticData?
) : BaseAnalyticsLogger(
    wrapper,
    awsManager,
    eventProvider
) {

    private val available = true

    override val isAmplitudeEnabled: Boolean
        get() = available
}

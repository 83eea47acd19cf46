/*
 * Analytics logger whose isAmplitudeEnabled always returns true, because it reads the persistent
 * flag, which is fixed at true.
 */
package app.backdrop2

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker

class PersistentSession(
    wrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    startedFrom: TargetAnalyticData,
): BaseAnalyticsLogger(wrapper, awsManager, startedFrom) {
    private val events = hashSetOf<InfoEventDTO>()
    val persistent = true
    override val isAmplitudeEnabled: Boolean get() = persistent
}

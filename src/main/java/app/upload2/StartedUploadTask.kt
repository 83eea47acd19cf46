/*
 * Analytics logger that passes its three dependencies to BaseAnalyticsLogger and keeps a set of
 * pending string ids.
 */
package app.upload2

import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData

import java.util.HashSet

class StartedUploadTask(
    wrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    startedFrom: TargetAnalyticData
) : BaseAnalyticsLogger(wrapper, awsManager, startedFrom) {

    val multipartAllowed = true

    val pendingIds = HashSet<String>()

    /**
     * Always true, since multipartAllowed is the constant true.
     */
    override val isAmplitudeEnabled: Boolean get() = multipartAllowed

}

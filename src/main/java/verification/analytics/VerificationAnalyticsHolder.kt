/*
 * Creates one analytics tracker and one verification session from the constructor values on first
 * request, and returns those same instances on every later call.
 */
package verification.analytics

import app.analytics2.AnalyticsTracker
import aws.AwsManager
import analytics9.TargetAnalyticData

class VerificationAnalyticsHolder(
    productName: String?, isVoiceover: Boolean?, analyticsWrapper: AnalyticsTracker,
    awsManager: AwsManager, extraAnalyticData: TargetAnalyticData?
) {

    fun getEventTracker() = eventTracker.value
    fun getSession() = session

    private val eventTracker: Lazy<VerificationAnalyticsTracker> =
        lazy { VerificationAnalyticsTracker(analyticsWrapper, awsManager, extraAnalyticData) }

    private val session by lazy { VerificationSession(productName, isVoiceover) }
}

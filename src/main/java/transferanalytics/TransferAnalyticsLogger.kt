package transferanalytics

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import aws.AwsManager

/**
 * The transfer process flow's analytics logger (TransferProcessFlow.logger): every event goes to
 * Firebase and, as with the older transfers module's TransfersLogger, to Amplitude and AWS too.
 * Written from its caller, which builds it from the tracker, the AWS analytics and the flow's
 * target analytic data and logs events through log (the redesigned vector screen through [logEvent]).
 */
class TransferAnalyticsLogger(
    tracker: AnalyticsTracker?,
    awsAnalytics: AwsManager?,
    analyticData: TargetAnalyticData?
) : BaseAnalyticsLogger(tracker, awsAnalytics, analyticData) {

    override val isAmplitudeEnabled: Boolean
        get() = true

    /**
     * The hash codes of the widget view events already logged: the receipt screen (TransferReceiptFragment)
     * logs a widget's view once, when adding its params' hash code here succeeds, as the other
     * BaseAnalyticsLogger subclasses (BannerEventTracker, britelin.AnalyticsEventTracker) keep theirs.
     */
    val pendingIds = hashSetOf<Int>()

    /** The name the redesigned vector screen logs through. */
    fun logEvent(event: NamedWithParameters) = onResult(event)
}

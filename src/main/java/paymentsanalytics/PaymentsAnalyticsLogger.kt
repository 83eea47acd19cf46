package paymentsanalytics

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import analytics9.Params
import app.analytics6.ActionType
import app.analytics6.NamedTypeImpl
import app.analytics6.WidgetsAnalyticsParams
import aws.AwsManager

/**
 * The payments main flow's analytics logger (PaymentMainFlow.logger and its tab, category and
 * history events, and the payment process flow's logger): built from the payments component's trackers and the flow's target analytic
 * data. As with the older payments module's PaymentsLogger, events go to Firebase only.
 */
class PaymentsAnalyticsLogger(
    tracker: AnalyticsTracker?,
    awsAnalytics: AwsManager?,
    analyticData: TargetAnalyticData?
) : BaseAnalyticsLogger(tracker, awsAnalytics, analyticData) {

    /**
     * Built from the payments component's untyped slots (analyticsWrapper, awsManager), which the
     * subscription menu and its delete pass as they are; they hold the tracker and the AWS manager.
     */
    constructor(tracker: Any?, awsAnalytics: Any?, analyticData: TargetAnalyticData?) :
        this(tracker as AnalyticsTracker?, awsAnalytics as AwsManager?, analyticData)

    fun logEvent(event: NamedWithParameters) = onResult(event)

    /** [logEvent] under the name the payment process flow calls. */
    fun track(event: NamedWithParameters) = onResult(event)

    /** [logErrorEvent] under the name the payment flow's barcode scan (app.qrscan.BarcodeScanHandler) logs a failed scan by. */
    fun scanError(event: NamedWithParameters, errorMessage: String?) = logErrorEvent(event, errorMessage)

    /**
     * A widget's event (the subscriptions backdrop's BackdropEventHandler): the name the widget's
     * params configure for [type] (click, view or close) with its params; a type with no configured
     * name sends nothing.
     */
    fun logEvent(type: ActionType, params: WidgetsAnalyticsParams) {
        val eventName = when (type) {
            ActionType.CLICKED -> params.clickEventName
            ActionType.VIEWED -> params.viewEventName
            ActionType.CLOSED -> params.closeEventName
        } ?: return
        onResult(NamedTypeImpl(Params(params.params), eventName, params.sendToAmplitude))
    }
}

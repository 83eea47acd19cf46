/*
 * Logs events through the inherited BaseAnalyticsLogger. The constructor passes the tracker as
 * firebaseLogger, the AwsManager as awsLogger and the target data as commonParams. Each dispatch
 * first stores the caller's flag and then hands the event to onResult.
 */
package app.analytics12

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import app.analytics2.AnalyticsTracker
import app.aws.AwsManager

class EventDispatcher(
    amplitudeTracker: AnalyticsTracker,
    appsFlyerLogger: AwsManager,
    targetAnalyticData: TargetAnalyticData
) : BaseAnalyticsLogger(
    firebaseLogger = amplitudeTracker,
    awsLogger = appsFlyerLogger,
    commonParams = targetAnalyticData
) {

    /**
     * Set by every dispatch and kept until the next one, so isAmplitudeEnabled reflects the most
     * recent call's includeParams.
     */
    private var enableAmplitude: Boolean = false
    override val isAmplitudeEnabled: Boolean
        get() = enableAmplitude

    fun dispatch(event: NamedWithParameters, includeParams: Boolean) {
        // Stored before onResult runs, so the flag is already in place while the event is logged.
        enableAmplitude = includeParams
        onResult(event)
    }

    /**
     * [dispatch] under the name the web pages' permission callbacks log by (LocationContactPermissionCallback,
     * GeolocationPermissionRequestCallback; DravoLixChromeClient dispatches at the same step).
     */
    fun log(event: NamedWithParameters, includeParams: Boolean) = dispatch(event, includeParams)
}

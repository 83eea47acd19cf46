package bridge

import app.analytics.event3.AnalyticsPayload
import app.bridge2.JSData
import app.bridge2.UrlConfig

/**
 * What a web page reports to the fragment that shows it (through the page's JS functions
 * controller): parameters, bridge calls, checks, page events and lifecycle. The members are those
 * the web fragments override.
 */
interface BridgeCallback {

    fun onParamsMap(params: Map<String, String>?)

    fun onParamsReceived(params: UrlConfig)

    fun attachBridge(hostBridge: JsHost?, jsData: JSData?)

    fun onCheckResult(checkId: String, jsObjectName: String?)

    fun onVerificationResult(verificationId: String, resultCode: String?, level: String?)

    fun onHeightChanged(height: String)

    fun onVisibilityChanged(visible: Boolean)

    fun onLocationChanged(latitude: Double, longitude: Double)

    fun onDataEvent(data: AnalyticsPayload)

    fun onUrlEvent(url: String, eventName: String?)

    fun onPageAction(action: String?)

    fun onCancel()

    fun onDataReceived(data: AnalyticsPayload, url: String?)

    fun onPageFinished()

    fun onPageReady()

    fun startSetup()

    fun onPageResume()

    fun onPagePause()

    fun shouldBlockBack(): Boolean
}

/*
 * Sends the result of a QR scan started from a web page back to that page as a JavaScript call.
 * QrScanRequest holds the name of the JS function to call and an optional flow tag. It saves both
 * to a bundle and restores them, so a recreated request can still answer. On completion it builds
 * a script from the result type and runs it on the host WebPageFragment. When a flow tag is set,
 * it then clears the scan-active flag on the last fragment of that flow.
 */
package kz.garroro.web.webview_impl.legacy

import android.os.Bundle
import kz.garroro.mobile.core.web.WebPageFragment
import web.miniapp.DravoLixFragment3 as DravoLixFragment
import go.AnalyticsParameters
import k50.ScanSuccess as EntranceController
import kz.garroro.mobile.common.qrcodescan.BarcodeType as ScanType
import k50.CancelResult as SignInCancelled
import k50.ErrorResult as SignInFailed
import kz.garroro.mobile.core_common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.web.webview_impl.flow.DravoLixFlow3
import org.json.JSONObject
import v30.Actor

class MobappWebPageJSDelegateImpl {

    /**
     * Сканирование QR-кода, результат которого передается в JS-функцию [functionName] веб-страницы.
     */
    class QrScanRequest(
        private var functionName: String? = null,
        private var flowTag: String? = null,
        scanInfoText: String? = null,
        actor: Actor? = null,
    ) : AbstractBarcodeScanRequest(
        actor,
        ScanType.QR,
        scanInfoText,
        AnalyticsParameters("process " to "webView")
    ) {

        init {
            // Set in init so that every instance carries its own class name as the key, including
            // instances created empty and filled later by onRestoreInstanceState.
            platformKey = QrScanRequest::class.qualifiedName
        }

        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            super.onRestoreInstanceState(actor, state)
            functionName = state.getString(ARGS_FUNCTION_NAME)
            flowTag = state.getString(ARGS_FLOW_TAG)
            // Takes the actor handed to restore, so that onComplete later finds the host and the
            // task host through it.
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)

            state.putString(ARGS_FUNCTION_NAME, functionName)
            state.putString(ARGS_FLOW_TAG, flowTag)
        }

        override fun onComplete(result: Any?) {
            val actor = actor

            // Нужно подставить в [WebPage]
            val host = actor?.host
            // If there is no actor, or the host is not a WebPageFragment, the result is dropped:
            // no script runs and the flow's scan flag is left as it was.
            val fragment = host as? WebPageFragment?

            if (fragment != null) {
                when (result) {
                    is EntranceController -> {
                        // Example: functionName "onScan" and value abc give
                        // onScan('Succeed',"abc"); JSONObject.quote wraps the value in double
                        // quotes and escapes quotes and backslashes, so the text stays one JS
                        // string literal.
                        val script = functionName + "('Succeed'," + JSONObject.quote(result.value.toString()) + ")"
                        fragment.executeScript(script)
                    }
                    is SignInFailed -> {
                        val wrongJson = functionName + "('Failed', " + JSONObject.quote(result.value.toString()) + ")"
                        fragment.executeScript(wrongJson)
                    }
                    is SignInCancelled -> {
                        // Cancellation passes only the status, with no payload. A result of any
                        // other type runs no script but still reaches the flow step below.
                        val cancelJson = "$functionName('Cancelled')"
                        fragment.executeScript(cancelJson)
                    }
                }

                // Without a flow tag the scan state is left untouched. A missing task host, flow
                // or flow manager, or a last fragment that is not a DravoLixFragment, also leaves
                // the flag alone.
                flowTag?.let { flowTag ->
                    val flowActivity = this.actor?.findTaskHost()
                    // This is a hard cast: if a non-null flow found by the tag is not a
                    // DravoLixFlow3, it throws.
                    val flow = flowActivity?.findFlow(flowTag) as DravoLixFlow3?
                    (flow?.flowManager?.last() as? DravoLixFragment?)?.scanState?.active = false
                }
            }
        }

        companion object {
            private const val ARGS_FLOW_TAG = "kz.garroro.mobile.QrScanRequest#flowTag"
            private const val ARGS_FUNCTION_NAME = "kz.garroro.mobile.QrScanRequest#functionName"
        }
    }
}

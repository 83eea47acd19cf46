/*
 * Relays barcode scan results to a QrScanHandler and rebuilds that handler after state
 * restoration. QrScanRequest hands its actor, type and texts to its base request. onComplete wraps
 * each recognised result value in a ChatAttachment under a key and calls the matching handler
 * method. The handler itself is not saved. onSaveInstanceState stores its jsData and type, and
 * onRestoreInstanceState builds a new handler from those plus the fragment of the restored actor.
 */
package kz.garroro.feature_qr.js

import android.os.Bundle

import bridge.JsHost as ShortcutFragment

import app.bridge2.JSData as ShortcutJsData

import app.json.JSObject as ChatAttachment

import qrscan.QrScanHandler

import scanresult.ResultMessage
import scanresult.ResultSuccess
import scanresult.ResultTitle
import kz.garroro.mobile.common.qrcodescan.BarcodeType as ScanType

import kz.garroro.mobile.core_common.qrcodescan.AbstractBarcodeScanRequest

import actors.Actor
import actors.ActorHost

class Scan {

    class QrScanRequest(
        actor: Actor? = null,
        scanTitleText: String? = null,
        scanInfoText: String? = null,
        type: ScanType = ScanType.QR,
        private var scan: QrScanHandler? = null
    ) : AbstractBarcodeScanRequest(actor, type, scanInfoText, scanTitleText = scanTitleText) {

        companion object {
            private const val JS_DATA = "kz.garroro.mobile.common_webview.jshandlers.QrScanRequest#JsData"
        }

        init {
            // Every instance gets the same key, which is the fully qualified name of this class.
            platformKey = QrScanRequest::class.qualifiedName
        }

        override fun onComplete(result: Any?) {
            when (result) {
                is ResultSuccess -> {
                    // Success and message values both go under "result", and titles go under
                    // "title". Any other result type, or a null handler, leaves the result unused.
                    val data = ChatAttachment(null as String?)
                    data.put("result", result.value)
                    scan?.handleSuccess(data)
                }
                is ResultTitle -> {
                    val data = ChatAttachment(null as String?)
                    data.put("title", result.value)
                    scan?.handleTitle(data)
                }
                is ResultMessage -> {
                    val data = ChatAttachment(null as String?)
                    data.put("result", result.value)
                    scan?.handleMessage(data)
                }
            }
        }

        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            super.onRestoreInstanceState(actor, state)
            val scanFragment = (actor as ActorHost).fragment as? ShortcutFragment
            val jsData = state.getParcelable<ShortcutJsData>(JS_DATA)
            // A missing or unknown saved name gives a null type instead of throwing, because
            // firstOrNull is used rather than valueOf.
            val scanType = ScanType.entries.firstOrNull { it.name == state.getString("type") }
            scan = QrScanHandler(actor, scanFragment, jsData, scanType)
        }

        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            state.putParcelable(JS_DATA, scan?.jsData)
            state.putString("type", scan?.type?.toString())
        }
    }
}

/*
 * Runs a barcode scan in one of two modes, fixed by which constructor is used, and routes the
 * outcome. Mode 1 serves a payment flow fragment. It logs click, success and error events to that
 * flow's logger and checks the scanned code against a pattern from resources. A match goes to the
 * screen's ScanCallback2, while a mismatch or failure shows a retry dialog. Mode 0 serves a
 * JavaScript bridge request: each outcome becomes a JSObject handed back through the QrScanData
 * held in state. The single state field holds the fragment or the QrScanData depending on mode,
 * and only mode 0 saves and rebuilds that data across saveState and restoreState.
 */
package app.qrscan

import android.os.Bundle
import analytics9.AnalyticsEventImpl
import analytics9.Params
import app.barcode.scan.BarcodeScanParcel
import app.barcode.scan.Cancelled
import app.barcode.scan.Failed
import app.barcode.scan.ScanCallback2
import app.barcode.scan.Succeed
import app.bridge2.JSData
import app.dispatch.ActionDispatcher
import app.dispatch3.ActorContextElement
import app.fetch.Action
import app.json.JSObject
import app.kid.AlertDialogBuilder
import app.parcel.factory.PaymentFlowFragment
import bridge.JsHost
import qrscan.ScanAction

class BarcodeScanHandler : AbstractBarcodeScanRequest {

    /**
     * Set once by the constructor, 1 for the fragment variant and 0 for the bridge variant; every
     * override branches on it, and any value other than 1 takes the bridge path.
     */
    private val mode: Int

    /**
     * Holds a PaymentFlowFragment in mode 1 and a QrScanData in mode 0, and restoreState can
     * replace it, so every reader casts with as? and does nothing when the cast fails.
     */
    private var state: Any?

    constructor(
        fragment: PaymentFlowFragment,
        actor: ActorContextElement,
        isRedesign: Boolean,
        ) : super(actor,
        analyticsParameters = Params("process" to "BonusUsage"),
        isRedesign = isRedesign)
    {
        mode = 1
        this.state = fragment
    }

    /**
     * Bridge variant: the scan texts and barcode type come from the JS request, and the QrScanData
     * becomes the state that later receives the outcome.
     */
    constructor(
        actor: ActorContextElement,
        title: String,
        infoText: String,
        description: String,
        type: Action,
        isRedesign: Boolean,
        data: QrScanData): super(actor,
        barcodeType = type,
        scanInfoText = infoText,
        scanTitleText = title,
        scanDescriptionText = description,
        isRedesign = isRedesign)
    {
        mode = 0
        this.state = data
        // platformKey is assigned only in this constructor.
        this.platformKey = BarcodeScanHandler::class.qualifiedName
    }

    /**
     * Expects Succeed, Failed or Cancelled; any other value passes through both modes without
     * effect.
     */
    override fun onResult(result: Any?) {
        when (mode) {
            1 -> {
                val isSuccess = result is Succeed
                val flowFragment = state as? PaymentFlowFragment
                if (isSuccess) {
                    val pattern = actor?.getContextOrNull()?.resources?.getString(R.string.barcode_scan_pattern).orEmpty()
                    // The pattern only has to be found somewhere in the barcode (containsMatchIn,
                    // not a full match); a rejected code is logged as a scan error and the user is
                    // offered a retry.
                    if (Regex(pattern).containsMatchIn(result.barcode)) {
                        (actor?.screen as? ScanCallback2)?.onScanSuccess(result.barcode)
                        flowFragment?.flow?.logger?.logEvent(AnalyticsEventImpl(ScanAction.SUCCESS, null, analyticsParameters = analyticsParameters ?: Params()))
                    } else {
                        flowFragment?.flow?.logger?.scanError(AnalyticsEventImpl(analyticsParameters), "Не удалось считать штрих-код. Отсканированный результат не проходит маску")
                        showError()
                    }
                } else if (result is Failed) {
                    flowFragment?.flow?.logger?.scanError(AnalyticsEventImpl(analyticsParameters), result.errorMessage)
                    showError()
                } else if (result is Cancelled) {
                    // Cancellation is only logged; unlike a failure, it shows no dialog.
                    flowFragment?.flow?.logger?.scanError(AnalyticsEventImpl(analyticsParameters), result.message)
                }
            }
            else -> {
                when (result) {
                    is Succeed -> {
                        // Each outcome is wrapped under one key: the barcode under "result" on
                        // success, the error message under "title" on failure, and the cancel
                        // message under "result" on cancel.
                        val jsResult = JSObject(null as String?).apply { putNonBlankString("result", result.barcode) }
                        (this.state as? QrScanData)?.succeedWithResult(jsResult)
                    }
                    is Failed -> {
                        val jsResult = JSObject(null as String?).apply { putNonBlankString("title", result.errorMessage) }
                        (this.state as? QrScanData)?.failWithResult(jsResult)
                    }
                    is Cancelled -> {
                        val jsResult = JSObject(null as String?).apply { putNonBlankString("result", result.message) }
                        (this.state as? QrScanData)?.cancelWithResult(jsResult)
                    }
                }
            }
        }
    }

    /**
     * Mode 0 rebuilds the QrScanData from the saved JSData and type, pairing them with the
     * restored actor and its screen cast to JsHost, or null if the screen is not one; mode 1
     * relies on the superclass alone.
     */
    override fun restoreState(actor: ActorContextElement, savedState: Bundle) {
        when (mode) {
            1 -> {
                super.restoreState(actor = actor, savedState = savedState)
            }
            else -> {
                super.restoreState(actor = actor, savedState = savedState)
                val jsHost = actor.screen as? JsHost
                // This key must match the one saveState writes, or the JSData comes back null.
                val jsData = savedState.getParcelable<JSData>("kz.garroro.mobile.common_webview.jshandlers.QrScanRequest#JsData")
                // The type is saved with toString and read back with Action.findByCode, so those
                // two must round-trip for each Action.
                val type = savedState.getString("type").let { Action.findByCode(it) }
                state = QrScanData(actor, jsHost, jsData, type)
            }
        }
    }

    override fun saveState(outState: Bundle) {
        when (mode) {
            1 -> {
                super.saveState(outState = outState)
            }
            else -> {
                super.saveState(outState = outState)
                outState.putParcelable("kz.garroro.mobile.common_webview.jshandlers.QrScanRequest#JsData", (this.state as? QrScanData)?.jsData)
                outState.putString("type", (this.state as? QrScanData)?.type?.toString())
            }
        }
    }


    /**
     * Only mode 1 logs a CLICK event before the scan begins; both modes then hand off to the
     * superclass.
     */
    override fun startScan() {
        when (mode) {
            1 -> {
                (state as? PaymentFlowFragment)?.flow?.logger?.logEvent(AnalyticsEventImpl(ScanAction.CLICK, null, analyticsParameters = analyticsParameters ?: Params()))
                super.startScan()
            }
            else -> {
                super.startScan()
            }
        }
    }

    /**
     * Builds a two-button dialog: Cancel has no action, and Retry dispatches through
     * ActionDispatcher with this handler and the flow fragment. It returns early without an actor,
     * and each string lookup passes null when no context is available.
     */
    private fun showError() {
        val hostFragment = actor ?: return
        val dialogBuilder = AlertDialogBuilder(content = hostFragment.getContextOrNull()?.getString(R.string.barcode_scan_error_message)).apply {
            addButton(label = hostFragment.getContextOrNull()?.getString(R.string.common_cancel), action = null)
            addButton(
                label = hostFragment.getContextOrNull()?.getString(R.string.barcode_scan_label_retry),
                action = ActionDispatcher(15, hostFragment, state as? PaymentFlowFragment, this@BarcodeScanHandler))
        }

        dialogBuilder.show(hostFragment.getContextOrNull())
    }
}

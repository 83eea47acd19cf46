package app.qrscan

import analytics9.Params
import android.os.Bundle
import app.dispatch3.ActorContextElement
import app.fetch.Action
import platform.AbstractRequest

/**
 * Base of the newer barcode scan requests (the payment-form controller and the payment-flow / JS
 * bridge handler): keeps what the scanner is asked for and the analytics parameters the
 * subclasses log with, and saves them with the request. A subclass logs its click in [startScan]
 * and then calls super; the result comes back through onResult.
 */
abstract class AbstractBarcodeScanRequest(
    actor: ActorContextElement? = null,
    barcodeType: Action? = null,
    scanInfoText: String? = null,
    scanTitleText: String? = null,
    scanDescriptionText: String? = null,
    var analyticsParameters: Params? = null,
    isRedesign: Boolean = false,
) : AbstractRequest(actor) {

    var barcodeType: Action? = barcodeType
        private set

    var scanInfoText: String? = scanInfoText
        private set

    var scanTitleText: String? = scanTitleText
        private set

    var scanDescriptionText: String? = scanDescriptionText
        private set

    var isRedesign: Boolean = isRedesign
        private set

    override fun run() {
        startScan()
    }

    /** Starts the scan; subclasses log their click event first and then call super. */
    open fun startScan() {
    }

    /** The type is saved by its code and read back through Action.findByCode. */
    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        outState.putString(BARCODE_TYPE, barcodeType?.code)
        outState.putString(SCAN_INFO_TEXT, scanInfoText)
        outState.putString(SCAN_TITLE_TEXT, scanTitleText)
        outState.putString(SCAN_DESCRIPTION_TEXT, scanDescriptionText)
        outState.putParcelable(ANALYTICS_PARAMETERS, analyticsParameters)
        outState.putBoolean(IS_REDESIGN, isRedesign)
    }

    override fun restoreState(actor: ActorContextElement, savedState: Bundle) {
        super.restoreState(actor, savedState)
        barcodeType = savedState.getString(BARCODE_TYPE)?.let { Action.findByCode(it) }
        scanInfoText = savedState.getString(SCAN_INFO_TEXT)
        scanTitleText = savedState.getString(SCAN_TITLE_TEXT)
        scanDescriptionText = savedState.getString(SCAN_DESCRIPTION_TEXT)
        analyticsParameters = savedState.getParcelable(ANALYTICS_PARAMETERS)
        isRedesign = savedState.getBoolean(IS_REDESIGN, false)
    }

    companion object {
        private const val BARCODE_TYPE = "kz.garroro.mobile.AbstractBarcodeScanRequest#BarcodeType"
        private const val SCAN_INFO_TEXT = "kz.garroro.mobile.AbstractBarcodeScanRequest#ScanInfoText"
        private const val SCAN_TITLE_TEXT = "kz.garroro.mobile.AbstractBarcodeScanRequest#ScanTitleText"
        private const val SCAN_DESCRIPTION_TEXT = "kz.garroro.mobile.AbstractBarcodeScanRequest#ScanDescriptionText"
        private const val ANALYTICS_PARAMETERS = "kz.garroro.mobile.AbstractBarcodeScanRequest#AnalyticsParameters"
        private const val IS_REDESIGN = "kz.garroro.mobile.AbstractBarcodeScanRequest#IsRedesign"
    }
}

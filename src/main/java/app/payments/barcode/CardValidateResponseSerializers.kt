package app.payments.barcode

import analytics9.Params
import android.os.Bundle
import app.barcode.scan.BarcodeScanParcel
import app.barcode.scan.Cancelled
import app.barcode.scan.Failed
import app.barcode.scan.Succeed
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.form.ParamPath
import app.kid.AlertDialogBuilder
import app.payment.model.Element2
import app.qrscan.AbstractBarcodeScanRequest
import kz.garroro.mobile.R
import payments.ui.PaymentPageFragment

/**
 * The barcode scan of a plain payment-form field (PlatformRequestClick): the scanned code is
 * matched against the field's [regex], and the matched part is written into the field at
 * [paramPath] of the page that asked. A code that does not match, or a failed scan, shows the scan
 * error dialog with "scan again" and "enter manually"; a cancelled scan changes nothing.
 * [kind] is the request's mode; PlatformRequestClick always builds mode 0.
 */
class CardValidateResponseSerializers(
    actor: ActorContextElement? = null,
    regex: String? = null,
    paramPath: ParamPath? = null,
    analyticsParameters: Params? = null,
    isRedesign: Boolean = false,
    element: Element2? = null,
    @JvmField val kind: Int = 0,
) : AbstractBarcodeScanRequest(
    actor = actor,
    analyticsParameters = analyticsParameters,
    isRedesign = isRedesign,
) {

    var regex: String? = regex
        private set

    var paramPath: ParamPath? = paramPath
        private set

    var element: Element2? = element
        private set

    override fun onResult(result: Any?) {
        when (val scanResult = result as BarcodeScanParcel) {
            is Succeed -> handleScannedCode(scanResult.barcode.trim())
            is Failed -> {
                analyticsParameters?.putPairs("fields" to paramPath?.paramId)
                showErrorDialog()
            }
            is Cancelled -> analyticsParameters?.putPairs("fields" to paramPath?.paramId)
            else -> Unit
        }
    }

    /** Writes the part of [barcode] that [regex] finds into the field; no match shows the error. */
    private fun handleScannedCode(barcode: String) {
        val match = Regex(regex.toString()).find(barcode)?.value
        if (match.isNullOrEmpty()) {
            analyticsParameters?.putPairs("fields" to paramPath?.paramId)
            showErrorDialog()
            return
        }
        val page = (actor as ActivityTaskScheduler?)?.fragment as? PaymentPageFragment ?: return
        val path = paramPath ?: return
        page.flow?.getParameter(path)?.setValue(match, true)
    }

    private fun showErrorDialog() {
        val scheduler = actor as ActivityTaskScheduler? ?: return
        val context = scheduler.getContextOrNull() ?: return
        AlertDialogBuilder(title = context.getString(R.string.scan_barcode_scan_error))
            .addButton(context.getString(R.string.scan_barcode_enter_manually), null)
            .addButton(context.getString(R.string.scan_barcode_scan_again)) {
                // A fresh request with the same pattern, field and analytics scans once more.
                scheduler.fragment?.runPlatformRequest(
                    CardValidateResponseSerializers(actor, regex, paramPath, analyticsParameters, isRedesign, element, kind)
                )
            }
            .show(context)
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        outState.putString(STATE_REGEX, regex)
        outState.putParcelable(STATE_PARAM_PATH, paramPath)
        outState.putParcelable(STATE_ELEMENT, element)
    }

    override fun restoreState(actor: ActorContextElement, savedState: Bundle) {
        super.restoreState(actor, savedState)
        regex = savedState.getString(STATE_REGEX)
        paramPath = savedState.getParcelable(STATE_PARAM_PATH) ?: paramPath
        element = savedState.getParcelable(STATE_ELEMENT) ?: element
    }

    companion object {
        private const val STATE_REGEX = "kz.garroro.mobile.PaymentsBarcodeScanRequest#StateRegex"
        private const val STATE_PARAM_PATH = "kz.garroro.mobile.PaymentsBarcodeScanRequest#ParamPath"
        private const val STATE_ELEMENT = "kz.garroro.mobile.PaymentsBarcodeScanRequest#Element"
    }
}

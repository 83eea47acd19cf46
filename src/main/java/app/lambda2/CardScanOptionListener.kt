/*
 * Handles a tap on one of the scan dialog's two cells, with actionType 0 for camera and any other
 * value for NFC. Each tap is logged through logScanEvent first. Camera then publishes CAMERA
 * directly. NFC publishes CANCEL when the device has no adapter and NFC when it is enabled.
 * Otherwise it logs an error event and shows an alert under "alert_request_key", which
 * ScanCardOptionsDialog listens for.
 */
package app.lambda2

import android.nfc.NfcAdapter
import android.view.View
import app.alert.AlertBuilder
import app.alert.AlertButton
import analytics4.BaseAnalyticsLogger
import analytics9.AnalyticsEventImpl
import analytics9.Params
import app.cardscan.result.ScanResult
import app.ui.dialog.ViewUtils

class CardScanOptionListener(
    val fragment: ScanCardOptionsDialog,
    val analytics: Params,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                fragment.logScanEvent("camera", analytics)
                fragment.publishScanResult(ScanResult.CAMERA)
                return
            }
            else -> {
                fragment.logScanEvent("nfc", analytics)
                val defaultAdapter = NfcAdapter.getDefaultAdapter(fragment.requireContext())
                // A null default adapter means the device has no NFC hardware, so the choice ends
                // as CANCEL instead of prompting.
                if(defaultAdapter == null) {
                    fragment.publishScanResult(ScanResult.CANCEL)
                    return
                }
                if(defaultAdapter.isEnabled) {
                    fragment.publishScanResult(ScanResult.NFC)
                    return
                }
                // This point is reached only when an adapter exists but is switched off. The error
                // event is skipped if the flow delegate supplies no logger, but the alert is still
                // shown.
                val logger = fragment.flowHolder.delegate(fragment)?.logger
                if(logger != null) {
                    analytics.add(Pair("type", "nfc"))
                    (logger as BaseAnalyticsLogger).logErrorEvent(AnalyticsEventImpl(analytics), fragment.getString(2131952056))
                }
                val builder = AlertBuilder()
                // NfcAlertProvider kind 0 yields the title text and kind 1 the single button, so
                // both are built lazily from this fragment's resources.
                builder.setTitle(NfcAlertProvider(fragment, 0) as () -> String)
                AlertBuilder.addButton(builder, NfcAlertProvider(fragment, 1) as () -> AlertButton)
                ViewUtils.showDialog(builder.build("alert_request_key"), fragment.childFragmentManager)
                return
            }
        }
    }
}

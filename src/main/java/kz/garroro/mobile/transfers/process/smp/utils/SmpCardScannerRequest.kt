/*
 * Routes the outcome of a card scan started from the SMP input screen. Nothing happens unless the
 * actor's fragment is an SmpInputFragment. A successful scan sends the card number to that
 * fragment's view model. A failed read shows a dialog offering manual entry or a rescan that
 * reuses this same request. An unsupported camera shows a dialog with manual entry and a second
 * button whose NFC label is set only when the device reports NFC support.
 */
package kz.garroro.mobile.transfers.process.smp.utils

import app.context.ContextUtils as BuildConfigHolder
import go.AnalyticsParameters
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner as NfcSupport
import app.cardscan.ScanOther as CancelReason
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Failed as CardScanFailure
import kz.garroro.mobile.common.cardscan.model.CardScanResult.CameraNotSupported as CardScanNotSupported
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as CardScanSuccess
import tu0.DialogAction
import tu0.SmpInputFragment
import uu0.CardNumberResult
import v30.Actor
import app.kid.AlertDialogBuilder
import xu0.ScanDialogAction

internal class SmpCardScannerRequest(
    actor: Actor? = null,
    analytics: AnalyticsParameters? = null,
    cardScanEnabled: Boolean? = true
) : AbstractCardScanRequest(actor, analytics, cardScanEnabled) {
    /**
     * The result is matched against the CardScanResult cases and the cancel marker. A value of any
     * other type matches no branch and is ignored, because this `when` is a statement and needs no
     * else.
     */
    override fun onComplete(result: Any?) {
        (actor?.fragment as? SmpInputFragment)?.let { fragment ->
            when (result) {
                is CardScanSuccess -> fragment.viewModel.send(CardNumberResult(cardNum = result.cardNumber))
                is CardScanFailure -> {
                    AlertDialogBuilder(R.string.failed_to_read_card_number).apply {
                        addButton(label = fragment.getString(R.string.enter_manually), action = DialogAction(fragment, 3))
                        addButton(
                            label = fragment.getString(R.string.rescan_card),
                            action = ScanDialogAction(fragment, this@SmpCardScannerRequest, 0)
                        )
                    }.show(fragment.context)
                }
                is CardScanNotSupported -> {
                    AlertDialogBuilder(R.string.card_scan_not_supported).apply {
                        addButton(label = fragment.getString(R.string.enter_manually), action = null)
                        // The NFC check uses the application context from the holder, not the
                        // fragment's context.
                        val supported = NfcSupport.isSupported(BuildConfigHolder.appContextHolder().value)
                        // Without NFC support the label stays null, while the button is still
                        // added with the scan action.
                        val text = if (supported) fragment.getString(R.string.scan_card_with_nfc) else null
                        addButton(label = text, action = ScanDialogAction(fragment, this@SmpCardScannerRequest, 1))
                    }.show(fragment.context)
                }
                // A cancelled scan closes quietly and shows no dialog.
                CancelReason -> Unit
            }
        }
    }
}

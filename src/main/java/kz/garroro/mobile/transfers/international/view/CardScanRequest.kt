/*
 * Turns a card scan result on the transfer pick screen into view model input or a dialog. On
 * success the card number is entered with an input method chosen from the scan source; camera
 * scans also copy expiry date and holder name into the current card details. On a read failure, a
 * dialog offers manual entry, which resets input, or a rescan. When scanning is not supported, a
 * dialog offers manual entry with no action and a rescan button whose label is set only on
 * NFC-capable devices.
 */
package kz.garroro.mobile.transfers.international.view

import app.di4.ComponentHolder as BuildConfigHolder
import analytics.AnalyticsParameters
import transferinput.InputMethod
import kotlin.NoWhenBranchMatchedException
import transferpick.TransferPickView
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner as NfcSupport // chosen: isSupported, as the SMP twin of this dialog and the other scan_card_with_nfc buttons ask; no NFC isEnabled stands
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Failed as CardScanFailure
import kz.garroro.mobile.common.cardscan.model.CardScanResult.CameraNotSupported as CardScanNotSupported
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as CardScanSuccess
import actors.Actor
import actors.ActorHost
import app.kid.AlertDialogBuilder

public class CardScanRequest(
    actor: Actor? = null,
    analyticsParameters: AnalyticsParameters? = null,
    cardScanEnabled: Boolean? = true
) : AbstractCardScanRequest(actor, analyticsParameters, cardScanEnabled) {

    override fun onComplete(result: Any?) {
        // Results are ignored unless the host fragment is a TransferPickView.
        val view = (actor as ActorHost?)?.fragment as? TransferPickView ?: return
        when (result) {
            is CardScanSuccess -> {
                val viewModel = view.viewModel
                val cardScanInfo = result.cardScanInfo
                // A success without a card number changes nothing, not even the input.
                val cardNumber = cardScanInfo.cardNumber ?: return
                // Mapping depends on the scan source's enum order: ordinal 0 is NFC, 1 is camera,
                // and any other ordinal throws.
                val method = when (cardScanInfo.scanSource.ordinal) {
                    0 -> InputMethod.SCAN_CARD_NFC
                    1 -> {
                        // Details are updated before the number is entered; when cardDetails is
                        // null, null is passed on.
                        viewModel.updateCardDetails(
                            viewModel.cardDetails?.copy(
                                expiryDate = cardScanInfo.expiryDate,
                                holderName = cardScanInfo.holderName,
                            )
                        )
                        InputMethod.SCAN_CARD_CAMERA
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                viewModel.onCardNumberEntered(cardNumber, method)
            }

            is CardScanFailure -> {
                val dialog = AlertDialogBuilder(R.string.failed_to_read_card_number)
                dialog.addButton(view.getString(R.string.enter_manually)) {
                    view.viewModel.resetInput(null)
                }
                dialog.addButton(view.getString(R.string.rescan_card)) { rescan() }
                dialog.show(view.context)
            }

            is CardScanNotSupported -> {
                val dialog = AlertDialogBuilder(R.string.card_scan_not_supported)
                // Unlike the failure dialog, this manual-entry button has no action, so input is
                // not reset.
                dialog.addButton(view.getString(R.string.enter_manually), null)
                dialog.addButton(
                    if (NfcSupport.isSupported(BuildConfigHolder.component().appContext)) {
                        view.getString(R.string.scan_card_with_nfc)
                    } else null
                ) { rescan() }
                dialog.show(view.context)
            }
        }
    }
}

/*
 * Turns a card scan result into either an info dialog effect or an update of the target state.
 * Camera-unsupported and failed scans each emit a ShowInfo effect with its own tag, message and
 * buttons. A successful scan copies the card number, expiry date and holder name into the current
 * target state, along with how the card was entered.
 */
package app.transfers.viewmodel

import app.alert.AlertOptionStyle
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import cardscan.ScanResult
import app.deferred.events.ShowInfo
import kotlinx.coroutines.flow.update
import app.international.ui.RequisiteInputMethod
import app.chat.copy.ChatStateCopier

/**
 * Reacts to a card scan result: shows an error alert or fills in the scanned card data.
 */
class EmitScanErrorCoroutine(
    private val result: ScanResult,
    private val showSwitchEnabledOption: Boolean,
    private val viewModel: TransfersViewModel
) {
    suspend fun emitScanError() {
        when (result) {
            is CardScanResult.CameraNotSupported -> {
                // The settings button is offered only when showSwitchEnabledOption is true;
                // otherwise the dialog has just the enter-manually option.
                val options = if (showSwitchEnabledOption) {
                    listOf(
                        R.string.enter_manually to AlertOptionStyle.ONE,
                        R.string.settings to AlertOptionStyle.TWO
                    )
                } else {
                    listOf(R.string.enter_manually to AlertOptionStyle.ONE)
                }

                // The tag tells which dialog was shown; the last two arguments are passed
                // positionally as null and false.
                viewModel.effects.emit(
                    ShowInfo(
                        tag = "camera_not_supported",
                        messageRes = R.string.turn_on_camera_settings,
                        buttons = options,
                        null,
                        false
                    )
                )
            }

            is CardScanResult.Failed -> {
                // A failed scan always offers manual entry and retry, whatever
                // showSwitchEnabledOption is.
                viewModel.effects.emit(
                    ShowInfo(
                        tag = "scan_failed",
                        messageRes = R.string.scan_card_failed,
                        buttons = listOf(R.string.enter_manually to AlertOptionStyle.ONE, R.string.retry to AlertOptionStyle.TWO),
                        null,
                        false
                    )
                )
            }

            is CardScanResult.Succeed -> {
                // Only a camera scan maps to SCAN_CARD_CAMERA; every other scan type, not just
                // NFC, is recorded as SCAN_CARD_NFC.
                val requisiteMethod = when (result.cardScanInfo.cardScanType) {
                    CardScanType.CAMERA -> RequisiteInputMethod.SCAN_CARD_CAMERA
                    else -> RequisiteInputMethod.SCAN_CARD_NFC
                }

                // update reapplies the copy if targetState changed meanwhile, so concurrent
                // changes are not lost.
                viewModel.targetState.update { state ->
                    val card = result.cardScanInfo
                    ChatStateCopier.withNames(
                        state,
                        card.cardNumber,
                        card.expireDate,
                        card.holderName,
                        requisiteMethod
                    )
                }
            }
        }
    }
}

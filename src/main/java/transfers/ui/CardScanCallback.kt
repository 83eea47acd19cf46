/*
 * Handles card-scan results for two transfer screens, chosen by kind. Kind 0, set by the
 * predefinedResult constructor, updates a VectorSelectFragment; any other kind updates a
 * CardTransferFragment through its view model. Both paths find the screen through the actor's
 * fragment, and they return quietly when the actor is null or the fragment has another type. A
 * successful scan writes the card number and an input-method tag. It adds the expiry date and
 * holder name only for camera scans. Cancel results show dialogs instead.
 */
package transfers.ui

import cardscan.CardScanOptionsHandler
import cardscan.NfcHelper
import analytics9.Params
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.kid.AlertDialogBuilder
import app.di4.ComponentHolder
import app.transfers.ui3.DialogClickListener
import app.transfer.model3.CardInputTracker
// Chosen by the first commit's copy calls (fields in order and masks): the scanned source card is
// DomesticCard, the target with scanned expiry/name DomesticCard2, the one with a holder name GoldByCard.
import app.transfer.model3.DomesticCard as CardSourceAccount
import app.transfer.model3.DomesticCard2 as GarroroGoldByCard
import app.transfer.model3.DomesticCard
import app.transfer.model3.GoldByCard as OtherCardTarget
import app.flow.collectors.CardTransferFragment
import app.flow.collectors.CardTransferListener
import app.card.ScanCancel
import app.card.ScanCancelled
import app.cardscan.ScanOther
import scanresult.ScanResult2
import app.card.ScanSuccess
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment

class CardScanCallback : CardScanOptionsHandler {
    /**
     * 0 from the first constructor. The second constructor takes kind from its caller and always
     * passes true as predefinedResult to the superclass.
     */
    private val kind: Int

    constructor(
        actor: ActorContextElement,
        analytics: Params,
        predefinedResult: Boolean?
    ) : super(actor, analytics, predefinedResult) {
        kind = 0
    }

    constructor(
        actor: ActorContextElement,
        analytics: Params,
        kind: Int
    ) : super(actor, analytics, true) {
        this.kind = kind
    }

    /**
     * result is cast with as, so a value that is not a ScanResult2 throws ClassCastException.
     */
    override fun onResult(result: Any) {
        if (kind == 0) {
            val scanResult = result as ScanResult2
            val actor = this.actor
            val screen = if (actor != null) {
                (actor as ActivityTaskScheduler).fragment
            } else {
                null
            }
            val step = screen as? VectorSelectFragment ?: return

            when (scanResult) {
                is ScanSuccess -> {
                    val transferState = step.transferState
                    // These flags are set before any account changes. With a null transferState
                    // they are skipped, as are the OtherCardTarget and source updates, but a
                    // GarroroGoldByCard target still reaches onTargetAccountChanged.
                    transferState?.scanned = true
                    transferState?.scanning = false

                    val card = scanResult.card
                    val isCamera = card.cardScanType == CardScanType.CAMERA

                    val targetAccount = step.getTargetAccount()
                    if (targetAccount != null) {
                        val number = card.cardNumber

                        // The long string becomes the account's requisiteInputMethod and the short
                        // one goes into transferState.source. For example, an NFC scan stores
                        // "nfc" on the state and "scan-card-nfc" on the account. The state's
                        // source is only written when a target account exists.
                        val source = if (isCamera) {
                            transferState?.source = "camera"
                            "scan-card-camera"
                        } else {
                            transferState?.source = "nfc"
                            "scan-card-nfc"
                        }

                        if (targetAccount is GarroroGoldByCard) {
                            // A camera scan fills the expiry date and embossed name from the card;
                            // an NFC scan sets both to null.
                            val updatedAccount = targetAccount.copy(
                                requisiteInputMethod = source,
                                cardNumber = number,
                                scannedExpDate = if (isCamera) card.expireDate else null,
                                scannedEmbossedName = if (isCamera) card.holderName else null
                            )
                            // Target changes on GarroroGoldByCard go through the step handler, while
                            // OtherCardTarget is set straight on the transfer state.
                            step.onTargetAccountChanged(updatedAccount, true)
                        } else if (targetAccount is OtherCardTarget) {
                            // cardHolderName is reset to null, so no name entered before the scan
                            // stays paired with the scanned number.
                            val updatedAccount = targetAccount.copy(
                                cardNumber = number,
                                cardHolderName = null,
                                requisiteInputMethod = source
                            )
                            step.transferState?.chooseDestination(updatedAccount, true)
                        }
                    }

                    // The source is updated apart from the target, so one scan can fill both when
                    // both are card accounts.
                    val sourceAccount = step.getSourceAccount()
                    if (sourceAccount != null && sourceAccount is CardSourceAccount) {
                        // This when has no else branch, so a new CardScanType value will not
                        // compile until a tag is added here.
                        val sourceTag = when (card.cardScanType) {
                            CardScanType.NFC -> "scan-card-nfc"
                            CardScanType.CAMERA -> "scan-card-camera"
                        }
                        val currentState = step.transferState
                        if (currentState != null) {
                            val expDate = card.expireDate
                            // The camera expiry goes into both cardExpireDate and scannedExpDate.
                            // With NFC, both become null and any expiry already on the source is
                            // overwritten.
                            val updatedSource = sourceAccount.copy(
                                requisiteInputMethod = sourceTag,
                                cardNumber = card.cardNumber,
                                cardExpireDate = if (isCamera) expDate else null,
                                scannedExpDate = if (isCamera) expDate else null,
                                scannedEmbossedName = if (isCamera) card.holderName else null
                            )
                            currentState.chooseSourceAccount(updatedSource, true)
                        }
                    }
                }

                is ScanCancel -> {
                    // Both cancel kinds post a DialogActionProvider through the actor instead of
                    // acting right away; the two differ only in the last argument, 0 or 1.
                    if (actor != null) {
                        (actor as ActivityTaskScheduler).postTask(DialogActionProvider(step, this, 0))
                    }
                }

                is ScanCancelled -> {
                    if (actor != null) {
                        (actor as ActivityTaskScheduler).postTask(DialogActionProvider(step, this, 1))
                    }
                }

                is ScanOther -> {
                }
            }
        } else {
            val scanResult2 = result as ScanResult2
            val actor = this.actor
            val screen = if (actor != null) {
                (actor as ActivityTaskScheduler).fragment
            } else {
                null
            }
            val step = screen as? CardTransferFragment ?: return

            if (scanResult2 is ScanSuccess) {
                val viewModel = step.viewModel
                val card = scanResult2.card
                val cardNumber = card.cardNumber

                // A scan with no card number changes nothing, not even the camera expiry and name.
                if (cardNumber != null) {
                    val inputType = when (card.cardScanType) {
                        CardScanType.NFC -> CardInputTracker.SCAN_CARD_NFC
                        CardScanType.CAMERA -> {
                            // Only the camera scan reads the expiry date and the holder name
                            val currentCardTransfer = viewModel.cardTransfer
                            // With no current cardTransfer, null is set again, so the camera
                            // details are dropped and no transfer is created.
                            viewModel.setCardTransfer(
                                if (currentCardTransfer != null) {
                                    currentCardTransfer.copy(
                                        scannedExpDate = card.expireDate, scannedEmbossedName = card.holderName)
                                } else {
                                    null
                                }
                            )
                            CardInputTracker.SCAN_CARD_CAMERA
                        }
                    }

                    // For a camera scan the card transfer is updated first, so the scanned expiry
                    // and name are already on it when the number is submitted.
                    viewModel.submitCardNumber(cardNumber, inputType)
                }
            } else if (scanResult2 is ScanCancel) {
                // The close button uses CardTransferListener(step, 5). The second button uses
                // DialogClickListener with 0, against 1 in the ScanCancelled dialog below.
                val builder = AlertDialogBuilder(2131952169)
                builder.addButton(
                    step.getString(R.string.compose_close),
                    CardTransferListener(step, 5)
                )
                builder.addButton(
                    step.getString(R.string.get_nfc_premission),
                    DialogClickListener(step, this, 0)
                )
                builder.show(step.getContext())
            } else if (scanResult2 is ScanCancelled) {
                val builder = AlertDialogBuilder(2131951871)
                // Here the close button has no listener.
                builder.addButton(step.getString(R.string.compose_close), null)
                builder.addButton(
                    if (NfcHelper.isNfcAvailable(ComponentHolder.component().appContext)) {
                        step.getString(R.string.show_settings)
                    } else {
                        null
                    },
                    DialogClickListener(
                        step, this, 1))
                builder.show(step.getContext())
            }
        }
    }

}

package backdrop

import android.view.View
import analytics6.FennoDexEvent
import app.currency2.Currency
import app.currency2.formatCurrency
import app.list.ValuePair
import app.model16.FocusTarget
import app.transfer.model3.DomesticCard2 as CardTarget
import app.transfer.model3.GoldByCard as GoldCardTarget
import app.transfer.model3.GoldByPhone as PhoneTarget
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.qr.navigation.QrTarget
import kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog

/**
 * VectorSelectDialog's input callbacks, in the merged form the dialog builds them by. Each [kind] does
 * what its twin TransferProcessDialog's transfers.checkout.handlers.CheckoutInputHandler does for the
 * same widget callback, on this dialog's names: 0 the chosen currency (twin 7), 1 the source amount (9),
 * 2 the target amount (10), 3 the card number and 4 the CVV typed by hand (0, 1), 5 the source chosen
 * (2), 6 the target chosen (3), 7 and 8 the source and target checks (4, 6), 9 the entered amount (5),
 * 10 the message (8). Kind 11 (loadClientAvatar's lookup result, the twin's kind 11) is not written here.
 * Chosen: it returns Unit, as every widget callback it is set on does, so the first-commit assignments stand as written.
 */
class DialogCallback(@JvmField val dialog: VectorSelectDialog, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> dialog.transferData?.setCurrencyCode(input as String?)
            1 -> dialog.transferData?.setSourceAmount(input as BigDecimal)
            2 -> dialog.transferData?.setTargetAmount(input as BigDecimal)
            // The first hand edit after a scan (or of a fresh form) is logged once and marks the
            // card as typed.
            3, 4 -> if (dialog.transferData?.isManualInput == false) {
                VectorSelectDialog.logManualCardInput(dialog)
                dialog.transferData?.isManualInput = true
                dialog.transferData?.isCardScanned = false
            }

            5 -> {
                dialog.transferData?.setSourceAccount(input as SourceAccount, false)
                dialog.binding?.vectorWidget?.hideSourceError()
            }

            6 -> {
                val target = input as TargetAccount
                val focus = when (target) {
                    is CardTarget -> FocusTarget.BY_CARD
                    is GoldCardTarget -> FocusTarget.BY_CARD
                    is PhoneTarget -> FocusTarget.BY_PHONE
                    is QrTarget -> FocusTarget.BY_QR
                    else -> null
                }
                // sourceParams keeps the previous focus and targetParams the current one; the event
                // is logged only when the new focus differs from both.
                if (focus != dialog.targetParams && focus != null) {
                    if (dialog.sourceParams != focus) {
                        dialog.flow?.logger?.onResult(
                            FennoDexEvent(
                                dialog.flow?.transferAnalyticsData,
                                focus.analyticsName,
                                dialog.flow?.transferViewType,
                            ),
                        )
                    }
                    dialog.sourceParams = dialog.targetParams
                    dialog.targetParams = focus
                }
                if (focus != FocusTarget.BY_QR) {
                    dialog.applyTargetAccount(target, false)
                    dialog.binding?.vectorWidget?.hideTargetError()
                }
            }

            7 -> {
                val fieldKey = input as String?
                val (error, _) = dialog.validateSource(dialog.currentSourceAccount()) ?: return
                if (fieldKey == null || error.fieldErrors.containsKey(fieldKey)) {
                    dialog.showError(error)
                }
            }

            8 -> {
                val fieldKey = input as String?
                val target = dialog.binding?.vectorWidget?.targetAccount ?: dialog.currentTargetAccount()
                val (error, _) = dialog.validateTarget(target) ?: return
                if (fieldKey == null || error.fieldErrors.containsKey(fieldKey)) {
                    dialog.showError(error)
                }
            }

            9 -> {
                val data = input as ValuePair<*, BigDecimal>
                dialog.binding?.amountInput?.clear()
                dialog.binding?.titleView?.visibility = View.GONE
                dialog.binding?.subtitleView?.visibility = View.GONE
                dialog.transferData?.recalculateForAmount(data.second)
                if (dialog.transferData?.hasMatchingCard() == true) {
                    val limit = dialog.transferData?.getCommission() ?: return
                    val text = dialog.getString(
                        R.string.transferLimitIsGold,
                        formatCurrency(limit, dialog.currentTargetAccount()?.currency ?: Currency.KZT, false),
                    )
                    if (data.second > limit) {
                        dialog.binding?.amountInput?.setBackground(R.drawable.kz_amount_input_img_bg_error)
                        dialog.binding?.subtitleView?.visibility = View.VISIBLE
                        dialog.binding?.subtitleView?.text = text
                    } else {
                        dialog.binding?.titleView?.visibility = View.VISIBLE
                        dialog.binding?.titleView?.text = text
                    }
                }
            }

            10 -> dialog.transferData?.setNote(input as String)
        }
    }
}

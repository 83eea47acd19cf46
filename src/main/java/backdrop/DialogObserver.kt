/*
 * Updates VectorSelectDialog's views each time the selection it observes delivers a value, and the
 * kind fixed at construction picks the branch. The binding is read once per value, and every view
 * access is null-safe. If the binding has been released, the view updates do nothing, but the
 * dialog's bind methods are still called. The value is cast for each kind, so a kind registered on
 * a selection of another type throws ClassCastException. Kinds 2 and 4 cast to a non-null
 * AmountCurrency, so a null value throws for them.
 */
package backdrop

import android.view.View
import app.callback3.WeakActionHandler
import app.currency2.CurrencyFormatter
import app.dispatch3.ActivityTaskScheduler
import app.kid.AlertDialogBuilder
import app.model16.Idle
import app.model16.Loading
import app.model16.Recalculated
import app.model16.Required
import app.transfer.model3.AmountCurrency
import app.transfer.model3.FeeCalculation
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import java.math.BigDecimal
import kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog

/**
 * VectorSelectDialog's observer of one of its form's selections (app.scanner.ActiveCard), in the merged
 * form the dialog builds it by: [kind] is the selection it is registered on, with the kinds its twin
 * TransferProcessDialog gives transfers.checkout.handlers.EventRepository (the same six values): 0 the
 * exchange, 1 the fee, 2 the entered amount, 3 the source, 4 the total with fee, 5 the target. Each kind
 * does what the twin's handler of that kind does, on this dialog's names.
 */
class DialogObserver(
    private val dialog: VectorSelectDialog,
    owner: ActivityTaskScheduler,
    private val kind: Int,
) : WeakActionHandler<Any?>(owner, 1) {
    override fun onSuccess(value: Any?) {
        val data = dialog.binding
        when (kind) {
            // Idle hides the rate and exchange rows and shows the plain amount container. A value
            // of any type other than Idle, Recalculated, Required or Loading changes nothing.
            0 -> if (value is Idle) {
                data?.currencyWidget?.visibility = View.GONE
                data?.dividerView?.visibility = View.GONE
                data?.captionView?.visibility = View.GONE
                data?.hintView?.visibility = View.GONE
                data?.valueView?.visibility = View.GONE
                data?.amountContainer?.visibility = View.VISIBLE
            } else if (value is Recalculated) {
                // A recalculated rate is rebuilt as a Required from its rates, currencies, rate
                // and selected rate, so both cases bind through bindMultiCurrency.
                dialog.bindMultiCurrency(
                    Required(value.exchangeRates, value.source, value.target, value.rate, value.selectedExchangeRate),
                )
                // compareTo is used instead of equals so that a zero difference of any scale, such
                // as 0.00, counts as zero and hides the value row.
                if (value.difference.compareTo(BigDecimal.ZERO) != 0) {
                    val sourceCurrency = value.source.currency
                    val total = value.sourceTotalAmount
                    data?.valueView?.text = dialog.getString(
                        transfers.common.R.string.exchange_values,
                        CurrencyFormatter.formatCurrency(total, sourceCurrency, true),
                        CurrencyFormatter.formatCurrency(value.targetTotalAmount, value.target.currency, true),
                        CurrencyFormatter.formatAmountOptionalUnit(value.rate),
                    )
                    // Kind 4 also sets this button's text, so the value delivered last decides the
                    // label.
                    data?.submitButton?.text =
                        dialog.getString(transfers.common.R.string.exchange_pay, CurrencyFormatter.formatCurrency(total, sourceCurrency, true))
                    data?.valueView?.visibility = View.VISIBLE
                } else {
                    data?.valueView?.visibility = View.GONE
                }
            } else if (value is Required) {
                dialog.bindMultiCurrency(value)
            } else if (value is Loading) {
                // While loading, only the getting-rate alert is shown on the dialog's context, and
                // the rows keep their current state.
                AlertDialogBuilder(transfers.common.R.string.transfer_getting_rate).show(dialog.context)
            }
            1 -> {
                // A null fee, or a fee total of zero or less, hides the action button and the
                // footnote. bindFee still receives the value, even when it is null.
                val fee = value as FeeCalculation?
                if (fee != null && fee.feeTotal.compareTo(BigDecimal.ZERO) > 0) {
                    data?.actionButton?.visibility = View.VISIBLE
                    data?.footnoteView?.visibility = View.VISIBLE
                } else {
                    data?.actionButton?.visibility = View.GONE
                    data?.footnoteView?.visibility = View.GONE
                }
                dialog.bindFee(fee)
            }
            2 -> {
                val amount = value as AmountCurrency
                data?.amountInput?.suffix = amount.currency.symbol
                data?.amountInput?.setFieldValue(amount.amount)
            }
            3 -> dialog.bindSourceAccount(value as SourceAccount?)
            4 -> {
                val total = value as AmountCurrency
                val amount = CurrencyFormatter.formatCurrency(total.amount, total.currency, true)
                // When the validate action has a label, its {transferAmount} placeholder is
                // replaced by the formatted total. Without a label, the exchange_pay string is
                // filled with that total instead.
                val validateAction = dialog.transferData?.data?.validateActionData
                data?.submitButton?.text = if (validateAction?.label != null) {
                    validateAction.label.replace("{transferAmount}", amount)
                } else {
                    dialog.getString(transfers.common.R.string.exchange_pay, amount)
                }
            }
            // This observer always passes null as bindTargetAccount's second argument.
            5 -> dialog.bindTargetAccount(value as TargetAccount?, null)
        }
    }
}

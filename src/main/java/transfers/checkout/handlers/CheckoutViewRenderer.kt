/*
 * Renders checkout state into a TransferProcessDialog's view binding as values arrive through
 * WeakActionHandler.onSuccess. The exchange-rate renderer hides or shows the multi-currency block
 * and builds the exchange summary. The fee renderer toggles the fee button and footnote. The
 * amount handlers fill the input and the submit label, and the account handlers pass accounts
 * straight to the dialog. Every binding access uses safe calls, so a missing binding turns the
 * view updates into no-ops while calls on the fragment itself still run.
 */
package transfers.checkout.handlers

import android.view.View
import app.callback3.WeakActionHandler
import app.currency2.CurrencyFormatter
import app.dispatch3.ActivityTaskScheduler
import app.kid.AlertDialogBuilder
import app.model16.Idle
import app.model16.ExchangeRateState as ExchangeRate
import app.model16.Loading
import app.model16.Recalculated
import app.model16.Required
import app.transfer.model3.AmountCurrency
import app.transfer.model3.FeeCalculation
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import java.math.BigDecimal

class CheckoutViewRenderer(
    private val fragment: TransferProcessDialog,
    owner: ActivityTaskScheduler
) : WeakActionHandler<ExchangeRate?>(owner, 1) {
    protected override fun onSuccess(value: ExchangeRate?) {
        // Idle hides every exchange row.
        if (value is Idle) {
            fragment.binding?.currencyWidget?.visibility = View.GONE
            fragment.binding?.dividerView?.visibility = View.GONE
            fragment.binding?.captionView?.visibility = View.GONE
            fragment.binding?.hintView?.visibility = View.GONE
            fragment.binding?.valueView?.visibility = View.GONE
            // Chosen: progressFrame is amountContainer, the frame TransferProcessDialog itself shows (with currencyWidget gone) when no exchange is set.
            fragment.binding?.amountContainer?.visibility = View.VISIBLE
        } else if (value is Recalculated) {
            val data = fragment.binding
            // A Recalculated state is rebuilt as Required so it reuses the same multi-currency
            // rendering before the totals are added.
            fragment.showMultiCurrency(
                Required(
                    value.exchangeRates,
                    value.source,
                    value.target,
                    value.rate,
                    value.selectedExchangeRate
                )
            )
            // compareTo is used rather than equals so that scale is ignored: 0.00 counts as zero,
            // and the summary is hidden when the difference is zero.
            if (value.difference.compareTo(BigDecimal.ZERO) != 0) {
                val sourceCurrency = value.source.currency
                val total = value.sourceTotalAmount

                data?.valueView?.text = fragment.getString(
                    transfers.common.R.string.exchange_values,
                    CurrencyFormatter.formatCurrency(total, sourceCurrency, true),
                    CurrencyFormatter.formatCurrency(
                        value.targetTotalAmount,
                        value.target.currency,
                        true
                    ),
                    CurrencyFormatter.formatAmountOptionalUnit(value.rate)
                )
                data?.submitButton?.text =
                    fragment.getString(transfers.common.R.string.exchange_pay, CurrencyFormatter.formatCurrency(total, sourceCurrency, true))
                data?.valueView?.visibility = View.VISIBLE
            } else {
                data?.valueView?.visibility = View.GONE
            }
        } else if (value is Required) {
            fragment.showMultiCurrency(value)
        } else if (value is Loading) {
            // Loading opens a dialog with the rate-fetching message and leaves the binding
            // untouched.
            AlertDialogBuilder(transfers.common.R.string.transfer_getting_rate).show(fragment.context)
        }
    }
}

class FeeCalculationRenderer(
    private val fragment: TransferProcessDialog,
    owner: ActivityTaskScheduler
) : WeakActionHandler<FeeCalculation?>(owner, 1) {
    protected override fun onSuccess(value: FeeCalculation?) {
        val data = fragment.binding
        // The fee row shows only for a strictly positive fee, and null or zero hides it.
        // updateAmountText runs in both branches and receives null when there is no calculation.
        if (value != null && value.feeTotal.compareTo(BigDecimal.ZERO) > 0) {
            data?.actionButton?.visibility = View.VISIBLE
            data?.footnoteView?.visibility = View.VISIBLE
            fragment.updateAmountText(value)
        } else {
            data?.actionButton?.visibility = View.GONE
            data?.footnoteView?.visibility = View.GONE
            fragment.updateAmountText(value)
        }
    }
}

class SourceAmountHandler(
    private val fragment: TransferProcessDialog,
    owner: ActivityTaskScheduler
) : WeakActionHandler<AmountCurrency>(owner, 1) {
    protected override fun onSuccess(value: AmountCurrency) {
        val data = fragment.binding
        // The currency symbol becomes the input suffix, and the raw amount is passed to the field
        // as is.
        data?.amountInput?.suffix = value.currency.symbol
        data?.amountInput?.setFieldValue(value.amount)
    }
}

class TotalAmountHandler(
    private val fragment: TransferProcessDialog,
    owner: ActivityTaskScheduler
) : WeakActionHandler<AmountCurrency>(owner, 1) {
    protected override fun onSuccess(value: AmountCurrency) {
        val amount = CurrencyFormatter.formatCurrency(value.amount, value.currency, true)
        val validateAction = fragment.transferState?.data?.validateActionData

        // A label from the validate action takes precedence: its {transferAmount} placeholder is
        // replaced by the formatted total, so "Pay {transferAmount}" becomes "Pay " followed by
        // the amount. Without a label, the exchange_pay string is used.
        val submitBtnText = if (validateAction?.label != null) validateAction.label.replace("{transferAmount}", amount)
            else fragment.getString(transfers.common.R.string.exchange_pay, amount)

        fragment.binding?.submitButton?.text = submitBtnText
    }
}

class SourceAccountHandler(
    private val fragment: TransferProcessDialog,
    owner: ActivityTaskScheduler
) : WeakActionHandler<SourceAccount?>(owner, 1) {
    protected override fun onSuccess(value: SourceAccount?) {
        fragment.setSourceAccount(value)
    }
}

class TargetAccountHandler(
    private val fragment: TransferProcessDialog,
    owner: ActivityTaskScheduler
) : WeakActionHandler<TargetAccount?>(owner, 1) {
    protected override fun onSuccess(value: TargetAccount?) {
        // The second argument is always null here.
        fragment.setTargetAccount(value, null)
    }
}

/*
 * Routes each value delivered to onSuccess to one of several VectorSelectFragment UI updates,
 * chosen by the integer kind fixed at construction. The fragment constructor pairs a fragment with
 * a kind: 0 exchange-rate state, 1 fee calculation, 2 amount input, 3 source account, 4 confirm
 * button label, 5 target account. The lambda constructor stores a function instead, and the else
 * branch casts target to a function and calls it. Every branch casts the value to the type its
 * kind expects, so a value of another type throws ClassCastException.
 */
package transfers.ui

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.callback3.WeakActionHandler
import app.currency2.CurrencyFormatter
import app.dispatch3.ActorContextElement
import app.kid.AlertDialogBuilder
import app.masking.ViewUtils
import app.model16.ExchangeRateState as ExchangeRate
import app.model16.Idle
import app.model16.Loading
import app.model16.Recalculated
import app.model16.Required
import app.transfer.model3.AmountCurrency
import app.transfer.model3.FeeCalculation
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import java.math.BigDecimal
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment

// kind picks the handler body; 6 forwards the value to a plain callback
class MessengerFragment private constructor(
    private val kind: Int,
    private val target: Any,
    actor: ActorContextElement
) : WeakActionHandler<Any?>(actor, 1) {

    /**
     * Callers must pass a kind from 0 to 5 here; any other kind reaches the else branch, which
     * would fail to cast the fragment to a function.
     */
    constructor(fragment: VectorSelectFragment, actor: ActorContextElement, kind: Int) : this(
        kind = kind,
        target = fragment,
        actor = actor
    )

    constructor(actor: ActorContextElement, action: (Any?) -> Unit) : this(
        kind = 6,
        target = action,
        actor = actor
    )

    override fun onSuccess(value: Any?) {
        val bindObject = target
        when (kind) {
            0 -> {
                // Kind 0 expects an ExchangeRateState: Idle, Recalculated, Required and Loading
                // are handled, and any other subtype changes nothing.
                val state = value as ExchangeRate
                val fragment = bindObject as VectorSelectFragment
                when (state) {
                    is Idle -> {
                        // Idle hides the currency widget, the divider and the info, balance and
                        // hint texts, and leaves only the container visible.
                        fragment.binding?.currencyWidget?.isGone = true
                        fragment.binding?.divider?.isGone = true
                        fragment.binding?.infoText?.isGone = true
                        fragment.binding?.balanceText?.isGone = true
                        fragment.binding?.hintText?.isGone = true
                        fragment.binding?.container?.isVisible = true
                    }

                    is Recalculated -> {
                        val exchangeRates = state.exchangeRates
                        val rate = state.rate
                        val selectedExchangeRate = state.selectedExchangeRate
                        val sourceAccount = state.source
                        val targetAccount = state.target
                        // A Recalculated state is rebuilt as a Required carrying the same rates
                        // and accounts, so both states are drawn by the one showExchangeRate path.
                        fragment.showExchangeRate(
                            Required(
                                exchangeRates = exchangeRates,
                                sourceCurrency = sourceAccount,
                                targetCurrency = targetAccount,
                                rate = rate,
                                selectedExchangeRate = selectedExchangeRate
                            )
                        )
                        // compareTo is used instead of equals because BigDecimal equals also
                        // compares scale: a difference of 0.00 is not equal to ZERO, but it
                        // compares as zero and so hides the hint.
                        if (state.difference.compareTo(BigDecimal.ZERO) != 0) {
                            val sourceCurrency = sourceAccount.currency
                            val source = state.sourceTotalAmount
                            val target = state.targetTotalAmount
                            // The hint shows the adjusted source total and target total, each
                            // formatted in its own account's currency, followed by the rate.
                            fragment.binding?.hintText?.text = fragment.getString(
                                R.string.confirm_alert_currency_amount_modified,
                                CurrencyFormatter.formatCurrency(
                                    value = source,
                                    currency = sourceCurrency,
                                    isIntegral = true
                                ),
                                CurrencyFormatter.formatCurrency(
                                    value = target,
                                    currency = targetAccount.currency,
                                    isIntegral = true
                                ),
                                CurrencyFormatter.formatAmountOptionalUnit(rate)
                            )
                            // The cancel button is relabelled as a confirm action showing the
                            // adjusted source total.
                            fragment.binding?.cancelButton?.text = fragment.getString(
                                R.string.transfer_process_btn_confirm_with_sum,
                                CurrencyFormatter.formatCurrency(
                                    value = source,
                                    currency = sourceCurrency,
                                    isIntegral = true
                                )
                            )
                            fragment.binding?.hintText?.isVisible = true
                        } else {
                            fragment.binding?.hintText?.isGone = true
                        }
                    }

                    is Required -> {
                        fragment.showExchangeRate(state)
                    }

                    is Loading -> {
                        // Loading only opens a dialog and leaves the current views as they are.
                        AlertDialogBuilder(R.string.common_loading).show(fragment.getContext())
                    }

                    else -> {
                    }
                }
            }

            1 -> {
                // The fee may be null: the submit and error views appear only when feeTotal is
                // strictly positive, so a null fee or a total of 0 hides them, and bindBalanceText
                // receives the fee in both cases, null included.
                val fee = value as FeeCalculation?
                val fragment = bindObject as VectorSelectFragment
                if (fee != null && fee.feeTotal > BigDecimal.ZERO) {
                    fragment.binding?.submitButton?.visibility = View.VISIBLE
                    fragment.binding?.errorText?.visibility = View.VISIBLE
                    fragment.bindBalanceText(fee)
                } else {
                    fragment.binding?.submitButton?.visibility = View.GONE
                    fragment.binding?.errorText?.visibility = View.GONE
                    fragment.bindBalanceText(fee)
                }
            }

            2 -> {
                val amountCurrency = value as AmountCurrency
                val fragment = bindObject as VectorSelectFragment
                // The currency symbol is set as the input suffix before the amount is written into
                // the field.
                fragment.binding?.amountInput?.suffix = amountCurrency.currency.symbol
                fragment.binding?.amountInput?.setFieldValue(amountCurrency.amount)
            }

            3 -> {
                val sourceAccount = value as SourceAccount
                (bindObject as VectorSelectFragment).setSourceAccountUi(sourceAccount)
            }

            4 -> {
                val amountCurrency = value as AmountCurrency
                val amount = amountCurrency.amount
                val currency = amountCurrency.currency
                val formatCurrency =
                    CurrencyFormatter.formatCurrency(value = amount, currency = currency, isIntegral = true)
                val fragment = bindObject as VectorSelectFragment
                // When the transfer state carries a label, its {transferAmount} placeholder is
                // replaced by the formatted amount; if any link of that chain is null, the
                // localized confirm-with-sum string is used instead.
                val string = fragment.transferState?.data?.validateActionData?.label?.replace(
                    oldValue = "{transferAmount}",
                    newValue = formatCurrency
                ) ?: fragment.getString(R.string.transfer_process_btn_confirm_with_sum, formatCurrency)
                fragment.binding?.cancelButton?.setText(string)
                fragment.binding?.cancelButton?.let {
                    // The content description is always built from the localized resource, never
                    // from the label, so the spoken text does not follow the visible server label.
                    ViewUtils.setContentDescriptionLocalized(
                        it,
                        String.format(
                            fragment.getString(R.string.transfer_process_btn_confirm_with_sum),
                            CurrencyFormatter.formatCurrency(
                                value = amountCurrency.amount,
                                currency = amountCurrency.currency,
                                isIntegral = true
                            )
                        )
                    )
                }
            }

            5 -> {
                val targetAccount = value as TargetAccount
                (bindObject as VectorSelectFragment).setTargetAccountUi(targetAccount)
            }

            else -> {
                (bindObject as ((Any?) -> Unit)).invoke(value)
            }
        }
    }
}

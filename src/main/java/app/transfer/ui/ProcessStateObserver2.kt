/*
 * Reacts to state updates for the transfer screen, with mode choosing what the incoming value is
 * and which part of the screen it drives. Mode 0 handles exchange-rate states, 1 the fee, 2 the
 * entered amount, 3 the source account, 4 the submit button label, and every other mode the target
 * account. The value arrives untyped and is cast for each mode, so a value of the wrong type for
 * its mode throws. View changes go through the screen's nullable binding, so they are skipped
 * while no binding exists.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import android.view.View
import accessibility.setAccessibilityLabel
import app.alert.AlertBuilder
import alerts.applyError
import app.callback3.WeakActionHandler
import app.context.ContextUtils
import app.currency2.CurrencyFormatter
import app.design.DsDescriptionAlignment
import app.dispatch3.ActorContextElement
import app.transfer.model3.AmountCurrency
import app.transfer.model3.FeeCalculation
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.model16.ExchangeRateState
import app.model16.Idle
import app.model16.Loading
import app.model16.Recalculated
import app.model16.Required
import screen.showAlertDialog
import extensions.hide
import inputsum.state.ActionType
import java.math.BigDecimal

class ProcessStateObserver2(
    val process: TransferProcessFragment,
    viewModel: ActorContextElement,
    val mode: Int
) : WeakActionHandler<Any?>(viewModel, 1) {

    override fun onSuccess(state: Any?) {
        when(mode) {
            0 -> {
                val state = state as ExchangeRateState
                when {
                    state is Idle -> {
                        // Idle turns currency conversion off: the helper, the button description
                        // and the multi-currency field are hidden and only the plain amount field
                        // stays visible.
                        process.binding?.dsMultiCurrencyAmount?.setHelperType(ActionType.NONE)
                        process.binding?.helperText?.visibility = View.GONE
                        process.binding?.buttonBar?.setHasDescription(false)
                        process.binding?.dsMultiCurrencyAmount?.visibility = View.GONE
                        process.binding?.dsAmount?.visibility = View.VISIBLE
                    }
                    state is Recalculated -> {
                        val difference = state.difference
                        val rate = state.rate
                        val exchangeRates = state.exchangeRates
                        val selectedExchangeRate = state.selectedExchangeRate
                        val sourceTotalAmount = state.sourceTotalAmount
                        val targetTotalAmount = state.targetTotalAmount
                        val sourceAccount = state.source
                        val targetAccount = state.target

                        // The recalculated rates are re-wrapped as a Required state, so the same
                        // binding used for the Required case fills the rate views.
                        process.bindExchangeRate(
                            Required(
                                exchangeRates = exchangeRates,
                                sourceCurrency = sourceAccount,
                                targetCurrency = targetAccount,
                                rate = rate,
                                selectedExchangeRate = selectedExchangeRate
                            )
                        )

                        // compareTo ignores scale, so a difference of 0.00 counts as zero and
                        // hides the description, where equals would not.
                        if (difference.compareTo(BigDecimal.ZERO) != 0) {
                            process.binding?.buttonBar?.setHasDescription(true)
                            // Both totals are formatted with isIntegral set and reused in the
                            // description text and the submit button label.
                            val sourceAmount = CurrencyFormatter.formatCurrency(
                                value = sourceTotalAmount,
                                currency = sourceAccount.currency,
                                isIntegral = true
                            )
                            val targetAmount = CurrencyFormatter.formatCurrency(
                                value = targetTotalAmount,
                                currency = targetAccount.currency,
                                isIntegral = true
                            )
                            // This shadows the raw rate; the formatted string, with ₸ as its unit,
                            // is used only in the description.
                            val rate = CurrencyFormatter.formatAmountOptionalUnit(
                                amount = rate,
                                unit = "₸",
                                currencySpaceCount = 2
                            )

                            process.binding?.buttonBar?.setDescriptionText(
                                process.getString(R.string.dc_transfer_multiple_currencies_buy,
                                    sourceAmount, targetAmount, rate)
                            )

                            process.binding?.dsBtnSubmit?.text = process.getString(R.string.dc_transfer_confirm_button_text, sourceAmount)

                            process.binding?.buttonBar?.setDescriptionAlignment(DsDescriptionAlignment.CENTER)
                        } else {
                            process.binding?.buttonBar?.setHasDescription(false)
                        }
                    }
                    state is Required -> {
                        // A Required state only binds the rate views; the button bar description
                        // is left as it was.
                        process.bindExchangeRate(state)
                    }
                    state is Loading -> {
                        val alert = AlertBuilder().apply {
                            applyError(
                                error = AsyncError(
                                    type = ErrorType.SYSTEM,
                                    title = (ContextUtils.context as Context)
                                        .getString(R.string.common_technical_issue_dialog_title)
                                ),
                                context = process.requireContext(),
                                cancelable = true
                            )
                        }

                        val dialog = alert.build("errorDsAlert")
                        dialog.showAlertDialog(process.childFragmentManager)
                    }

                }
            }
            3 -> {
                val account = state as SourceAccount
                process.setSourceAccountView(account)
            }
            1 -> {
                // A null fee or a total of zero or less hides the action button and link text; for
                // example, feeTotal 0 hides them and 150 shows them. bindFee is called in every
                // case, with null passed through.
                val fee = state as FeeCalculation?
                if (fee == null || fee.feeTotal <= BigDecimal.ZERO) {
                    process.binding?.actionButton?.visibility = View.GONE
                    process.binding?.linkText?.visibility = View.GONE
                } else {
                    process.binding?.actionButton?.visibility = View.VISIBLE
                    process.binding?.linkText?.visibility = View.VISIBLE
                }

                process.bindFee(
                    fee = fee
                )

            }
            2 -> {
                val amountCurrency = state as AmountCurrency
                val currencySymbol = amountCurrency.currency.symbol
                when(currencySymbol) {
                    // Without a currency symbol, neither the suffix nor the amount field is
                    // updated.
                    null -> {}
                    else -> {
                        process.binding?.dsAmount?.suffix = currencySymbol
                        val amount = amountCurrency.amount
                        process.binding?.dsAmount?.value = amount

                        // The purpose informer and dropdown depend on the minimum from the
                        // transfer purpose data; with no minimum, their visibility is left
                        // untouched.
                        val minLimit = process.transferState?.data?.transferPurposeData?.minAmount
                        when {
                            minLimit != null -> {
                                // The minimum is inclusive: with minAmount 1000, an amount of 1000
                                // shows the purpose controls and 999.99 hides them.
                                if (amount.compareTo(minLimit) >= 0) {
                                    process.showPurposeInformer()
                                    process.showPurposeDropdown()
                                } else {
                                    process.binding?.dsInformerAmount?.hide()
                                    process.binding?.dsDropdownPurpose?.hide()
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                val amountCurrency = state as AmountCurrency
                val amount = amountCurrency.amount
                val currency = amountCurrency.currency
                val formattedAmount = CurrencyFormatter.formatCurrency(amount, currency, true)
                // A label from the validate action data has its {transferAmount} placeholder
                // replaced by the formatted amount; only when that label is missing does the
                // confirm string resource format the amount instead.
                val buttonLabel = process.transferState?.data?.validateActionData?.label?.replace("{transferAmount}", formattedAmount)
                    ?: process.getString(R.string.dc_transfer_confirm_button_text, formattedAmount)
                process.binding?.dsBtnSubmit?.text = buttonLabel
                // The confirm resource is read unformatted and used as a format pattern, so the
                // accessibility label carries the amount even when the visible text came from the
                // validate action label.
                val description = process.getString(R.string.dc_transfer_confirm_button_text)
                process.binding?.dsBtnSubmit?.setAccessibilityLabel(String.format(description, CurrencyFormatter.formatCurrency(amount, currency, true)))
            }
            else -> {
                // Any mode other than 0 to 4 treats the value as the target account.
                val account = state as TargetAccount
                process.setTargetAccountView(account)
            }
        }
    }
}

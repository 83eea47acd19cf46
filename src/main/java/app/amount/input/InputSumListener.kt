/*
 * Listens to amount-field text and turns any value that parses as a decimal into an intent for the
 * fragment's view model. The field's hint and error state are then cleared on every call, whether
 * or not the text parsed.
 */
package app.amount.input

import app.currency2.Currency
import payments.transfer.events.AmountEntered
import payments.transfer.events.AmountUpdated
import inputsum.state.InputState
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum
import app.payment.util.AmountUiModel
import app.util.date.toBigDecimal
import app.widgets.binding.WidgetBinding

class InputSumListener(

    private val binding: WidgetBinding,

    private val fragment: OwnTransferBackdropFragment,

    private val formData: AmountUiModel,

    // 0 — исходная сумма, иначе — целевая
    private val inputKind: Int,

    ) : (String) -> Unit {

    override fun invoke(amount: String) = with(binding) {

        // A string that does not parse gives null. No intent is sent, but the reset below still
        // runs.
        val amountValue = amount.toBigDecimal()

        amountValue?.let {

            when (inputKind) {

                // Kind 0 pairs the amount with the source currency. Any other kind uses the target
                // currency, or Currency.DEFAULT when that is null.
                0 -> fragment.viewModel.onIntent(

                    AmountEntered(

                        it,

                        formData.sourceAmountCurrency.currency,

                    ),

                )

                else -> fragment.viewModel.onIntent(

                    AmountUpdated(

                        it,

                        formData.targetAmountCurrency?.currency ?: Currency.DEFAULT,

                    ),

                )

            }

        }

        // Сброс состояния ошибок

        (layoutView as DsInputGroupSum).hasHint = false
        (layoutView as DsInputGroupSum).state = InputState.DEFAULT
    }

}

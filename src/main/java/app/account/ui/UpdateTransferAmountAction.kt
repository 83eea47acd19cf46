/*
 * Applies an amount-related action to the view model and republishes the amount state. A
 * Recalculated action copies its rate and amounts into the conversion data and the amount model.
 * Any other action clears the conversion data and rebuilds the model. The new state keeps a
 * validation error that is already showing.
 */
package app.account.ui

import app.flow.action.ActionBase
import app.payment.util.Recalculated
import app.transfer.state.AmountState
import app.transfer.state.ValidationErrorWithAmount
import app.transfer.validation.ConversionDetails

class UpdateTransferAmountAction(
    private val viewModel: FennoDexViewModel,
    private val action: ActionBase
) {
    suspend operator fun invoke() {
        when (action) {
            is Recalculated -> {
                viewModel.conversionData = ConversionDetails(
                    rate = action.rate,
                    targetAmount = action.target.amount
                )
                // Calling copy on a null model gives null, so a recalculation that arrives before
                // any model exists leaves the model null.
                viewModel.amountModelState = viewModel.amountModelState?.copy(
                    sourceAmountCurrency = action.source,
                    targetAmountCurrency = action.target,
                    rate = action.rate,
                    differenceExchange = action.differenceExchange
                )
            }

            else -> {
                // Clearing the conversion data here means a stale rate cannot outlive a
                // non-recalculation action.
                viewModel.conversionData = null
                viewModel.amountModelState = viewModel.buildAmountModel(

                )
            }
        }
        val amountState = viewModel.uiAmountState.value
        // A validation error already on screen is kept, and only its amount model is replaced.
        viewModel.uiAmountState.emit(if (amountState is ValidationErrorWithAmount) {
            ValidationErrorWithAmount(
                validationError = amountState.validationError,
                amountUiModel = viewModel.amountModelState
            )
        } else {
            // A null model is replaced by a fresh build, so AmountState always receives a model.
            AmountState(viewModel.amountModelState ?: viewModel.buildAmountModel())
        })
    }
}

/*
 * Emits the given error on the amount state flow, paired with the view model's current amount
 * model, which may be null.
 */
package app.account.ui

import app.error2.ErrorInfo
import app.transfer.state.ValidationErrorWithAmount

class PublishCurrentStateAction(
    private val viewModel: FennoDexViewModel,
    private val error: ErrorInfo
) {
    suspend operator fun invoke() {
        viewModel.uiAmountState.emit(
            ValidationErrorWithAmount(
                validationError = error, amountUiModel = viewModel.amountModelState
            )
        )
    }
}

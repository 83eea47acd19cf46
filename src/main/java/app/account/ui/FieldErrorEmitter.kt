/*
 * Sends a field-level validation error to the amount UI flow. The error is paired with the amount
 * model state as it is read at emit time.
 */
package app.account.ui

import app.error2.ErrorInfo
import app.transfer.state.ValidationErrorWithAmount

class FieldErrorEmitter(
    private val viewModel: FennoDexViewModel,
    private val fieldError: ErrorInfo
) {
    suspend fun emit() {
        viewModel.uiAmountState.emit(
            ValidationErrorWithAmount(fieldError, viewModel.amountModelState)
        )
    }
}

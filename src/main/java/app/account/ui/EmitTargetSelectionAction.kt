/*
 * Wraps the given error in a validation error and emits it on the view model's target state flow.
 */
package app.account.ui

import app.error2.ErrorInfo
import app.transfer.state.ValidationError

class EmitTargetSelectionAction(
    private val viewModel: FennoDexViewModel,
    private val error: ErrorInfo
) {
    suspend operator fun invoke() {
        viewModel.uiTargetState.emit(ValidationError(ownError = error))
    }
}

/*
 * Wraps the given error in a validation error and emits it on the target state flow, the same
 * emission EmitTargetSelectionAction makes.
 */
package app.account.ui

import app.error2.ErrorInfo
import app.transfer.state.ValidationError

class ReemitTargetSelectionAction(
    private val viewModel: FennoDexViewModel,
    private val error: ErrorInfo
) {
    suspend operator fun invoke() {
        viewModel.uiTargetState.emit(ValidationError(ownError = error))
    }
}

/*
 * Wraps the given error in an own-error state and emits it on the view model's source state flow.
 */
package app.account.ui

import app.error2.ErrorInfo
import app.transfer.state.OwnErrorState

class EmitBankSelectionAction(
    private val viewModel: FennoDexViewModel,
    private val error: ErrorInfo
) {
    suspend operator fun invoke() {
        viewModel.uiSourceState.emit(OwnErrorState(ownError = error))
    }
}

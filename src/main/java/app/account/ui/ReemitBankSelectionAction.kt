/*
 * Wraps the given error in an own-error state and emits it on the source state flow, the same
 * emission EmitBankSelectionAction makes.
 */
package app.account.ui

import app.error2.ErrorInfo
import app.transfer.state.OwnErrorState

class ReemitBankSelectionAction(
    private val viewModel: FennoDexViewModel,
    private val error: ErrorInfo
) {
    suspend operator fun invoke() {
        viewModel.uiSourceState.emit(OwnErrorState(ownError = error))
    }
}

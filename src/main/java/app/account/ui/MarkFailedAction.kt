/*
 * Finishes the flow with a FAILED entry, then emits a false flag on the confirm effect state.
 */
package app.account.ui

import app.parcel12.FlagAction
import app.transfers.redesign.EntryType

class MarkFailedAction(
    private val viewModel: FennoDexViewModel
) {
    suspend operator fun invoke() {
        viewModel.finishWithResult(EntryType.FAILED)
        viewModel.uiConfirmEffectState.emit(FlagAction(false))
    }
}

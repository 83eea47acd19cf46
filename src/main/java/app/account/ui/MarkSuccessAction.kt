/*
 * Finishes the flow with a SUCCESS entry, then emits a true flag on the confirm effect state.
 */
package app.account.ui

import app.parcel12.FlagAction
import app.transfers.redesign.EntryType

class MarkSuccessAction(
    private val viewModel: FennoDexViewModel
) {
    suspend operator fun invoke() {
        viewModel.finishWithResult(EntryType.SUCCESS)
        viewModel.uiConfirmEffectState.emit(FlagAction(true))
    }
}

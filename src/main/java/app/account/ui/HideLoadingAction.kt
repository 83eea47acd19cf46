/*
 * Emits a false flag action on the view model's confirm effect state.
 */
package app.account.ui

import app.parcel12.FlagAction

class HideLoadingAction(
    private val viewModel: FennoDexViewModel
) {
    suspend operator fun invoke() {
        viewModel.uiConfirmEffectState.emit(FlagAction(false))
    }
}

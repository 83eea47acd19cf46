/*
 * Emits a TargetAction with no error attached to the view model's confirm effect flow.
 */
package app.account.ui

import app.parcel12.TargetAction

class DismissEventEmitter(
    private val viewModel: FennoDexViewModel
) {
    suspend fun emit() {
        viewModel.uiConfirmEffectState.emit(TargetAction())
    }
}

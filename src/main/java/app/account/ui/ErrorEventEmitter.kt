/*
 * Wraps the given BaseError in a TargetAction and emits it on the view model's confirm effect
 * flow.
 */
package app.account.ui

import base.error.BaseError
import app.parcel12.TargetAction

class ErrorEventEmitter(
    private val error: BaseError,
    private val viewModel: FennoDexViewModel
) {
    suspend fun emit() {
        viewModel.uiConfirmEffectState.emit(TargetAction(error))
    }
}

/*
 * Shows an error on the confirm effect flow in one of two forms. When the error carries ext data,
 * mapValidation turns it into a bottom sheet; otherwise the error is emitted as a TargetAction
 * with a true flag.
 */
package app.account.ui

import base.error.BaseError
import app.parcel12.BottomSheetAction
import app.parcel12.TargetAction

class ErrorPopupEmitter(
    private val error: BaseError,
    private val viewModel: FennoDexViewModel
) {
    suspend fun emit() {
        val ext = error.ext
        if (ext != null) {
            viewModel.uiConfirmEffectState.emit(
                BottomSheetAction(viewModel.mapValidation(ext))
            )
        } else {
            viewModel.uiConfirmEffectState.emit(
                TargetAction(error, true)
            )
        }
    }
}

/*
 * Runs the given base error through the view model's validation mapper and emits the result as a
 * bottom sheet effect.
 */
package app.account.ui

import app.parcel12.BottomSheetParcel
import base.error.BaseErrorExt

class EmitLoadedAction(
    private val viewModel: FennoDexViewModel,
    private val error: BaseErrorExt
) {
    suspend operator fun invoke() {
        viewModel.uiEffectChannel.emit(
            BottomSheetParcel(viewModel.mapValidation(error))
        )
    }
}

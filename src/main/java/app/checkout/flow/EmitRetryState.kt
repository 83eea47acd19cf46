/*
 * Wraps a single domestic error in DomesticErrorsUiState and writes it through saveTargetState
 * with the screen's savedStateHandle.
 */
package app.checkout.flow

import app.call.status.saveTargetState
import app.currency3.DomesticError
import app.model.parcel.DomesticErrorsUiState

internal class EmitRetryState(
    private val screen: FennoDexViewModel,
    private val request: DomesticError
) {
    /**
     * Saved in secondaryState, replacing the target state.
     */
    suspend operator fun invoke() {
        screen.secondaryState.saveTargetState(
            screen.savedStateHandle,
            DomesticErrorsUiState(request)
        )
    }
}

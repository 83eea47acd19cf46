package app.checkout.flow

import app.call.status.saveAmountState
import app.currency3.DomesticError
import app.model.parcel.DomesticErrorState

internal class EmitTransferError(
    private val screen: FennoDexViewModel,
    private val request: DomesticError
) {
    /**
     * The error is saved and replaces the current amount state.
     */
    suspend operator fun invoke() {
        screen.quaternaryState.saveAmountState(
            screen.savedStateHandle,
            DomesticErrorState(request)
        )
    }
}

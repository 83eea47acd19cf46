/*
 * Stores one domestic error as saved state. The error is wrapped in a one-element DomesticErrors
 * inside a DomesticErrorsState and written to tertiaryState through saveSourceState with the
 * screen's savedStateHandle.
 */
package app.checkout.flow

import app.call.status.saveSourceState
import app.currency3.DomesticError
import app.currency3.DomesticErrors
import app.model.parcel.DomesticErrorsState

internal class EmitRequestState(
    private val screen: FennoDexViewModel,
    private val request:  DomesticError
) {
    suspend operator fun invoke() {
        val errorsList = listOf(request)
        val errors: DomesticErrors = DomesticErrors(errors = errorsList)
        val errorsState: DomesticErrorsState? = DomesticErrorsState(domesticErrors = errors)
        screen.tertiaryState.saveSourceState(screen.savedStateHandle, errorsState)
    }
}

/*
 * Puts fileName into the target account's cardNumber, stores the result as target, and saves the
 * re-read target into saved state when it is non-null.
 */
package app.checkout.flow

import app.call.status.UiHelpers
import app.model.parcel.DomesticAccountUiState
import app.ui.helpers.mapToRequestData

internal suspend fun FennoDexViewModel.updateFileNameAction(
    fileName: String
) {
    val current = getTargetAccount()?.copy(cardNumber = fileName)
    target = current
    getTargetAccount()?.let {
        UiHelpers.saveTargetState(
            tertiaryState,
            savedStateHandle,
            DomesticAccountUiState(it.mapToRequestData())
        )
    }
}

/*
 * Stores the given iban and the scanned creator on the source account, then saves that account,
 * mapped to request data, into saved state.
 */
package app.checkout.flow

import app.call.status.UiHelpers
import app.model.parcel.DomesticAccountState
import kz.garroro.mobile.common.cardscan.model.CardScanResult as ScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanResult.Succeed as ScanSuccess
import app.ui.helpers.mapToRequestData

suspend fun FennoDexViewModel.saveSourceAction(
    iban: String,
    result: ScanResult
) {
    // The cast throws ClassCastException unless result is a ScanSuccess, and a missing source
    // account leaves state null.
    val state = getSourceAccount()?.copy(
        cardNumber = iban,
        creator = (result as ScanSuccess).data.creator
    )

    source = state

    getSourceAccount()?.let {
        UiHelpers.saveSourceState(
            secondaryState,
            savedStateHandle,
            DomesticAccountState(
                it.mapToRequestData()
            )
        )
    }
}

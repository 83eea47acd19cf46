package sytarel

import app.barcode.ChargingNearbyParent
import kz.garroro.mobile.payments.main.view.subscriptions.geo.sytarel.SytaRelViewModel
import app.payment.model.State

/**
 * Emits state updates into the SytaRelViewModel.
 * Encapsulates access to the internal uiState StateFlow.
 */
class SytaRelStateEmitter(
    private val viewModel: SytaRelViewModel
) {
    /**
     * This writes straight to the view model's backing flow. Because emit suspends, the caller
     * waits until the flow accepts the state, for example by being queued or conflated.
     */
    suspend fun emit(state: State) {
        viewModel._uiState.emit(state)
    }
}

/*
 * Pushes a State into the view model's _uiState, the flow the fragment collects for rendering.
 */
package app.lorsaria

import kz.garroro.mobile.payments.main.view.subscriptions.geo.lorsaria.LorsaRiaViewModel
import app.payment.model.State

internal class LorsaRiaStateUpdater(private val viewModel: LorsaRiaViewModel) {
    suspend fun update(state: State) =
        viewModel._uiState.emit(state)
    
    
}

package app.transfers.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the view model's restorable states in its SavedStateHandle, under the keys it reads them
 * back from: kind 0 the target state, any other kind the amount state.
 */
internal class StateCollector(
    private val viewModel: TransfersViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> viewModel.savedStateHandle["kz.garroro.mobile.international_transfers.presentation.viewmodels#TargetState"] = value
            else -> viewModel.savedStateHandle["kz.garroro.mobile.international_transfers.presentation.viewmodels#AmountState"] = value
        }
    }
}

package app.payments

import app.ui.model2.SearchUiData
import kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models.PaymentSelectListViewModel
import kotlinx.coroutines.CoroutineScope

internal class CollectSearchStateAction(
    private val viewModel: PaymentSelectListViewModel,
    private val searchState: SearchUiData
) {
    /**
     * The scope is not used; the state is set straight away.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel._uiSearchState.value = searchState
    }
}

/*
 * Sets the view model's UI state flow to the given state and writes the same object into its saved
 * state under a fixed key.
 */
package app.payments

import app.form2.LabeledParcel
import kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models.PaymentSelectListViewModel

internal class CollectUiStateAction(private val viewModel: PaymentSelectListViewModel) {
    suspend operator fun invoke(uiStateFromDomain: LabeledParcel) {
        viewModel._uiStateFlow.value = uiStateFromDomain
        viewModel.savedState["kz.garroro.mobile.SelectListViewModel#UI_STATE"] = uiStateFromDomain
    }
}

/*
 * Does the same as CollectUiStateAction: updates the view model's UI state flow, then stores that
 * state in saved state under the same fixed key.
 */
package app.payments

import app.form2.LabeledParcel
import kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models.PaymentSelectListViewModel

internal class SaveUiStateAction(private val viewModel: PaymentSelectListViewModel) {
    suspend operator fun invoke(uiStateFromDomain: LabeledParcel) {
        viewModel._uiStateFlow.value = uiStateFromDomain
        viewModel.savedState["kz.garroro.mobile.SelectListViewModel#UI_STATE"] = uiStateFromDomain
    }
}

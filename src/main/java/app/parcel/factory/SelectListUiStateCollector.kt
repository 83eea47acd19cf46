/*
 * Pushes a new LabeledParcel into the view model's UI state flow, then records it in savedState
 * under the UI_STATE key.
 */
package app.parcel.factory

import app.form2.LabeledParcel
import kz.garroro.mobile.payments.process.view.SelectListViewModel

internal class SelectListUiStateCollector(private val viewModel: SelectListViewModel) {

    suspend fun collect(value: LabeledParcel) {
        // Emitting comes first; the savedState write happens only after emit returns.
        viewModel._uiStateFlow.emit(value)
        viewModel.savedState["kz.garroro.mobile.payments.process.view.SelectListViewModel#UI_STATE"] = value
    }
}

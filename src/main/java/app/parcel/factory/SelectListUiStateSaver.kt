/*
 * Publishes a LabeledParcel to the view model's UI state flow and stores it in savedState under
 * the same key that SelectListUiStateCollector uses.
 */
package app.parcel.factory

import app.form2.LabeledParcel
import kz.garroro.mobile.payments.process.view.SelectListViewModel

internal class SelectListUiStateSaver(private val viewModel: SelectListViewModel) {

    suspend fun save(value: LabeledParcel) {
        // The saved copy is written only after emit returns, so it always matches the last emitted
        // value.
        viewModel._uiStateFlow.emit(value)
        viewModel.savedState["kz.garroro.mobile.payments.process.view.SelectListViewModel#UI_STATE"] = value
    }
}

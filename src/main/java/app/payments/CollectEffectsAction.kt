/*
 * Sends one location-alert effect, built from the given select-list data and geo location, into
 * the view model's effect flow; the coroutine scope passed in is not used.
 */
package app.payments

import app.form2.SelectListData
import app.location5.ShowLocationAlert
import app.payment.model.GeoLocation
import kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models.PaymentSelectListViewModel
import kotlinx.coroutines.CoroutineScope

internal class CollectEffectsAction(
    private val viewModel: PaymentSelectListViewModel,
    private val effectsFromDomain: SelectListData,
    private val effectFrom: GeoLocation
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel._effectFlow.emit(ShowLocationAlert(effectsFromDomain, effectFrom))
    }
}

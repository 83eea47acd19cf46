/*
 * Asks the payment page's flow to load suggested options for the page's controller and this action
 * id, with a SwitchLambda over the page as the callback. When the page has no flow, no request is
 * made.
 */
package app.parcel.factory

import app.auth.session.SwitchLambda
import app.form2.SuggestedOptions
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import payments.ui.PaymentPageFragment

class SuggestedOptionsLoader(
    private val owner: PaymentPageFragment,
    private val actionId: String,
) {
    suspend fun load() {
        val flow = owner.flow ?: return
        flow.loadSuggestedOptions(
            owner.pageIndex.controllerId,
            actionId,
            SwitchLambda(9, owner, actionId) as (SuggestedOptions) -> Unit,
        )
    }
}

package paymentflow

import app.chat.thread.CheckoutEnterParamsCoroutine
import app.form.PageIndex
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

/**
 * The launch block of PaymentProcessFlow.showBillDetails: it runs [CheckoutEnterParamsCoroutine],
 * which loads the last bill of a required parameter and opens the bill details screen (the last
 * argument is the unused completion).
 */
class BillDetailsCoroutine(
    private val flow: PaymentProcessFlow,
    private val parameterId: String,
    private val pageIndex: PageIndex,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        CheckoutEnterParamsCoroutine(flow, parameterId, pageIndex)
    }
}

/*
 * Fetches the thank-you page and passes it to processActionResult for the given page; an
 * AsyncException is logged and replaced with an empty Success so the page is still processed.
 */
package app.chat.thread

import app.form.PageIndex
import app.form.PaymentFlow
import app.form2.PaymentState
import app.form2.Success
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

suspend fun ActionResultCoroutine(
    flow: PaymentFlow,
    paymentFlow: PaymentProcessFlow,
    pageIndex: PageIndex
) {
    try {
        val response = flow.fetchThankYouPage()
        paymentFlow.processActionResult(pageIndex, response)
    } catch (e: AsyncException) {
        paymentFlow.log.error(Exception("callTypAction failed: $e"))
        // The stub keeps the same page index as the normal path, so only the payload differs.
        val stub = Success(PaymentState.EMPTY)
        paymentFlow.processActionResult(pageIndex, stub)
    }
}

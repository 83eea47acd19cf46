package operations

import app.async.mapResult
import app.deferred2.AsyncOperation
import app.json.JSObject
import app.net.headers.HttpClient2
import app.payments.request.PaymentRequestBuilder
import net.jalvovia.HttpResponse2
import payments.PaymentsSdk

/**
 * The payments service's requests on one made payment, sent as the newer payments requests are: the
 * endpoint by name from the payments component's endpoint list (one that the mini-app's API configuration
 * does not list is taken from the module's service map, UrlResolver), its header names resolved by the
 * HTTP client and its own headers added, the body wrapped by PaymentRequestBuilder, and the call made by
 * the component's HttpClient2 (as the history request, HistoryHelper.fetchHistory, and the share request,
 * PaymentFlow.buildPayShareRequest, do).
 */
object PaymentOperations {

    /**
     * Cancels the payment [paymentId] (the receipt's cancel action: receipt.cancelPayment, HistoryBillDialog's
     * cancelPaymentItem). It sends what the older layer's PAYMENT_CANCEL sends, the payment's id, and, as
     * there, the answer carries nothing the callers read: the operation completes with Unit, or fails with
     * the server's error.
     */
    @JvmStatic
    fun cancelPayment(paymentId: String): AsyncOperation<Unit> {
        val component = PaymentsSdk.getComponent()
        val httpClient = component.httpClient as HttpClient2
        val endpoint = component.endpointsProvider.getEndpoints().findOrCreateEndpoint("Payment Cancel URL")
        val body = JSObject(null as String?)
        body.putString("paymentId", paymentId)
        // The endpoint's own headers win over the resolved ones, as in the history request.
        val resolved = endpoint.kspHeaders?.let { httpClient.buildHeaderMap(*it.toTypedArray()) }
        val headers = if (resolved != null) resolved + (endpoint.defaultHeaders ?: emptyMap()) else endpoint.defaultHeaders
        val request = PaymentRequestBuilder().apply {
            setUrl(endpoint.absoluteUrl)
            setBody(body)
        }.buildRequest(headers)
        return httpClient.executeAsync<HttpResponse2>(request, null).mapResult { }
    }
}

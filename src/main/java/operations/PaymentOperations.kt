package operations

import api.endpoints.EndpointListProvider
import app.async.mapResult
import app.common.TextUtils2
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

    /** How the payments history requests send their "from"/"to" dates. */
    const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Cancels the payment [paymentId] (the receipt's cancel action: receipt.cancelPayment, HistoryBillDialog's
     * cancelPaymentItem). It sends what the older layer's PAYMENT_CANCEL sends, the payment's id, and, as
     * there, the answer carries nothing the callers read: the operation completes with Unit, or fails with
     * the server's error.
     */
    @JvmStatic
    fun cancelPayment(paymentId: String): AsyncOperation<Unit> {
        val body = JSObject(null as String?)
        body.putString("paymentId", paymentId)
        return send("Payment Cancel URL", body).mapResult { }
    }

    /**
     * Sends [params] to the payments endpoint named [endpointName] and gives the raw answer: the endpoint
     * from the component's endpoint list, its header names resolved by the HTTP client with the endpoint's
     * own headers winning on a shared key, the body wrapped by PaymentRequestBuilder (as the first commit's
     * SubscriptionsLoader sends its request). The payments requests written beside the older layer's
     * (cancel, barcode, history groups and group details) all go through it.
     */
    @JvmStatic
    fun send(endpointName: String, params: JSObject): AsyncOperation<HttpResponse2> {
        val component = PaymentsSdk.getComponent()
        val httpClient = component.httpClient as HttpClient2
        val endpoint = (component.endpointProvider as EndpointListProvider)
            .getEndpointList()
            .findOrCreateEndpoint(endpointName)
        val kspHeaders = endpoint.kspHeaders?.toTypedArray()?.let { httpClient.buildHeaderMap(*it) }
        var headers = endpoint.defaultHeaders
        if (kspHeaders != null) {
            headers = kspHeaders + (headers ?: emptyMap())
        }
        val request = TextUtils2.configureAndBuild(PaymentRequestBuilder(), endpoint.absoluteUrl, params, headers)
        return httpClient.executeAsync<HttpResponse2>(request, null)
    }
}

package common

import app.async.mapResult
import app.deferred2.AsyncOperation
import app.json.JSObject
import app.net.headers.HttpClient2
import app.payment.model.PaymentMatrixData
import app.payments.request.PaymentRequestBuilder
import net.jalvovia.HttpResponse2
import payments.PaymentsSdk

/** The payments requests the redesigned receipt's barcode step (receipt.showBarcode) waits on. */
object UiHelpers {

    /**
     * The codes behind a paid bill's barcode link [barcodeUrl]: it sends what the older layer's PAY_BARCODE
     * sends (the link as "barcodeUrl") and reads the answer as a PaymentMatrixData with its reader
     * (PaymentMatrixData.factory), as the older request reads its reply. The request goes as the newer
     * payments requests go (operations.PaymentOperations, HistoryHelper.fetchHistory): the endpoint by name
     * from the payments component's endpoint list, PaymentRequestBuilder, the component's HttpClient2; the
     * answer's "data" object holds the codes, as the history request reads its answer.
     */
    @JvmStatic
    fun fetchBarcode(barcodeUrl: String): AsyncOperation<PaymentMatrixData> {
        val component = PaymentsSdk.getComponent()
        val httpClient = component.httpClient as HttpClient2
        val endpoint = component.endpointsProvider.getEndpoints().findOrCreateEndpoint("Pay Barcode URL")
        val body = JSObject(null as String?)
        body.putString("barcodeUrl", barcodeUrl)
        val resolved = endpoint.kspHeaders?.let { httpClient.buildHeaderMap(*it.toTypedArray()) }
        val headers = if (resolved != null) resolved + (endpoint.defaultHeaders ?: emptyMap()) else endpoint.defaultHeaders
        val request = PaymentRequestBuilder().apply {
            setUrl(endpoint.absoluteUrl)
            setBody(body)
        }.buildRequest(headers)
        return httpClient.executeAsync<HttpResponse2>(request, null).mapResult { response ->
            PaymentMatrixData.factory(response.body.getJSObjectOpt("data") ?: response.body) as PaymentMatrixData
        }
    }
}

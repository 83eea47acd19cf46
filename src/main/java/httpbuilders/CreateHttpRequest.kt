package httpbuilders

import app.json.JSObject
import app.payments.request.PaymentRequestBuilder
import httpapi.HttpRequest2

/**
 * The request [builder] makes for [url] with [body] and [query]: the same three steps the payment
 * controller's sendPaymentAction takes inline (url, body, then build).
 */
fun createHttpRequest(
    builder: PaymentRequestBuilder,
    url: String,
    body: JSObject,
    query: Map<String, String>?,
): HttpRequest2 {
    builder.url(url)
    builder.body(body)
    return builder.build(query)
}

package app.request

import app.common.TextUtils2
import app.json.JSObject
import app.payments.request.PaymentRequestBuilder
import httpapi.HttpRequest2

/**
 * The payments request under the name PaymentRegionCache builds it by: the same step as
 * TextUtils2.configureAndBuild (SubscriptionsLoader's form), url and body set on the builder,
 * then the request built with the headers.
 */
object RequestFactory {

    @JvmStatic
    fun create(builder: PaymentRequestBuilder, url: String, body: JSObject, headers: Map<String, String>?): HttpRequest2 =
        TextUtils2.configureAndBuild(builder, url, body, headers)
}

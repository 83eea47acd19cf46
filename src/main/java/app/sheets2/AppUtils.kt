/*
 * Holds shared helpers that build JSON-bodied HTTP requests and run them through a request
 * executor taken from an injector component, along with small view, observer and byte-array
 * utilities. Each request helper follows the same path: fill a JsonBody, look up an endpoint,
 * resolve any extra headers the endpoint names, merge them with the endpoint's own headers, build
 * the request, then execute it and map the response. The instance method depends on subclasses
 * overriding mapper and endpoint, because the base getters throw.
 */
package app.sheets2

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.async.mapResult
import httpbuilders.createHttpRequest
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.push_service.presentation.receivers.NotificationActionReceiver

abstract class AppUtils {

    open val mapper: (Any?) -> Any? get() = error("mapper is set only by the geo endpoint subclasses (LorsaRiaUrl, SytaRelUrl)")
    open val endpoint: api.config.ApiEndpoint get() = error("endpoint is set only by the geo endpoint subclasses (LorsaRiaUrl, SytaRelUrl)")

    /**
     * Sends the two arguments as the CoordX and CoordY body fields to the endpoint's url.
     * runCatching turns any throw into Result.failure instead of letting it propagate, including
     * the base getters' error, an executor failure or a failed cast.
     */
    open suspend fun fetchResponse(endpointPath: String?, httpMethod: String?): Result<Any?> {
        return runCatching {
            var extraHeaders: Map<String, String>? = null
            val body = json.JsonBody(null as String?)
            body.put("CoordX", endpointPath)
            body.put("CoordY", httpMethod)
            val headerNames = endpoint.kspHeaders
            if (headerNames != null) {
                val names = headerNames.toTypedArray()
                extraHeaders = (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).resolveHeaders(names)
            }
            var headers = endpoint.defaultHeaders
            if (extraHeaders != null) {
                // Kotlin's map plus lets the right operand win. On a duplicate key, the endpoint's
                // default header therefore replaces the resolved one. If the endpoint has no
                // defaults, the resolved map is used alone.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val builder = app.payments.request.PaymentRequestBuilder()
            builder.url(endpoint.url)
            builder.body(body)
            val request = builder.build(headers)
            val executor = paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor
            val response = executor.execute(request)
            // The response is handed to mapper, and its return value becomes the
            // success value.
            mapper(response)
        }
    }

    companion object {
        /**
         * This is a mutable, nullable field exposed to Java as a plain static field, and nothing
         * in this class assigns it.
         */
        @JvmField
        var appComponent: app.analytics2.ChatScreenBinding? = null

        @JvmStatic
        fun isZero(value: Int) = value == 0

        /**
         * Reads the resources configuration's layout direction rather than the view's own resolved
         * direction. A view set to LTR inside an RTL locale therefore still yields true.
         */
        @JvmStatic
        fun isLayoutRtl(viewGroup: ViewGroup): Boolean = viewGroup.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        @JvmStatic
        fun isEffectivelyVisible(view: View): Boolean = when (view) {
            is Button -> view.visibility == View.VISIBLE && !view.text.trim().isBlank()
            else -> view.visibility == View.VISIBLE
        }

        @JvmStatic
        fun resolveOrWait(
            resolvable: reactive.Resolvable,
            actor: owners.LifecycleActor,
            block: (values.ResolvedValue) -> reactive.Resolution,
        ): reactive.Resolution {
            // When a value is already present, block runs synchronously and its result is
            // returned. Otherwise an observer bound to actor is registered, and the holder's
            // current value is returned right away.
            val cached = resolvable.current()
            if (cached != null) return block(cached)
            val holder = reactive.Holder(0)
            resolvable.observe(actor, observers.OnceObserver(23, block, actor, holder))
            return holder.value as reactive.Resolvable
        }

        @JvmStatic
        fun fail(message: String) {
            // This returns Unit on paper but always throws, so callers still need their own return
            // or throw after it.
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun modeName(): String = when {
            isZero(0) -> "Blocking"
            isZero(1) -> "Optional"
            isZero(2) -> "Async"
            else -> "Invalid(value=0)"
        }

        @JvmStatic
        fun sendUrlRequest(url: String): reactive.AsyncResult {
            // The link API config supplies both the base URL and the endpoint path. They are
            // joined by plain string concatenation, so any separator must already be in one of
            // them.
            val binding = injection.Injector.component()
            val endpoint = (injection.Injector.component().linkApi as apiconfig.LinkApiConfig).endpoint
            val headerNames = endpoint.headerNames
            val extraHeaders: Map<String, String>? = if (headerNames != null) {
                (injection.Injector.component().requestExecutor as http.RequestExecutor).resolveHeaders(headerNames.toTypedArray())
            } else {
                null
            }
            var headers = endpoint.headers
            if (extraHeaders != null) {
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val fullUrl = (injection.Injector.component().linkApi as apiconfig.LinkApiConfig).baseUrl + endpoint.path
            val builder = requests.RequestBuilder()
            builder.version = "4.6"
            val body = json.JsonBody(null as String?)
            body.put("url", url)
            builder.body = body
            builder.headers = headers
            builder.url(fullUrl)
            val request = builder.build()
            return rxutil.SingleMapping.map((binding.requestExecutor as http.RequestExecutor).executeSingle(request, null),
                linkmappers.LinkResponseMapper(11))
        }

        @JvmStatic
        fun launchPaymentUrl(regionId: String, url: web.WebUrl): results.ResultFlow {
            // The redirect URL is stored as its string form next to the region id. Headers are
            // merged the same way as in fetchResponse before the request runs asynchronously and
            // its result is mapped.
            val body = json.JsonBody(null as String?)
            body.put("redirectUrl", url.toString())
            body.put("regionId", regionId)
            val registry = paymentdi.PaymentInjector.component().endpointRegistry.getEndpoints() // the payments endpoint list, as PaymentFlow reads its Payment Action and Pay Share URLs
            val endpoint = registry.get("Launch Payment URL")
            val headerNames = endpoint.headerNames
            val extraHeaders: Map<String, String>? = if (headerNames != null) {
                (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).resolveHeaders(headerNames.toTypedArray())
            } else {
                null
            }
            var headers = endpoint.headers
            if (extraHeaders != null) {
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val request = createHttpRequest(app.payments.request.PaymentRequestBuilder(), endpoint.url, body, headers)
            return (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).executeAsync<net.jalvovia.HttpResponse2>(request, null)
                .mapResult(paymentmappers.PaymentResponseMapper(11))
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concat(vararg arrays: ByteArray): ByteArray {
            // The first pass throws before the running total could pass Int.MAX_VALUE, so the
            // allocation size never wraps negative. For example, with total at 2,000,000,000 and a
            // next array of 200,000,000 bytes, the limit is 2,147,483,647 − 200,000,000 =
            // 1,947,483,647, which total exceeds, so it throws.
            var total = 0
            for (array in arrays) {
                if (total > Int.MAX_VALUE - array.size) throw GeneralSecurityException("exceeded size limit")
                total += array.size
            }
            val result = ByteArray(total)
            var offset = 0
            // The second pass copies the arrays in argument order at the running offset. Called
            // with no arguments, it returns an empty array.
            for (array in arrays) {
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }
            return result
        }

    }
}

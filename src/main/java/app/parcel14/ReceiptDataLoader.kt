/*
 * Fetches a receipt for a target's source URL and then shows it in a dialog. The request is a POST
 * to an endpoint resolved from the mini-app endpoint configuration. Its body is a JSON object
 * holding the URL, and its headers come from the endpoint's settings or from a default header set.
 * The response is mapped to a `Receipt` and awaited in the calling coroutine. The result is then
 * handed to `ShowReceiptDialog` on the main dispatcher.
 */
package app.parcel14

import actions.model.Failure
import actions.model.Success
import android.support.v4.media.session.ServiceHolder
import app.async.asResultResumer
import app.async.mapResult
import app.dispatch3.ActorContextElement
import app.endpoints.resolveMiniAppEndpoint
import app.flow.async.BaseActivity
import app.json.JSObject
import app.garleto.JsObjectMapper
import app.net.request.HeaderName
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import app.receipt2.Receipt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core_domain.models.async.AsyncException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class ReceiptDataLoader(
    private val receipt: ReceiptAuthTarget,
    private val activity: BaseActivity
) {

    suspend fun load() {
        val receiptUrl = receipt.source.toString()
        val services = ServiceHolder.get()
        val endpoints = ServiceHolder.get().endpoints
        val miniApp = endpoints.miniApp("ersMiniapp", "Ers Services")
        val pathResolver = endpoints.pathResolver
        // The endpoint is looked up by key in the resolved mini-app endpoints, and its absolute
        // URL becomes the request target.
        val endpointGetReceipt = resolveMiniAppEndpoint(
            miniApp,
            pathResolver::getPath,
            pathResolver::getFullPath,
        ).endpoint("Receipt Path")
        val method = HttpMethod.POST
        val url = endpointGetReceipt.absoluteUrl
        val headers = LinkedHashMap<String, String>()
        val queryParams = LinkedHashMap<String, String>()
        val state = RequestState.ACTIVE
        // When the endpoint names headers, their current values are fetched from the HTTP client
        // and merged with the endpoint params.
        val endpointHeaders = endpointGetReceipt.headerNames?.toTypedArray()?.let {
            ServiceHolder.get().httpClient.headersByName(*it)
        }
        var params = endpointGetReceipt.params
        if (endpointHeaders != null) {
            // On a duplicate key the params win, because the right-hand map of `+` overrides the
            // left. For example, a header Locale=en and a param Locale=kk yield Locale=kk.
            params = endpointHeaders + (params ?: emptyMap())
        }
        // The default header set is used only when the endpoint supplies neither header names nor
        // params.
        if (params == null) {
            params = ServiceHolder.get().httpClient.headersOf(
                HeaderName.Locale, HeaderName.RequestId, HeaderName.InstallId, HeaderName.DeviceId,
                HeaderName.PlatformType, HeaderName.PlatformVersion, HeaderName.AppVersion, HeaderName.AppBuild,
                HeaderName.DeviceModel, HeaderName.DeviceBrand, HeaderName.Token, HeaderName.TimeZone,
            )
        }
        headers.putAll(params)
        val body = JSObject(null as String?).apply {
            putNonBlankString("url", receiptUrl)
        }.toString()
        val request = HttpRequest(
            url,
            method,
            body,
            null,
            headers,
            queryParams,
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            state,
        )
        val op = services.httpClient.executeAsync<JSObject>(request, null).mapResult(JsObjectMapper(5))
        // A result that has already finished resumes the coroutine at once. Otherwise the
        // coroutine subscribes and waits. The coroutine context must carry an
        // `ActorContextElement`, or `!!` throws. A failure is rethrown as `AsyncException`.
        val responseBody = suspendCoroutine<Receipt> { continuation ->
            when (val current = op.currentResult()) {
                is Success<*> -> continuation.resume(current.data as Receipt)
                is Failure<*> -> continuation.resumeWithException(AsyncException(current.error))
                else -> op.subscribe(
                    actor = continuation.context[ActorContextElement]!!,
                    callback = continuation.asResultResumer()
                )
            }
        }
        // The dialog is created and committed on the main dispatcher because fragment transactions
        // are done on the main thread.
        withContext(Dispatchers.Main) {
            ShowReceiptDialog(responseBody, activity).show()
        }
    }

}

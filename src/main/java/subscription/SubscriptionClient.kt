package subscription

import actors.Actor
import adapters.CallbackAdapter
import app.json.JSObject
import analytics4.ResultCallback
import calls.Calls
import kz.garroro.mobile.core.network.http.HttpClient
import locator.DependencyLocator
import mappers.ResponseMapper
import operations.Operation
import operations.Promise
import operations.PromiseSource
import requests.RequestBuilder
import settings.ApiSettings
import transform.Transforms

/**
 * Sends subscription and transfer requests and observes their results on [actor].
 */
class SubscriptionClient(val actor: Actor) {

    val subscriptions = ArrayList<(app.marker2.MarkerBase) -> Any?>()

    /**
     * Sends a subscription request for the given id.
     * @param subscriptionId The subscription id sent as "id" in the body.
     * @return The operation that carries the response.
     */
    fun subscribe(subscriptionId: String): Operation {
        val dependencies = DependencyLocator.dependencies()
        val endpoint = (DependencyLocator.dependencies().apiSettings as ApiSettings).subscriptionEndpoint
        // Headers named by the endpoint come first, the endpoint's own headers override them
        val extraHeaders = endpoint.headerNames?.toTypedArray()?.let {
            (DependencyLocator.dependencies().httpClient as HttpClient).headersFor(it)
        }
        var headers = endpoint.headers
        if (extraHeaders != null) {
            // Map addition lets the right operand win, so a header present in both keeps the
            // endpoint's value; a null endpoint map adds nothing.
            headers = extraHeaders + (headers ?: emptyMap())
        }
        // The path is appended to the base URL as is, so any separating slash has to come from one
        // of the two settings.
        val url = (DependencyLocator.dependencies().apiSettings as ApiSettings).baseUrl + endpoint.path
        val builder = RequestBuilder()
        val body = JSObject(null as String?)
        body.putNonBlankString("id", subscriptionId)
        builder.jsBody = body
        builder.headers = headers
        builder.url(url)
        val request = builder.build()
        // The HTTP call is mapped through the response mapper before any observer sees it, so the
        // observer gets the mapped result.
        val operation = Transforms.map((dependencies.httpClient as HttpClient).execute(request, null), ResponseMapper(8))
        val callback = ResultCallback(5, this, subscriptionId)
        val adapter = CallbackAdapter(callback, 19)
        // Observation runs on the client's actor; the same operation is returned, so callers can
        // observe it too.
        operation.observe(actor, adapter)
        return operation
    }

    /**
     * Requests the details of a transfer.
     * @param transferId The transfer id sent in the body.
     * @return The promise completed with the result.
     */
    fun fetchTransfer(transferId: String): Promise {
        // The promise is returned right away and completed only when the callback runs, not when
        // this method returns.
        val source = PromiseSource(0)
        val dependencies = DependencyLocator.dependencies()
        val endpoint = (DependencyLocator.dependencies().apiSettings as ApiSettings).transferEndpoint
        val extraHeaders = endpoint.headerNames?.toTypedArray()?.let {
            (DependencyLocator.dependencies().httpClient as HttpClient).headersFor(it)
        }
        var headers = endpoint.headers
        if (extraHeaders != null) {
            // Same merge as in subscribe: the endpoint's own headers override any of the same name
            // fetched by header name.
            headers = extraHeaders + (headers ?: emptyMap())
        }
        val url = (DependencyLocator.dependencies().apiSettings as ApiSettings).baseUrl + endpoint.path
        val builder = RequestBuilder()
        val body = JSObject(null as String?)
        body.putNonBlankString("transferId", transferId)
        builder.jsBody = body
        builder.headers = headers
        builder.url(url)
        val request = builder.build()
        // Unlike subscribe, the response is wrapped as is and not passed through a response
        // mapper.
        val pending = Calls.wrap((dependencies.httpClient as HttpClient).execute(request, null))
        val callback = ResultCallback(4, source, this)
        pending.observe(actor, callback)
        return source.promise as Promise
    }
}

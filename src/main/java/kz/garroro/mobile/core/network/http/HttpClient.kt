/*
 * Declares the contract for sending an HttpRequest and getting an HttpResponse back as a deferred
 * result.
 */
package kz.garroro.mobile.core.network.http

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.http.model.HttpResponse

interface HttpClient{
    fun send(request: HttpRequest): DeferredResult<HttpResponse>
}

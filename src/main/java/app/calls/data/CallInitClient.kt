package app.calls.data

import app.config6.TimeoutConfigProvider
import app.json.JSObject
import app.json.StateHolder
import app.net.headers.HttpClient2
import app.network.api.ApiClient
import app.status.StatusPresenter
import http.RequestState
import httpapi.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

/**
 * The client that sets a call up before its signalling starts. app.zenrador's ResponseMapper
 * builds it from the call status presenter and the calls' timeouts, and hands it to
 * app.calls.janus.JanusCallsRepository.
 */
class CallInitClient(
    val statusPresenter: StatusPresenter,
    val timeouts: TimeoutConfigProvider,
) {

    /**
     * Posts an outgoing call's process update [payload] (app.payload.EventPayload: the call's data
     * under "data", its id as "processId") to the call init service's endpoint, with the headers
     * that endpoint names, as app.network.api.ApiClient sends a mini-app request. The wait is the
     * calls config's "requestTimeoutSec" (5 s when unset, as CallOrchestrator reads it). The reply's
     * "data" goes to [parser] (for the call's next step, StepHolder's mapper); an "error" reply
     * fails the Result with the server's error. The first commit's continuation of this function
     * (ContactSearchStateMachine) names it initCall and keeps a Function1, the parser, across the
     * request; it passes four arguments, of which the other two are not told.
     */
    suspend fun <T> initCall(payload: StateHolder, parser: (JSObject?) -> T): Result<T> = runCatching {
        val endpoint = statusPresenter.processProvider.buildCallInitServices()
        val client = statusPresenter.httpService as HttpClient2
        val headers = endpoint.kspHeaders?.let { client.buildHeaderMap(*it.toTypedArray()) }.orEmpty() +
            endpoint.defaultHeaders.orEmpty()
        val request = HttpRequest2(
            url = endpoint.absoluteUrl,
            method = HttpMethod2.POST,
            body = payload.getState().toString(),
            requestBody = null,
            headers = headers,
            queryParams = null,
            mediaType = null,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE,
        )
        val timeout = TimeoutConfigProvider.parseTimeout(timeouts.loadConfig(), "requestTimeoutSec") ?: 5.seconds
        val response = withTimeout(timeout) { client.executeSuspend(request) }
        ApiClient.parseData(response, parser)
    }
}

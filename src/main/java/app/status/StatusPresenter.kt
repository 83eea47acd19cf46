package app.status

import app.events.EventBusInitializable
import httpapi.HttpService
import javax.net.ssl.X509TrustManager
import miniapp.callservices.CallInitServiceProvider
import miniapp.callservices.UrlServiceProvider

/**
 * The calls module's request environment, registered in its container (app.zenrador.ZenraDorKey)
 * under this type: the call websocket, the call-init client and the call repository are built
 * over it, and the calls module starts and stops it with the module ([initialize] / [release]).
 * Its implementation is app.navigation3.RequestSigner (signed call headers, the trust manager,
 * the call service endpoints, the module's analytics).
 *
 * Only the members every caller agrees on are declared; the callers' other name placeholderRes
 * matches nothing the implementation has.
 */
interface StatusPresenter : EventBusInitializable {

    /**
     * The signed headers of the call websocket's request (app.calls.data.ConnectLoop): the call's
     * id and its direction's value as the connection type; RequestSigner.buildSignedHeaders.
     */
    fun buildHeaders(callId: String, callType: String): Result<Map<String, String>>

    /** The trust manager of the call websocket's TLS; RequestSigner.createTrustManager. */
    fun trustManager(): X509TrustManager

    /**
     * The call websocket's environment (RequestSigner's websocketEnvironment): the endpoint it
     * builds is the one whose header names [buildHeaders] signs, and its URL is the socket's.
     */
    val hostProvider: UrlServiceProvider

    /**
     * The environment of the call's init service (RequestSigner's processEnvironment): its built
     * endpoint is where app.calls.data.CallInitClient posts an outgoing call's process update.
     */
    val processProvider: CallInitServiceProvider

    /** The app's HTTP client that RequestSigner signs for (its httpNetworkInterface's client). */
    val httpService: HttpService

    /**
     * Registers a listener on the environment (app.calls.ui.MiniAppRegistrar adds one when the
     * call UI state is first loaded); the environment keeps it.
     */
    fun addListener(listener: () -> Unit)
}

/*
 * Sends a signed POST to a fixed url and maps the JSON reply either to data or to an
 * AsyncExceptionV2. execute stores the caller's state, buildRequest adds profile and client
 * headers, and onRequest may then adjust the builder. After that, attachBody Base64-encodes the
 * state, signs it with KeyringManager and serializes the pair. handleResponse can answer one
 * securityCheck by resending the stored state with the security info, so pendingRequest and
 * securityChecked link the request and response sides.
 */
package app.auth4

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import android.util.Base64
import app.json.JSObject
import app.json.JsonUtils
import app.json.MutableStateHolder
import app.lambda.KeyringManager
import app.net.headers.HttpClient2
import app.net.request.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestBuilder
import http.RequestState
import app.message2.ErrorScenarioParser
import app.ui.dialog.ViewUtils
import app.context.ContextUtils
import entrance2.EntranceComponentHolder
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import net.jalvovia.HttpResponse2

abstract class BaseTransport(
    protected val keyringManager: KeyringManager,
    protected val url: String
) {
    /**
     * Passed to KeyringManager.sign for every payload, so a subclass overriding it signs in
     * another request state.
     */
    open val state: RequestState = RequestState.ACTIVE

    protected var securityChecked = AtomicBoolean(false)

    /**
     * Holds the state of the latest execute call so that a securityCheck reply can resend it. If
     * it is still null at that point, the reply becomes the try-again error.
     */
    protected var pendingRequest: MutableStateHolder? = null

    open fun onRequest(requestBuilder: RequestBuilder) {}

    suspend fun execute(state: MutableStateHolder): Any? {
        pendingRequest = state
        val request = buildRequest(state)
        return performCall(request)
    }

    protected suspend fun buildRequest(state: MutableStateHolder): HttpRequest2 {
        val builder =
            RequestBuilder(url, HttpMethod2.POST).apply {
                // Headers are added in this order: profile kspHeaders (only when the auth mini
                // app, its profile and the list exist), then profile defaultHeaders or none, then
                // generated RequestId and Token headers.
                val entranceComponent = EntranceComponentHolder.component
                entranceComponent.getAuthMiniApp()?.profile?.kspHeaders?.toTypedArray()?.let {
                    this.addHeaders((EntranceComponentHolder.component.httpClient as HttpClient2).buildHeaderMap(headers = *it))
                }
                this.addHeaders(entranceComponent.getAuthMiniApp()?.profile?.defaultHeaders.orEmpty())
                this.addHeaders((EntranceComponentHolder.component.httpClient as HttpClient2).buildHeaders(HeaderName.RequestId, HeaderName.Token))
            }
        // The hook runs before attachBody, so any body a subclass sets here is overwritten by the
        // signed payload.
        onRequest(builder)
        attachBody(builder, state)
        return builder.build()
    }

    protected suspend fun attachBody(builder: RequestBuilder, state: MutableStateHolder) {
        builder.body = signPayload(encryptBody(keyringManager, state))
    }

    /**
     * Puts the SignedData state into a new JSObject with "signed" and strips every backslash from
     * the resulting text. For example, an escaped a\/b becomes a/b.
     */
    protected open suspend fun signPayload(signedData: SignedData): String =
        JSObject().apply { putJSObject(signedData.state, "signed") }.toString().removeBackslashes()

    protected suspend fun encryptBody(
        keyringManager: KeyringManager,
        state: MutableStateHolder
    ): SignedData {
        // NO_WRAP keeps the Base64 text on one line; a state of {} gives the payload e30=. The
        // signature covers the UTF-8 bytes of that Base64 text, not the raw JSON.
        val payload = Base64.encodeToString(state.state.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return SignedData(
            payload = payload,
            signature = keyringManager.sign(payload.toByteArray(Charsets.UTF_8), this.state)
        )
    }

    private suspend fun performCall(request: HttpRequest2): Any? {
        val response = (EntranceComponentHolder.component.httpClient as HttpClient2).executeSuspend(request)
        return handleResponse(response)
    }

    protected open suspend fun handleResponse(response: HttpResponse2): Any? {
        val data = when {
            // This case is tested first, so while the flag is false a securityCheck key outranks
            // data, scenario and error. The reply to the resent request becomes this call's
            // result, and the flag, now true, routes a second securityCheck to the later cases.
            response.body.has("securityCheck") && !securityChecked.get() -> {
                if (!securityChecked.get()) {
                    // process security restrictions
                    val request = pendingRequest ?: throw AsyncExceptionV2(
                        AsyncError(
                            ErrorType.SYSTEM,
                            title = ViewUtils.getString(
                                ContextUtils.appContextHolder().value as Context,
                                com.entrance.mobile.R.string.error_try_again
                            )
                        )
                    )
                    // The result of signInWithSecurityInfo is cast to a Map and handed to copyWith
                    // to build the state for the resent request.
                    val things =
                        JsonUtils.runSafely { signInWithSecurityInfo(response.body) } as Map<*, *>
                    securityChecked = AtomicBoolean(true)
                    execute(request.copyWith(things))
                } else {
                    response.body.getJSObject("data")
                }
            }

            // A body with data returns it even when scenario or error keys are also present.
            response.body.has("data") -> response.body.getJSObject("data")
            // A scenario is returned to the caller as an exception that carries the list of
            // scenario items.
            // The steps are the "scenario" array read by ErrorScenarioParser, the step type EntranceFlow and ElveRaFlow run.
            response.body.has("scenario") -> {
                throw AsyncExceptionV2(
                    details = JsonUtils.runSafely { response.body.getObjectArray("scenario", ErrorScenarioParser) } as List<ErrorScenarioParser>
                )
            }

            response.body.has("error") -> throw AsyncExceptionV2(
                JsonUtils.runSafely { response.body.getObject("error", AsyncError.PARSER) } as AsyncError
            )

            // Status codes are read only for replies not served from cache; a cached reply with
            // none of the keys above yields null.
            !response.fromCache -> {
                when {
                    // Order matters here: 408 and 401 are tested before the 400..499 range. So 404
                    // gives WRONG_TRANSPORT_ID, 408 gives the timeout error, and 200 or 500
                    // without known keys give the try-again error.
                    response.statusCode == 408 -> throw AsyncExceptionV2(
                        AsyncError(
                            ErrorType.SYSTEM,
                            "#TIMEOUT",
                            title = ViewUtils.getString(
                                ContextUtils.appContextHolder().value as Context,
                                com.entrance.mobile.R.string.error_connection_timeout
                            )
                        )
                    )

                    response.statusCode == 401 -> throw AsyncExceptionV2(
                        AsyncError(
                            code = "AUTH_REQUIRED"
                        )
                    )

                    response.statusCode in 400..499 -> throw AsyncExceptionV2(
                        AsyncError(
                            code = "WRONG_TRANSPORT_ID"
                        )
                    )

                    else -> {
                        throw AsyncExceptionV2(
                            AsyncError(
                                ErrorType.SYSTEM,
                                title = ViewUtils.getString(
                                    ContextUtils.appContextHolder().value as Context,
                                    com.entrance.mobile.R.string.error_try_again
                                )
                            )
                        )
                    }
                }
            }

            else -> null
        }
        return data
    }

    companion object {
        fun String.removeBackslashes(): String = replace("\\", "")
    }
}

/*
 * Executes one HttpRequest2 through OkHttp and turns the outcome into a Result: Success carrying
 * parsed data, or Failure carrying an AsyncError or an app notification built from the server's
 * "error" object. ApiRequestCall borrows request building, logging, context and session handling
 * from its HttpClient2 and sends the call through FirebasePerfOkHttpClient. It then branches on
 * HTTP method, then on status, then on which keys the JSON body holds. Exceptions raised while
 * sending or reading are mapped to localized timeout, network or generic errors, and the finally
 * block shuts down the executor of the optional dispatcher client on every exit.
 */
package app.net.headers

import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.di13.DebugFlags
import app.json.JSObject
import app.mapping.JsonModelMapper
import api.Conversation
import helpers.AppHelpers.Companion.toAppNotification
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import net.jalvovia.HttpResponse2
import okhttp3.OkHttpClient
import okhttp3.Response
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A non-null dispatcher replaces client.okHttpClient for this call only, and its executor is shut
 * down when invoke finishes.
 */
class ApiRequestCall(
    private val client: HttpClient2,
    private val request: HttpRequest2,
    private val dispatcher: OkHttpClient?,
    private val locale: String
) {
    /**
     * The result type is Result<*> because POST success wraps whatever readJsonResponse returns,
     * while GET success wraps an HttpResponse2.
     */
    suspend operator fun invoke(): Result<*> {
        // URL, method and context are captured before the try so the catch block can still log and
        // localize with them.
        val targetUrl = request.url
        val requestMethod = request.method
        val targetContext = client.context
        val appDeps = client.depsProvider


        try {
            val loggedRequest = client.buildRequest(request)
            client.requestLogger.logRequest(loggedRequest)
            // The per-call client is used when given; otherwise the shared client held by
            // HttpClient2 is used.
            val httpClient = dispatcher ?: client.okHttpClient
            val req = client.buildRequest(request)

            // Отправляем и получаем сразу родной okhttp3.Response
            val response2: Response = FirebasePerfOkHttpClient.execute(
                httpClient.newCall(req)
            )

            // use closes the response and its body on every branch, including when parsing throws,
            // in which case control falls to the catch block.
            return response2.use {
                val responseHeaders = response2.headers.toMap()
                val body = response2.body
                val statusCode = response2.code
                val successful = response2.isSuccessful

                // Response headers reach only the POST success branch; GET results carry
                // none.
                when (requestMethod) {
                    HttpMethod2.POST -> {
                        if (successful) {
                            // readJsonResponse reads the body from response2 itself, so the body
                            // stream must not be consumed before this call.
                            val data = HttpClient2.readJsonResponse(
                                response2,
                                responseHeaders
                            )
                            Success(data)
                        } else {
                            // On a failed POST the body text is parsed as JSON and its "error"
                            // object becomes an app notification carrying the HTTP status;
                            // bodyJson is null when there is no body.
                            val bodyJson = body?.byteStream()?.bufferedReader()?.use { it.readText() }
                            val obj = JSObject(bodyJson)
                                .getObject("error", JsonModelMapper(8) as (JSObject) -> Conversation)
                                .toAppNotification(statusCode, targetContext)
                            Failure(obj)
                        }
                    }

                    HttpMethod2.GET -> {
                        // The GET body is read and parsed once, before the status check, because
                        // both the success and the failure branches inspect its keys.
                        val rowString = body?.byteStream()?.bufferedReader()?.use { it.readText() }
                        val js = JSObject(rowString)

                        if (successful) {
                            // On a 2xx GET, a "data" key or any body without "error" becomes
                            // Success, but a body with "error" becomes Failure despite the status;
                            // for example, 200 with {"error":{...}} yields Failure.
                            when {
                                js.has("data") -> Success(
                                    HttpResponse2(
                                        statusCode,
                                        js,
                                        fromCache = successful
                                    )
                                )

                                js.has("error") -> {
                                    js.getObject("error", JsonModelMapper(8) as (JSObject) -> Conversation)
                                        .toAppNotification(statusCode, targetContext)
                                        .let { err ->
                                            if (err.code == "AUTH_REQUIRED") {
                                                // An AUTH_REQUIRED code closes the session with a
                                                // server-timeout analytics event only while
                                                // DebugFlags.isEnabled; the Failure is returned
                                                // either way.
                                                if (DebugFlags.isEnabled) {
                                                    appDeps.closeSession(
                                                        SessionCloseInfo(
                                                            AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                                                            extraInfo = mapOf(
                                                                "code" to "HttpClientErrorCode",
                                                                "url" to targetUrl,
                                                                "error" to err.code
                                                            )
                                                        )
                                                    )
                                                }
                                            }
                                            Failure(err)
                                        }
                                }

                                else -> Success(
                                    HttpResponse2(
                                        statusCode,
                                        js,
                                        fromCache = successful
                                    )
                                )
                            }
                        } else {
                            // A non-2xx GET without an "error" object becomes the #CANCELED error
                            // for 401 and a default AsyncError for any other status; for example,
                            // 500 with body {} yields AsyncError().
                            if (!js.has("error")) {
                                // The session close for a bare 401 records the
                                // HttpClientUnauthorized code and has no error entry, unlike the
                                // AUTH_REQUIRED path.
                                if (statusCode == 401) {
                                    if (DebugFlags.isEnabled) {
                                        appDeps.closeSession(
                                            SessionCloseInfo(
                                                AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                                                extraInfo = mapOf(
                                                    "code" to "HttpClientUnauthorized",
                                                    "url" to targetUrl
                                                )
                                            )
                                        )
                                    }
                                    // Without a context the message falls back to the hardcoded
                                    // literal instead of the localized resource.
                                    AsyncError(
                                        ErrorType.SYSTEM,
                                        "#CANCELED",
                                        targetContext?.let { localizedString(2131952075, it, locale) } ?: "Запрос отменен!"
                                    ).let { Failure(it) }
                                } else {
                                    AsyncError()
                                        .let { Failure(it) }
                                }
                            } else {
                                // A non-2xx GET that does carry an "error" object goes through the
                                // same mapping and AUTH_REQUIRED session handling as the 2xx error
                                // case above.
                                js.getObject("error", JsonModelMapper(8) as (JSObject) -> Conversation)
                                    .toAppNotification(statusCode, targetContext)
                                    .let { err ->
                                        if (err.code == "AUTH_REQUIRED") {
                                            if (DebugFlags.isEnabled) {
                                                appDeps.closeSession(
                                                    SessionCloseInfo(
                                                        AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                                                        extraInfo = mapOf(
                                                            "code" to "HttpClientErrorCode",
                                                            "url" to targetUrl,
                                                            "error" to err.code
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                        Failure(err)
                                    }
                            }
                        }
                    }

                    else -> {
                        // Any method other than POST or GET is still executed, but its response is
                        // not read and a default AsyncError is returned.
                        AsyncError()
                            .let { Failure(it) }
                    }
                }
            }
        } catch (e: Exception) {
            // Both the failing request and the exception are logged before the exception is mapped
            // to an error.
            HttpClient2.logHttpError(client, targetUrl, requestMethod)
            client.logger.onError(e)
            // Exception type picks the error: timeout first, then unknown host or socket failures
            // as network unavailable, and anything else as generic.
            return when {
                e is SocketTimeoutException -> {
                    AsyncError(ErrorType.SYSTEM, "#TIMEOUT", localizedString(2131952076, targetContext, locale))
                }

                e is UnknownHostException || e is SocketException -> {
                    // Only the network error carries a second localized string after its title.
                    AsyncError(
                        ErrorType.SYSTEM,
                        "#NETWORK_UNAVAILABLE",
                        localizedString(2131952614, targetContext, locale),
                        localizedString(2131952265, targetContext, locale)
                    )
                }

                else -> {
                    // The generic error sets only its title, falling back to a hardcoded literal
                    // when there is no context.
                    AsyncError(
                        ErrorType.SYSTEM,
                        title = targetContext?.let { localizedString(2131952066, it, locale) }
                            ?: "Пожалуйста, повторите позднее."
                    )
                }
            }.let { Failure<Nothing>(it) }
        } finally {
            // Shutdown runs on every exit; any exception it throws is logged rather than rethrown,
            // so it cannot replace the Result already being returned.
            runCatching { dispatcher?.dispatcher?.executorService?.shutdown() }
                .exceptionOrNull()
                ?.let { client.logger.onError(it) }
        }
    }
}

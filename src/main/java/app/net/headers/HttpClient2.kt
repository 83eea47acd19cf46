/*
 * Sends the app's HTTP calls through one configured OkHttp client and turns every outcome,
 * failures included, into an HttpResponse2 with a JSObject body. execute runs a call on the
 * calling thread; executeAsync and executeWithTimeouts hand the request to ApiRequestCall on the
 * IO dispatcher inside the class's own scope, and executeSuspend hands it to SuspendSendTask. On
 * the blocking path, buildRequest maps the HttpMethod2 ordinal to GET, POST or DELETE and attaches
 * headers whose values buildHeaderMap resolves from device, session and network state at the
 * moment of the call. One of the companion readers, again picked by the method ordinal, reads the
 * response, and exceptions become synthetic error bodies with status 408, 0 or 500.
 */
package app.net.headers

import android.content.Context
import android.content.res.Resources
import app.security.TicketStore
import app.sheet.CameraSupport
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.util.date.DateUtils2
import signing.DepsInterceptor
import app.network3.ComponentHolder
import actions.model.ErrorType
import httpapi.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import httpapi.HttpService
import httpconfig.ConfigHolder
import net.jalvovia.HttpResponse2
import app.json.JSObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.deferred2.AsyncOperation
import app.deferred2.DeferredResultHolder
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import logging.Loggers
import kotlin.collections.toMap as toLinkedMap
import app.network.interceptor.NetworkInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST
import session.SessionStore
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.KeyStore
import java.util.Arrays
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Builds its OkHttp client once in init and keeps it for every call; extraHeaders resolves any
 * header name that buildHeaderMap does not know, and a null function or a null result leaves that
 * header out.
 */
class HttpClient2(
    val context: Context,
    val depsProvider: DepsProvider,
    networkInterceptor: NetworkInterceptor,
    val interceptors: List<Interceptor>,
    val extraHeaders: ((String) -> String?)?
) : HttpService {

    /**
     * Read only by executeSuspend, which touches isEnabled before each suspend call.
     */
    val networkState = ConfigHolder(context)
    val logger = Loggers.of(this)
    val requestLogger = RequestLogger(logger)
    val okHttpClient: OkHttpClient
    /**
     * Runs executeAsync work; because it uses a SupervisorJob, one failed launch does not cancel
     * the others.
     */
    val scope: CoroutineScope

    companion object {

        /**
         * Logs only the url and method, not the exception, so the cause is not recorded here.
         */
        @JvmStatic
        fun logHttpError(client: HttpClient2, url: String, method: HttpMethod2) {
            client.logger.logError("🔴 HTTP error: url = $url, method = $method")
        }

        /**
         * The default content type for a POST whose request gives a body string but no mediaType.
         */
        @JvmField
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()

        /**
         * Reads the whole body into memory as UTF-8, whatever charset the response declares, and
         * parses it into a JSObject. retryAfter takes the Cache-Control max-age, so "max-age=60"
         * gives 60, and OkHttp reports -1 when the header is absent.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readTextResponse(
            response: Response,
            headers: Map<String, String>
        ): HttpResponse2 {
            // A response without a body gives null text, which goes to the JSObject constructor
            // unchanged.
            val text = response.body?.byteStream()?.let { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader -> reader.readText() }
            }
            val json = JSObject(text)
            return HttpResponse2(
                statusCode = response.code,
                body = json,
                retryAfter = response.cacheControl.maxAgeSeconds,
                fromCache = response.isSuccessful,
                headers = headers.toLinkedMap()
            )
        }

        /**
         * Reads the body as bytes and keeps them in the result whether or not they are parsed, so
         * callers can still reach binary or non-JSON content.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readJsonResponse(
            response: Response,
            headers: Map<String, String>
        ): HttpResponse2 {
            val body = response.body
            val bytes = body?.bytes()
            // The subtype must be exactly "json": "application/json" is parsed, but
            // "application/problem+json" has the subtype "problem+json" and gets the body built
            // from null.
            val subtype = body?.contentType()?.subtype
            // only bodies declared as JSON are parsed, the raw bytes are always kept
            val json = if (subtype == "json" && bytes != null) {
                JSObject(String(bytes, Charsets.UTF_8))
            } else {
                JSObject(null as String?)
            }
            return HttpResponse2(
                response.code,
                json,
                bytes,
                response.cacheControl.maxAgeSeconds,
                response.isSuccessful,
                headers.toLinkedMap()
            )
        }

        /**
         * Reads the body exactly as readTextResponse does: the full stream as UTF-8 text, parsed
         * into a JSObject, with no raw bytes kept.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readStreamResponse(
            response: Response,
            headers: Map<String, String>
        ): HttpResponse2 {
            val text = response.body?.byteStream()?.let { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader -> reader.readText() }
            }
            val json = JSObject(text)
            return HttpResponse2(
                statusCode = response.code,
                body = json,
                retryAfter = response.cacheControl.maxAgeSeconds,
                fromCache = response.isSuccessful,
                headers = headers.toLinkedMap()
            )
        }
    }

    /**
     * Application interceptors run in the order they are added, so the three fixed ones always see
     * a request before any interceptor from the interceptors list.
     */
    init {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(networkInterceptor)
        builder.addInterceptor(DepsInterceptor(depsProvider))
        builder.addInterceptor(NetworkInterceptor(2))
        // A TrustManagerFactory initialised with a null KeyStore uses the platform's default trust
        // store.
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
        // The client is only built when the default factory yields exactly one X509TrustManager;
        // anything else throws, and construction fails.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        } else {
            builder.sslSocketFactory(TlsSocketFactory, trustManagers[0] as X509TrustManager)
            // Connect and read timeouts are both 30 s; executeWithTimeouts derives a client that
            // overrides them for one call.
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
            builder.readTimeout(30000L, TimeUnit.MILLISECONDS)
            interceptors.forEach { interceptor ->
                builder.addInterceptor(interceptor)
            }
            okHttpClient = builder.build()
            scope = CoroutineScope(SupervisorJob())
        }
    }

    fun buildHeaders(vararg headers: HeaderName): LinkedHashMap<String, String> =
        buildHeaderMap(*headers.map(HeaderName::value).toTypedArray())

    /** The default header set given as an array (the receipt request's fallback headers). */
    fun defaultHeaders(headers: Array<HeaderName>): LinkedHashMap<String, String> = buildHeaders(*headers)

    /** [buildHeaders] given the set as an array (the transfer subscription requests' default headers). */
    @JvmName("buildHeadersOf")
    fun buildHeaders(headers: Array<HeaderName>): LinkedHashMap<String, String> = buildHeaders(*headers)

    /** An endpoint's header names resolved to values, as buildHeaderMap fills them. */
    fun buildHeadersByName(headers: Array<String>): LinkedHashMap<String, String> = buildHeaderMap(*headers)

    /** An endpoint's header keys resolved to values, as buildHeaderMap fills them. */
    fun resolveHeaders(headers: Array<String>): LinkedHashMap<String, String> = buildHeaderMap(*headers)

    /** The same, under the name the app-router client (app.async.MiniappRouterClient) calls. */
    fun getHeaderValues(headers: Array<String>): LinkedHashMap<String, String> = buildHeaderMap(*headers)

    /** The named params of a personalization request (DelegatingAdapter): its header names resolved to values. */
    fun paramsFor(headers: Array<String>): LinkedHashMap<String, String> = buildHeaderMap(*headers)

    /** The default header params of a personalization request (DelegatingAdapter), as [buildHeaders] fills them. */
    fun defaultParams(vararg headers: HeaderName): LinkedHashMap<String, String> = buildHeaders(*headers)

    /**
     * Returns the requested headers in the order they were asked for; asking for a name twice
     * overwrites the same key, so a repeated X-Request-ID keeps the last UUID. Values come from
     * live state on each call. Sources that return null leave their header out, while X-Call, X-S
     * and X-G are sent as an empty string when there is no callState.
     */
    fun buildHeaderMap(vararg headers: String): LinkedHashMap<String, String> {
        val linkedMap = LinkedHashMap<String, String>()
        headers.forEach { header ->
            when (header) {
                "X-Auth" -> {
                }
                "X-Locale" -> linkedMap[header] = depsProvider.locale()
                "X-Request-ID" -> linkedMap[header] = UUID.randomUUID().toString()
                "X-Token" -> SessionStore.token()?.let { value -> linkedMap[header] = value }
                "X-Install-ID" -> linkedMap[header] = ComponentHolder.getComponent().installId
                "X-Device-ID" -> ComponentHolder.getComponent().deviceId?.let { value -> linkedMap[header] = value }
                "X-Platform-Type" -> linkedMap[header] = "ANDROID"
                "X-Platform-Ver" -> ComponentHolder.getComponent().platformVersion?.let { value -> linkedMap[header] = value }
                "X-App-Ver" -> ComponentHolder.getComponent().appVersion?.let { value -> linkedMap[header] = value }
                "X-App-Bld" -> linkedMap[header] = "731"
                "X-Device-Model" -> ComponentHolder.getComponent().deviceModel?.let { value -> linkedMap[header] = value }
                "X-Device-Brand" -> ComponentHolder.getComponent().deviceBrand?.let { value -> linkedMap[header] = value }
                "X-Emulator" -> linkedMap[header] = if (ComponentHolder.getComponent().isEmulator) "1" else "0"
                "X-FCamera" -> linkedMap[header] = CameraSupport.hasFrontCamera(depsProvider.context).toString()
                "X-Call" -> {
                    val combinedValue = depsProvider.callState?.let { it.crashReporter.value.getTitle(it.context) } ?: ""
                    linkedMap[header] = combinedValue
                }
                "X-Net-Type" -> depsProvider.networkStatus.subtypeName?.let { value -> linkedMap[header] = value }
                "X-IP" -> depsProvider.networkStatus.ipAddress?.let { value -> linkedMap[header] = value }
                "X-Operator-Code" -> depsProvider.networkStatus.operatorCode?.let { value -> linkedMap[header] = value }
                "X-Operator-Name" -> depsProvider.networkStatus.operatorName?.let { value -> linkedMap[header] = value }
                "X-Auth-Ticket" -> TicketStore.loadTicket()?.let { value -> linkedMap[header] = value }
                "X-Msg-Ver" -> linkedMap[header] = ComponentHolder.getComponent().messengerVersion.toString()
                "X-User" -> SessionStore.userId()?.let { value -> linkedMap[header] = value }
                "X-User-Type" -> linkedMap[header] = SessionStore.userType()
                "X-Region" -> {
                    // An absent region omits the header rather than sending an empty value.
                    val regionDisplayName = depsProvider.region()
                    if (regionDisplayName != null) {
                        linkedMap[header] = regionDisplayName
                    }
                }
                "X-Time-Zone" -> {
                    // Style 0 is TimeZone.SHORT and daylight is false, so the short standard-time
                    // name is sent even while daylight saving is in effect.
                    val display = TimeZone.getTimeZone(TimeZone.getDefault().id).getDisplayName(false, 0)
                    linkedMap[header] = display
                }
                "X-S" -> {
                    val combinedValue2 = depsProvider.callState?.joinTags() ?: ""
                    linkedMap[header] = combinedValue2
                }
                "X-G" -> {
                    val combinedValue3 = depsProvider.callState?.let { it.callSettings.value.getTitle(it.context) } ?: ""
                    linkedMap[header] = combinedValue3
                }
                "X-Screen-Width" -> linkedMap[header] = Resources.getSystem().displayMetrics.widthPixels.toString()
                "X-Screen-Height" -> linkedMap[header] = Resources.getSystem().displayMetrics.heightPixels.toString()
                "X-Time" -> linkedMap[header] = DateUtils2.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                "Use-Gzip" -> linkedMap[header] = "1"
                else -> {
                    // Any name not matched above falls through to the caller-supplied resolver.
                    val appendedValue2 = extraHeaders?.invoke(header)
                    if (appendedValue2 != null) {
                        linkedMap[header] = appendedValue2
                    }
                }
            }
        }
        return linkedMap
    }

    /**
     * Uses the given client when there is one (executeWithTimeouts passes a re-timed copy) and
     * otherwise the shared one. Any exception, from the call, from reading the body or from
     * closing the session, is caught and turned into a response, so this method does not throw.
     */
    @JvmOverloads fun execute(request: HttpRequest2, client: OkHttpClient? = null): HttpResponse2 {
        try {
            val response = FirebasePerfOkHttpClient.execute(
                (client ?: okHttpClient).newCall(buildRequest(request))
            )

            // use closes the response, and with it the body and connection, once the reader
            // returns or throws.
            response.use {
                // A 401 while logged in also closes the session; the 401 response is still read
                // and returned to the caller.
                if (response.code == 401 && SessionStore.isLoggedIn()) {
                    depsProvider.closeSession(
                        SessionCloseInfo(
                            reason = AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                            extraInfo = mapOf(
                                Pair("code", "HttpClientUnauthorized"),
                                Pair("url", request.url)
                            )
                        )
                    )
                }

                val headersMap = response.headers.toLinkedMap()
                // The reader is picked by the method's ordinal, the same ordinal buildRequest maps
                // to GET (0), POST (1) and DELETE (2).
                return when (request.method.ordinal) {
                    0 -> readJsonResponse(response, headersMap)
                    1 -> readStreamResponse(response, headersMap)
                    2 -> readTextResponse(response, headersMap)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        } catch (exception: Exception) {
            logHttpError(this, request.url, request.method)
            // Taken inside the catch so the error titles follow the locale current at failure
            // time.
            val language = depsProvider.locale()
            return when {
                // A SocketTimeoutException is not a SocketException, so it would otherwise fall
                // into the 500 branch; checking it first gives it its own 408 response.
                exception is SocketTimeoutException -> HttpResponse2(
                    statusCode = 408,
                    body = buildErrorBody(
                        code = "#TIMEOUT",
                        title = localizedString(R.string.web_error_request_timeout, context, language),
                        description = null
                    ),
                    fromCache = false
                )
                // An IllegalArgumentException, which OkHttp raises for a url or header it cannot
                // parse, gives status 0.
                exception is IllegalArgumentException -> HttpResponse2(
                    statusCode = 0,
                    body = buildErrorBody(
                        code = null,
                        title = localizedString(R.string.web_error_default, context, language)
                            ?: "Пожалуйста, повторите позднее.",
                        description = null
                    ),
                    fromCache = false
                )
                // Any other failure, such as an IOException while reading the body, becomes 500.
                // UnknownHostException and SocketException, including ConnectException, fall
                // through to the network-unavailable branch.
                exception !is UnknownHostException && exception !is SocketException -> HttpResponse2(
                    statusCode = 500,
                    body = buildErrorBody(
                        code = null,
                        title = localizedString(R.string.web_error_default, context, language)
                            ?: "Пожалуйста, повторите позднее.",
                        description = null
                    ),
                    fromCache = false
                )
                else -> HttpResponse2(
                    statusCode = 0,
                    body = buildErrorBody(
                        code = "#NETWORK_UNAVAILABLE",
                        title = localizedString(R.string.web_error_no_internet_server_unavailable, context, language),
                        description = localizedString(R.string.web_error_connection, context, language)
                    ),
                    fromCache = false
                )
            }
        }
    }

    // Wraps a system error as {"error": {...}}
    private fun buildErrorBody(code: String?, title: String?, description: String?): JSObject {
        // The error body always carries every key, with null or empty values, so readers find the
        // same shape each time.
        val error = JSObject(null as String?)
        error.putString("type", ErrorType.SYSTEM.value)
        error.putString("code", code)
        error.putString("title", title)
        error.putString("description", description)
        error.put("parameters", emptyMap<String, Any>())
        // putObject and putInt take the value first and the key second, the reverse of putString.
        error.putObject(null, "ext")
        error.putInt(null, "httpCode")
        error.putList("actions", null)
        error.put("analyticData", emptyMap<String, Any>())
        val body = JSObject(null as String?)
        body.putObject(error, "error")
        return body
    }

    /**
     * Converts an HttpRequest2 into an OkHttp Request: it sets the tag, method and body, then the
     * url, then the merged headers.
     */
    fun buildRequest(request: HttpRequest2): Request {
        // When the url does not parse, urlBuilder is null and any query parameters are dropped.
        val urlBuilder = request.url.toHttpUrlOrNull()?.newBuilder()

        val builder = Request.Builder()
        // The tag is stored under the Any class key, so interceptors read it back with
        // tag(Any::class.java).
        builder.tag(Any::class.java, request.tag)

        when (request.method.ordinal) {
            // Query parameters are appended only for GET; for POST and DELETE, queryParams is
            // ignored.
            0 -> {
                request.queryParams?.forEach {
                    urlBuilder?.addQueryParameter(it.key, it.value)
                }
                builder.method("GET", null)
            }
            1 -> {
                // A ready requestBody wins; otherwise the body string is sent, with an empty
                // string when it is null, under the request's media type or JSON.
                val currentBody = request.requestBody
                    ?: (request.body ?: "").toRequestBody(request.mediaType ?: JSON_MEDIA_TYPE)
                builder.post(currentBody)
            }
            2 -> {
                // DELETE is sent with an empty body.
                builder.method("DELETE", EMPTY_REQUEST)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        builder.url(urlBuilder?.build().toString())

        // Resolved header names are added first, then the request's explicit headers, so an
        // explicit value replaces the resolved one for the same key.
        val headers = HashMap<String, String>()
        headers.putAll(buildHeaders(*request.headerNames.toTypedArray()))

        request.headers?.let {
            headers.putAll(it)
        }

        headers.forEach {
            try {
                // OkHttp rejects names or values with characters that are not allowed in headers;
                // such a header is logged and skipped, and the request is still built.
                builder.addHeader(it.key, it.value)
            } catch (e: Exception) {
                Loggers.of(request).onError(e)
            }
        }

        return builder.build()
    }

    /**
     * Returns at once. The locale is read on the calling thread, and the work runs on the IO
     * dispatcher; the operation completes with whatever ApiRequestCall returns.
     */
    fun <T> executeAsync(request: HttpRequest2, client: OkHttpClient? = null): AsyncOperation<T> {
        val locale = depsProvider.locale()
        val operation = DeferredResultHolder()
        scope.launch(Dispatchers.IO) { operation.complete(ApiRequestCall(this@HttpClient2, request, client, locale).invoke()) }
        return operation as AsyncOperation<T>
    }

    /**
     * Suspends on the IO dispatcher until SuspendSendTask yields the response, always using the
     * shared client.
     */
    suspend fun executeSuspend(request: HttpRequest2): HttpResponse2 {
        // forces the lazily computed flag to initialize
        networkState.isEnabled
        return withContext(Dispatchers.IO, SuspendSendTask(this, request, null) as suspend CoroutineScope.() -> HttpResponse2)
    }

    /**
     * Overrides both timeouts, given in milliseconds, for this one request only.
     */
    fun <T> executeWithTimeouts(request: HttpRequest2, connectTimeoutMs: Int, readTimeoutMs: Int): AsyncOperation<T> {
        // newBuilder keeps the shared client's interceptors, socket factory and connection pool,
        // and changes only the timeouts set below.
        val builder = okHttpClient.newBuilder()
        builder.connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
        builder.readTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
        return executeAsync(request, builder.build())
    }
}

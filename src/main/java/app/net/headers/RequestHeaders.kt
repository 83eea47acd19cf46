/*
 * Builds maps of HTTP header names to values, computing each value fresh on every call from device
 * component state, the session provider's network status, locale, region and call state, debug
 * flags and the stored ticket. headersOf turns enum names into their string values and passes them
 * to resolveHeaders, which does all the work and keeps the caller's order. Names the built-in list
 * does not know are answered by the optional fallback provider. createService wraps an
 * ActionDispatcher in a Kotlin lazy, so the service for a base URL is built only on first access.
 */
package app.net.headers

import android.content.Context
import app.dispatch.ActionDispatcher
import app.di13.DebugFlags
import app.network.interceptor.NetworkInterceptor
import app.network3.ComponentHolder
import app.security.TicketStore
import app.sheet.CameraSupport
import app.util.date.DateUtils2
import client.ClientFactory
import client.HeaderName
import http.RequestState
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import retrofit2.Retrofit

class RequestHeaders(
    context: Context,
    val sessionProvider: DepsProvider,
    val interceptor: NetworkInterceptor?,
    val interceptors: List<Interceptor>,
    private val fallbackProvider: ((String) -> String?)?,
) : ClientFactory {

    val signatureType: RequestState = RequestState.ACTIVE
    val headerCache = LinkedHashMap<String, String>()

    /**
     * The Retrofit built for each base URL, so services on one URL share a client.
     */
    val retrofits = ConcurrentHashMap<String, Retrofit>()


    fun headersOf(vararg headers: HeaderName): LinkedHashMap<String, String> {
        return resolveHeaders(*headers.map { it.value }.toTypedArray())
    }


    /**
     * Each name goes through the when in order, and the first branch whose value matches wins. The
     * result keeps request order. A repeated name overwrites its earlier value but keeps its first
     * position, so asking for REQUEST_ID twice yields one entry holding the second UUID.
     */
    fun resolveHeaders(vararg headers: String): LinkedHashMap<String, String> {
        val names = headers
        val result = LinkedHashMap<String, String>()
        for (item in names) {
            val itemVal = when (item) {
                // The emulator flag is sent as "1" or "0", while the front camera flag below is
                // the Boolean's "true" or "false".
                HeaderName.EMULATOR.value -> if (ComponentHolder.getComponent().isEmulator) "1" else "0"
                HeaderName.FRONT_CAMERA.value -> {
                    CameraSupport.hasFrontCamera(sessionProvider.context).toString()
                }

                HeaderName.PLATFORM_TYPE.value -> "ANDROID"
                HeaderName.BUILD.value -> 731.toString()
                HeaderName.INSTALL_ID.value -> ComponentHolder.getComponent().installId
                HeaderName.DEVICE_ID.value -> ComponentHolder.getComponent().deviceId
                HeaderName.APP_VERSION.value -> ComponentHolder.getComponent().appVersion
                HeaderName.PLATFORM_VERSION.value -> ComponentHolder.getComponent().platformVersion
                HeaderName.DEVICE_MODEL.value -> ComponentHolder.getComponent().deviceModel
                HeaderName.DEVICE_BRAND.value -> ComponentHolder.getComponent().deviceBrand
                HeaderName.MESSAGE_VERSION.value -> ComponentHolder.getComponent().messengerVersion.toString()
                // A new random UUID is made on each call, so every header map carries a distinct
                // request id.
                HeaderName.REQUEST_ID.value -> UUID.randomUUID().toString()
                HeaderName.Locale.value -> sessionProvider.locale()
                HeaderName.USER.value -> DebugFlags.getUser()
                HeaderName.USER_TYPE.value -> DebugFlags.getUserType()
                HeaderName.TOKEN.value -> DebugFlags.getToken()
                // The time is taken when the map is built, not when the request is sent, with
                // milliseconds and a zone offset in the pattern.
                HeaderName.TIME.value -> DateUtils2.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                HeaderName.NETWORK_TYPE.value -> sessionProvider.networkStatus.subtypeName
                HeaderName.IP.value -> sessionProvider.networkStatus.ipAddress
                HeaderName.OPERATOR_CODE.value -> sessionProvider.networkStatus.operatorCode
                HeaderName.OPERATOR_NAME.value -> sessionProvider.networkStatus.operatorName

                HeaderName.USE_GZIP.value -> "1"
                HeaderName.TIME_ZONE.value -> {
                    // Passing false asks for the standard-time short name, so the value does not
                    // switch to the daylight name during summer time.
                    TimeZone.getTimeZone(TimeZone.getDefault().id).getDisplayName(false, TimeZone.SHORT)
                }

                HeaderName.AUTH_TICKET.value -> TicketStore.loadTicket()
                HeaderName.REGION.value -> sessionProvider.region()

                // With no call state, the header is still sent, but with an empty value.
                HeaderName.CALL_META.value -> {
                    val callState = sessionProvider.callState
                    if (callState != null) callState.crashReporter.value.getTitle(callState.context) else ""
                }

                "X-Auth" -> null
                HeaderName.TAGS.value -> {
                    sessionProvider.callState?.joinTags() ?: ""
                }

                HeaderName.SESSION.value -> {
                    val callState = sessionProvider.callState
                    if (callState != null) callState.callSettings.value.getTitle(callState.context) else ""
                }

                else -> fallbackProvider?.invoke(item) ?: ""
            }
            // Only null values are dropped, so "X-Auth" never appears in the result. Empty strings
            // are kept: a name the fallback does not know, or any name when there is no fallback,
            // becomes a header with value "".
            itemVal?.let {
                result[item] = it
            }
        }
        return result
    }

    fun createService(baseUrl: String, factory: () -> Any): Lazy<Any?> {
        // lazy(initializer) uses the synchronized mode, so concurrent first reads run the
        // dispatcher once and share its result.
        return lazy(ActionDispatcher(2, this, baseUrl, factory))
    }

}

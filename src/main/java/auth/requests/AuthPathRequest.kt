/*
 * Sends authentication requests whose URL and headers come from the entrance configuration, chosen
 * by the integer path. The secondary constructor resolves the route as the pincode-set endpoint
 * for path 2 and as the check endpoint for every other path. onRequest looks up a per-path
 * endpoint again and adds its headers. Each lookup casts the shared component's analyticsWrapper
 * to EntranceEnvironmentImpl, so any other implementation there makes the cast throw.
 */
package auth.requests

import http.RequestBuilder
import http.RequestState
import app.lambda.KeyringManager
import app.auth4.BaseTransport
import app.entrance.EntranceEnvironmentImpl
import app.net.headers.HttpClient2
import app.webconfig.AnalyticsHelper
import entrance2.EntranceComponentHolder

class AuthPathRequest(
    route: String,
    keyringManager: KeyringManager,
    val path: Int
) : BaseTransport(keyringManager, route) {

    /**
     * Only PIN_CODE_SECRET_SET_PATH maps to its own endpoint name. DETACH_PATH and any other value
     * build their route from "Auth2.0 Check Path".
     */
    constructor(keyringManager: KeyringManager, path: Int) : this(
        (EntranceComponentHolder.component.analyticsWrapper as EntranceEnvironmentImpl).buildEntranceConfig()
            .endpoint(
                when (path) {
                    PIN_CODE_SECRET_SET_PATH -> "Auth2.0 Pincode Set Path"
                    else -> "Auth2.0 Check Path"
                }
            ).absoluteUrl, keyringManager, path
    )

    /**
     * The check path always reports ACTIVE. Every other path uses whatever BaseTransport reports.
     */
    override val state: RequestState get() = when (path) {
        CHECK_PATH -> RequestState.ACTIVE
        else -> super.state
    }

    override fun onRequest(requestBuilder: RequestBuilder): Unit = with(requestBuilder) {
        when (path) {
            CHECK_PATH -> {
                val endpoint =
                    (EntranceComponentHolder.component.analyticsWrapper as EntranceEnvironmentImpl).buildEntranceConfig()
                        .endpoint("Auth2.0 Check Path")
                // Null when the endpoint lists no KSP headers. Otherwise the listed names are
                // spread into HttpClient2.buildHeaderMap, which also requires the component's
                // httpClient to be an HttpClient2.
                val kspHeaderMap = endpoint.kspHeaders?.let {
                    (EntranceComponentHolder.component.httpClient as HttpClient2).buildHeaderMap(
                        *it.toTypedArray()
                    )
                }
                var headers = endpoint.defaultHeaders
                if (kspHeaderMap != null) {
                    if (headers == null) {
                        headers = emptyMap()
                    }
                    // In Kotlin's map plus, the right-hand map wins on a shared key. Here that
                    // means default headers override KSP ones: KSP {A=1} plus default {A=2} yields
                    // A=2, and a null default leaves just the KSP map.
                    headers = kspHeaderMap + headers
                }
                // Skipped only when both the KSP and default headers are null. Even then, the
                // check branch still adds X-No-Pass below.
                if (headers != null) {
                    addHeaders(headers)
                }
                // X-No-Pass carries the no-password flag as "1" or "0"
                addHeaders(mapOf(Pair("X-No-Pass", if (AnalyticsHelper.noPass) "1" else "0")))
            }

            // The detach and pincode-set branches repeat the check branch's header merge with
            // their own endpoint names, but do not send X-No-Pass.
            DETACH_PATH -> {
                val endpoint =
                    (EntranceComponentHolder.component.analyticsWrapper as EntranceEnvironmentImpl).buildEntranceConfig()
                        .endpoint("Auth2.0 Detach Path")
                val kspHeaderMap = endpoint.kspHeaders?.let {
                    (EntranceComponentHolder.component.httpClient as HttpClient2).buildHeaderMap(
                        *it.toTypedArray()
                    )
                }
                var headers = endpoint.defaultHeaders
                if (kspHeaderMap != null) {
                    if (headers == null) {
                        headers = emptyMap()
                    }
                    headers = kspHeaderMap + headers
                }
                if (headers != null) {
                    addHeaders(headers)
                }
            }

            PIN_CODE_SECRET_SET_PATH -> {
                val endpoint =
                    (EntranceComponentHolder.component.analyticsWrapper as EntranceEnvironmentImpl).buildEntranceConfig()
                        .endpoint("Auth2.0 Pincode Set Path")
                val kspHeaderMap = endpoint.kspHeaders?.let {
                    (EntranceComponentHolder.component.httpClient as HttpClient2).buildHeaderMap(
                        *it.toTypedArray()
                    )
                }
                var headers = endpoint.defaultHeaders
                if (kspHeaderMap != null) {
                    if (headers == null) {
                        headers = emptyMap()
                    }
                    headers = kspHeaderMap + headers
                }
                if (headers != null) {
                    addHeaders(headers)
                }
            }

            else -> {
                // Reached for any path other than 0, 1 or 2, and takes its headers from the
                // password-change endpoint.
                val endpoint =
                    (EntranceComponentHolder.component.analyticsWrapper as EntranceEnvironmentImpl).buildEntranceConfig()
                        .endpoint("Auth2.0 Password Change Path")
                val kspHeaderMap = endpoint.kspHeaders?.let {
                    (EntranceComponentHolder.component.httpClient as HttpClient2).buildHeaderMap(
                        *it.toTypedArray()
                    )
                }
                var headers = endpoint.defaultHeaders
                if (kspHeaderMap != null) {
                    if (headers == null) {
                        headers = emptyMap()
                    }
                    headers = kspHeaderMap + headers
                }
                if (headers != null) {
                    addHeaders(headers)
                }
            }
        }
    }

    /**
     * Path codes used by the constructor, state and onRequest. Any other integer is still accepted
     * and goes to the password-change branch.
     */
    companion object {
        const val PIN_CODE_SECRET_SET_PATH = 2
        const val DETACH_PATH = 1
        const val CHECK_PATH = 0
    }
}

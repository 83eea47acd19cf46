/*
 * Sends a sign-out POST request and returns the raw response. The endpoint comes from an auth
 * config that a lazily created dependency supplies under the key "Sign Out Path". Request headers
 * are resolved from the endpoint's header names and its default headers. The JSON body holds the
 * SSO token, install id, platform type, device IP address and the caller's info map, and the
 * request runs through the shared HTTP client's suspend call.
 */
package app.async2

import app.json.JSObject
import app.network3.ComponentHolder
import app.network3.NetworkStatus
import app.services.ui.ServiceFactory
import app.user.session.ServiceLocator
import kz.garroro.mobile.GarroroKzApp
import network.HttpClientProvider.httpClient
import network.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import net.jalvovia.HttpResponse2 as HttpResponse
import http.RequestState
import serverlog.AppServiceFactory
import userprofile.env.UserProfileEnvironmentImpl

/**
 * The dependency is held as a Lazy, so its factory runs only when signOut first reads it.
 */
class SignOutClient private constructor(
    private val lazyDeps: Lazy<UserProfileEnvironmentImpl>
) {
    /**
     * Builds the dependency with ServiceFactory(14); nothing is created until the first sign-out.
     */
    constructor() : this(
        lazy(
            ServiceFactory(14)
        ) as Lazy<UserProfileEnvironmentImpl>
    )

    /**
     * Builds the dependency with an AppServiceFactory bound to the given application context.
     */
    constructor(
        context: GarroroKzApp
    ) : this(
        lazy(
            AppServiceFactory(
                context,
                5
            )
        ) as Lazy<UserProfileEnvironmentImpl>
    )

    suspend fun signOut(
        ssoToken: String,
        info: Map<String, String>,
        context: GarroroKzApp
    ): HttpResponse {
        // The locator is initialised before each httpClient() lookup, here and inside the header
        // block below.
        ServiceLocator.ensureInitialized()
        val client = httpClient()
        val endpoint = lazyDeps.value
            .createAuthConfig()
            .get("Sign Out Path")
        val method = HttpMethod2.POST
        val url = endpoint.absoluteUrl
        val headers = LinkedHashMap<String, String>()
        val queryParams = LinkedHashMap<String, String>()
        // Null when the endpoint lists no header names; otherwise those names are resolved into a
        // name-to-value map by the HTTP client.
        val kspHeaders = endpoint.kspHeaders?.toTypedArray()?.let { names ->
            ServiceLocator.ensureInitialized()
            httpClient().buildHeaderMap(*names)
        }
        // headers resolved from the endpoint's header names come first, explicit ones override them
        val endpointHeaders = if (kspHeaders != null) {
            // With Map plus, right-hand keys win, so if both maps hold "Accept", the endpoint
            // default value is kept.
            kspHeaders + (endpoint.defaultHeaders ?: emptyMap())
        } else {
            endpoint.defaultHeaders
        }
        // When the endpoint has neither resolved nor default headers, the request goes out with an
        // empty header map.
        endpointHeaders?.let { headers.putAll(it) }
        val body =
            JSObject(null as String?)
                .run {
                    putNonBlankString("ssoToken", ssoToken)
                    putNonBlankString(
                        "installId",
                        ComponentHolder.getComponent().installId
                    )
                    putNonBlankString(
                        "platformType",
                        ComponentHolder.getComponent().platformType
                    )
                    // The remote address is read from the network status of the context passed to
                    // this call, not from the constructor's context.
                    putNonBlankString(
                        "remoteAddress",
                        NetworkStatus(
                            context
                        )
                            .ipAddress
                    )
                    // The info map is nested as an object under "info" rather than merged into the
                    // top level.
                    putStringMap("info", info)
                    this
                }
                .toString()
        // The request carries the JSON string body, empty query parameters, the Locale and
        // CallState header names, and the ACTIVE state.
        return client.executeSuspend(
            HttpRequest2(
                url,
                method,
                body,
                null,
                headers,
                queryParams,
                null,
                listOf(HeaderName.Locale, HeaderName.CallState),
                RequestState.ACTIVE
            )
        )
    }
}

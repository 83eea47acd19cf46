package auth

import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.net.headers.DepsProvider
import okhttp3.Interceptor
import okhttp3.Response
import session.SessionStore

/**
 * The per-base-URL Retrofit client's session check (app.dispatch.ActionDispatcher kind 2 adds it with the client's
 * DepsProvider): a 401 closes the session the server no longer accepts, as HttpClient2 does for its own calls. The
 * response still goes back to the caller.
 */
class SessionInterceptor(private val depsProvider: DepsProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Chosen: HttpClient2.execute's guard (its chain lacks only this interceptor), not ApiRequestCall's DebugFlags one.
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
        return response
    }
}

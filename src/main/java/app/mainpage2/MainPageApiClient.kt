package app.mainpage2

import app.mainpage.config.ConfigHolder
import app.net.headers.HttpClient2
import http.RequestState
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import net.jalvovia.HttpResponse2
import org.koin.core.context.GlobalContext

/**
 * Fetches the main page's blocks: one GET of [config]'s path (mainNativePath) with its REST headers, through the app's
 * HttpClient2 (as the transfer subscription requests reach it). Failures come back as the client's
 * error answer ({"error": {...}}), never as an exception.
 */
class MainPageApiClient(private val config: ConfigHolder) {

    suspend fun fetchPage(): HttpResponse2 {
        val request = HttpRequest2(
            config.mainNativePath,
            HttpMethod2.GET,
            null,
            null,
            config.restHeaders,
            null,
            null,
            emptyList(),
            RequestState.ACTIVE,
        )
        return GlobalContext.get().get<HttpClient2>().executeSuspend(request)
    }
}

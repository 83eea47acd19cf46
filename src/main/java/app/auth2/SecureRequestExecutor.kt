/*
 * Sends a JSON object as a POST request to the URL of an entrance proxy and turns the reply into a
 * CardState. The shared instance resolves the proxy factory and HTTP client through
 * AppKoinProvider. Request headers are built from the proxy's header names, or from X-Token when
 * it names none, and the proxy's default headers are laid over them. A reply whose fromCache flag
 * is false ends in an AsyncException, and every other reply is mapped by CardState.DEFAULT_CONFIG.
 */
package app.auth2

import actions.model.AsyncError
import app.cache4.EntranceProxyFactory
import app.config2.CardState
import app.di3.AppKoinProvider
import app.json.JSObject
import app.net.headers.HttpClient2
import app.net.headers.HttpClient2 as AppNavigator
import http.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import kz.garroro.core_domain.models.async.AsyncException
import net.jalvovia.HttpResponse2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class SecureRequestExecutor: KoinComponent {
   companion object {
        @JvmField val instance = SecureRequestExecutor()
    }

    override fun getKoin(): Koin {
        return AppKoinProvider.get()
    }

    suspend fun execute(json : JSObject) : CardState {
        val koinScope = getKoin()
        val entranceProxy = koinScope.get<EntranceProxyFactory>().createEntranceProxy()
        val httpClient = koinScope.get<AppNavigator>() as HttpClient2

        val headerMap = httpClient.buildHeaderMap(
           *(entranceProxy.kspHeaders ?: listOf("X-Token")).toTypedArray()
        )

        val defaultHeaders = entranceProxy.defaultHeaders?: emptyMap()
        // Map plus lets the right side win, so a default header with the same name as a built one
        // replaces its value.
        val headers = headerMap + defaultHeaders
        val httpRequest = HttpRequest2(
            entranceProxy.absoluteUrl,
            HttpMethod2.POST,
            json.toString(),
            null,
            LinkedHashMap<String, String>().apply {
               putAll(headers)
            },
            LinkedHashMap<String, String>(),
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            RequestState.ACTIVE)

        val httpResponse= httpClient.executeSuspend(httpRequest) as HttpResponse2
        val jsonUn = httpResponse.body

        // The error comes from the body's "error" object, or from the whole body when that lookup
        // yields null.
        if(!httpResponse.fromCache) {
           throw AsyncException(AsyncError.PARSER.invoke(jsonUn.getJSObjectOpt("error") ?: jsonUn))
        }

        return CardState.DEFAULT_CONFIG.invoke(jsonUn) as CardState
    }
}

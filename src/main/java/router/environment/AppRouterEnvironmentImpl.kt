/*
 * Delegates API configuration to the wrapped provider and turns the app router service
 * configuration into an endpoint list, with paths resolved by the URL resolver; getConfig returns
 * that same list.
 */
package router.environment

import api.config.ApiConfProvider
import api.config.EndpointList
import app.call.status.toUrlDictionary
import miniapp.MiniAppEnvironment
import app.url.UrlResolver

data class AppRouterEnvironmentImpl(

    private val urlProvider: UrlResolver,

    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, MiniAppEnvironment {

    fun createRoutes(): EndpointList {
        return getService("appRouterConf", "App Router Services")
            .toUrlDictionary(urlProvider::getPath, urlProvider::getFullPath)
    }

    /** [createRoutes] under the name the app-router client (app.async.MiniappRouterClient) reads its endpoints by. */
    fun getConfig(): EndpointList = createRoutes()
}

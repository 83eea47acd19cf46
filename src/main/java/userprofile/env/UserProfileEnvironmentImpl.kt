/*
 * Builds the endpoint lists for two mini-app modules. Each module's configuration is turned into a
 * dictionary through two resolvers, one for relative URLs and one for absolute URLs. All
 * ApiConfProvider members are delegated to the wrapped provider.
 */
package userprofile.env

import api.config.EndpointList
import api.config.ApiConfProvider
import app.miniapp.domain.AppDomain
import app.miniapp.domain.MiniAppEnvironment
import app.url.UrlResolver
import app.call.status.toUrlDictionary

data class UserProfileEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : MiniAppEnvironment, ApiConfProvider by apiConfProvider {

    /**
     * The detach and sign-out endpoints resolve within the EntranceServices module, the elevate
     * endpoint within EntranceProxyServices, and every other name through the general resolver.
     */
    internal fun getDefaultUrl(endpoint: String): String {
        return when (endpoint) {
            "Detach Path", "Sign Out Path", "Auth2.0 Sign Out Path" -> urlProvider.resolveInModule(AppDomain.EntranceServices, endpoint)
            "Elevate Account Path" -> urlProvider.resolveInModule(AppDomain.EntranceProxyServices, endpoint)
            else -> urlProvider.resolve(endpoint)
        }
    }

    /**
     * This uses the same split by endpoint name as getDefaultUrl, but returns the module or
     * service value instead of a resolved URL.
     */
    internal fun getDefaultAbsoluteUrl(endpoint: String): String {
        return when (endpoint) {
            "Detach Path", "Sign Out Path", "Auth2.0 Sign Out Path" -> urlProvider.resolveModuleValue(AppDomain.EntranceServices, endpoint)
            "Elevate Account Path" -> urlProvider.resolveModuleValue(AppDomain.EntranceProxyServices, endpoint)
            else -> urlProvider.getServiceValue(endpoint)
        }
    }

    /**
     * Both resolvers are passed as function references, so toUrlDictionary can call either one for
     * each endpoint name it meets.
     */
    fun createAuthConfig(): EndpointList {
        return getMiniAppModule("authMiniApp", "Entrance Services").toUrlDictionary(
            this::getDefaultUrl, this::getDefaultAbsoluteUrl
        )
    }

    fun createSettingsConfig(): EndpointList {
        return getMiniAppModule("settingsMiniapp", "Profile Photo Services").toUrlDictionary(
            this::getDefaultUrl, this::getDefaultAbsoluteUrl
        )
    }
}

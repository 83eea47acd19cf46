/*
 * Pincode environment that forwards every ApiConfProvider call to the supplied provider. It builds
 * the endpoint list for the set-pincode miniapp service, resolving each path through the
 * UrlResolver's getPath and getFullPath.
 */
package pincode2

import api.config.ApiConfProvider
import api.config.EndpointList
import app.call.status.toUrlDictionary
import app.miniapp.domain.AppDomain
import app.miniapp.domain.PincodeEnvironment
import app.url.UrlResolver

data class PincodeEnvironmentImpl(
    val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, PincodeEnvironment {

    fun buildEnvironmentConfig(): EndpointList {
        val miniApp = createService("setPinCodeMiniapp", "Bank Card Pincode Services")
        return miniApp.toUrlDictionary(urlProvider::getPath, urlProvider::getFullPath)
    }
}

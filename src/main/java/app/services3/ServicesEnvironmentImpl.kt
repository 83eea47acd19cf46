/*
 * Implements the services environment by pairing a URL resolver with an API config provider.
 * Service lookup and API config parsing are both delegated to that provider. Equality, hashing and
 * toString are built from the two properties, like a data class.
 */
package app.services3

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.ServiceConfig
import app.miniapp.domain.ServicesEnvironment
import app.url.UrlResolver
import org.json.JSONObject

class ServicesEnvironmentImpl(val urlProvider: UrlResolver, val apiConfProvider: ApiConfProvider) : ApiConfProvider, ServicesEnvironment {
    /**
     * Returns null whenever the provider resolves nothing for this mini-app and module pair.
     */
    override fun getService(miniAppName: String, module: String): ServiceConfig? {
        return this.apiConfProvider.resolveService(miniAppName, module)
    }

    /**
     * Combines the two hashes as 31 * url hash + provider hash; for hashes 2 and 5 the result is
     * 67. Equal objects therefore hash equally, because equals compares the same two properties.
     */
    override fun hashCode(): Int {
        val hashCode = this.urlProvider.hashCode()
        return this.apiConfProvider.hashCode() + hashCode * 31
    }

    /**
     * Calls the provider's own parseApiConf extension on the same receiver object.
     */
    override fun JSONObject.parseApiConf(): ApiConfData? {
        return with(apiConfProvider) { this@parseApiConf.parseApiConf() }
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("ServicesEnvironmentImpl(urlProvider=")
        stringBuilder.append(this.urlProvider)
        stringBuilder.append(", apiConfProvider=")
        stringBuilder.append(this.apiConfProvider)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }

    /**
     * Uses == on each property, so equality depends on the two providers' own equals
     * implementations.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ServicesEnvironmentImpl) {
            return false
        }
        val otherEnvironment = other
        val otherUrlProvider = otherEnvironment.urlProvider
        val urlProvider1 = this.urlProvider
        if (urlProvider1 != otherUrlProvider) {
            return false
        }
        val apiConfProvider1 = this.apiConfProvider
        val otherApiConfProvider = otherEnvironment.apiConfProvider
        if (apiConfProvider1 != otherApiConfProvider) {
            return false
        }
        return true
    }
}

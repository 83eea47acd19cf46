/*
 * Wraps a UrlResolver and an ApiConfProvider and forwards service lookups and JSON config parsing
 * to the provider. Two instances are equal when both wrapped objects are equal, and hashCode is
 * built from the same pair to stay consistent with equals.
 */
package app.chat6

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.Service2
import miniapp.MiniAppEnvironment
import org.json.JSONObject
import app.util.DateFormatter
import app.url.UrlResolver

final class ChatMediaEnvironmentImpl(urlProvider: UrlResolver, apiConfProvider: ApiConfProvider) : ApiConfProvider, MiniAppEnvironment {
    val urlProvider: UrlResolver
    val apiConfProvider: ApiConfProvider
    init {
        this.urlProvider = urlProvider
        this.apiConfProvider = apiConfProvider
    }
    override fun getService(miniAppName: String, module: String): Service2? {
        return apiConfProvider.getService(miniAppName, module)
    }
    /**
     * Identity is checked first as a shortcut; any object of another type is unequal, even one
     * wrapping the same two objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other is ChatMediaEnvironmentImpl) {
            if (!(this.urlProvider == other.urlProvider)) { return false }
            if (!(this.apiConfProvider == other.apiConfProvider)) { return false }
            return true
        } else { return false }
    }
    override fun hashCode(): Int {
        return this.urlProvider.hashCode() * 31 + this.apiConfProvider.hashCode()
    }
    /**
     * Inside with(api) the provider's parseApiConf takes precedence, so the call is forwarded
     * rather than recursing into this method; the receiver is saved as api2 because `this` changes
     * inside the block.
     */
    override fun JSONObject.parseApiConf(): ApiConfData? {
        val api = apiConfProvider
        val api2 = this
        return with(api) { api2.parseApiConf() }
    }
    override fun toString(): String {
        return DateFormatter.appendAndJoin(StringBuilder("ChatMediaEnvironmentImpl(urlProvider=").append(this.urlProvider).append(", apiConfProvider="), this.apiConfProvider, ")")
    }
}

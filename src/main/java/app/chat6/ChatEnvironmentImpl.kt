/*
 * Wraps a UrlResolver and an ApiConfProvider and acts as an ApiConfProvider itself by forwarding
 * config parsing and service lookups to the wrapped provider. buildApi combines the two: it looks
 * up the "chatMiniapp" / "Chat Services" service and turns it into an endpoint dictionary using
 * the resolver's path functions. Equality, hashing and the string form all use both fields.
 */
package app.chat6

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.EndpointList
import api.config.Service2
import app.call.status.UiHelpers
import app.call.status.toUrlDictionary
import miniapp.MiniAppEnvironment
import org.json.JSONObject
import app.util.DateFormatter
import app.url.UrlResolver

final class ChatEnvironmentImpl(urlProvider: UrlResolver, apiConfProvider: ApiConfProvider) : ApiConfProvider, MiniAppEnvironment {
    val urlProvider: UrlResolver
    val apiConfProvider: ApiConfProvider
    init {
        this.urlProvider = urlProvider
        this.apiConfProvider = apiConfProvider
    }
    /**
     * getService forwards to the wrapped provider. The bound references urlProvider::getPath and
     * urlProvider::getFullPath tie the resulting dictionary to this instance's resolver.
     */
    fun buildApi(): EndpointList {
        return UiHelpers.toUrlDictionary(
            getService("chatMiniapp", "Chat Services"),
            urlProvider::getPath,
            urlProvider::getFullPath
        )
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other is ChatEnvironmentImpl) {
            if (!(this.urlProvider == other.urlProvider)) { return false }
            if (!(this.apiConfProvider == other.apiConfProvider)) { return false }
            return true
        } else { return false }
    }
    /**
     * Uses the same two fields as equals, so equal instances hash alike; for example, field hashes
     * 2 and 5 give 2 * 31 + 5 = 67, and overflow wraps silently.
     */
    override fun hashCode(): Int {
        return this.urlProvider.hashCode() * 31 + this.apiConfProvider.hashCode()
    }
    /**
     * Inside with(api), api is the innermost implicit receiver, so the call reaches the provider's
     * own parseApiConf rather than recursing into this override. The JSONObject is captured as
     * api2 first because `this` means api inside the block.
     */
    override fun JSONObject.parseApiConf(): ApiConfData? {
        val api = apiConfProvider
        val api2 = this
        return with(api) { api2.parseApiConf() }
    }
    override fun getService(miniAppName: String, module: String): Service2? {
        return apiConfProvider.getService(miniAppName, module)
    }
    /**
     * The builder already holds the class name, the urlProvider and the next label; appendAndJoin
     * receives the apiConfProvider and the closing parenthesis.
     */
    override fun toString(): String {
        return DateFormatter.appendAndJoin(StringBuilder("ChatEnvironmentImpl(urlProvider=").append(this.urlProvider).append(", apiConfProvider="), this.apiConfProvider, ")")
    }
}

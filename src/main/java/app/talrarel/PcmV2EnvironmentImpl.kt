/*
 * Combines a UrlResolver and an ApiConfProvider into one object that acts as both ApiConfProvider
 * and PcmV2Environment. Service lookups and JSON config parsing go to the wrapped provider, and
 * the resolver is exposed as pathResolver. Equality, hashing and toString use exactly these two
 * collaborators.
 */
package app.talrarel

import api.config.ApiConfData
import api.config.ApiConfProvider
import api.config.Service2

import miniapp.PcmV2Environment

import app.url.UrlResolver

import org.json.JSONObject

public final class PcmV2EnvironmentImpl(
    val urlProvider: UrlResolver,
    val apiConfProvider: ApiConfProvider,
) : ApiConfProvider, PcmV2Environment {

    /**
     * Returns whatever the wrapped provider's getConfig gives for this mini app and module,
     * including null.
     */
    public override fun getService(
        miniAppName: String,
        module: String
    ): Service2? = apiConfProvider.getConfig(miniAppName, module)

    /** [getService] and [urlProvider] under the names the personalization request (DelegatingAdapter) reads them by. */
    fun service(miniAppName: String, module: String): Service2? = getService(miniAppName, module)

    /**
     * Returns the same urlProvider instance, not a copy.
     */
    val pathResolver: UrlResolver
        get() = urlProvider

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PcmV2EnvironmentImpl) return false
        if (urlProvider != other.urlProvider) return false
        if (apiConfProvider != other.apiConfProvider) return false
        return true
    }

    /**
     * Uses the 31-multiplier mix over the same two fields that equals compares, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = urlProvider.hashCode()
        result = (result * 31) + apiConfProvider.hashCode()
        return result
    }

    /**
     * The with block makes apiConfProvider the innermost dispatch receiver, so the call reaches
     * its parseApiConf on this same JSONObject instead of recursing into this override.
     */
    override fun JSONObject.parseApiConf(): ApiConfData? =
        with(apiConfProvider) { this@parseApiConf.parseApiConf() }

    override fun toString(): String = buildString {
        append("PcmV2EnvironmentImpl(urlProvider=")
        append(urlProvider)
        append(", apiConfProvider=")
        append(apiConfProvider)
        append(")")
    }
}

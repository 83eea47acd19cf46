/*
 * Builds the analytics endpoint configuration from a URL resolver and an API configuration
 * provider, forwarding ApiConfProvider calls to the injected provider. Equality, hashing and
 * toString depend only on those two constructor fields.
 */
package analytics8

import api.config.ApiConfProvider
import api.config.ApiEndpoint
import app.call.status.toUrlDictionary
import app.miniapp.domain.AnalyticsEnvironment
import app.url.UrlResolver

class AwsAnalyticsEnvironment(
	val urlProvider : UrlResolver,
	val apiConfProvider : ApiConfProvider,
) : ApiConfProvider by apiConfProvider, AnalyticsEnvironment {
	fun buildAnalyticsConf() : ApiEndpoint {
		val conf = createMiniAppConfig(NAME, LABEL)

		// The resolver's getPath and getFullPath are handed to toUrlDictionary as function
		// references instead of being resolved here.
		return conf.toUrlDictionary(urlProvider::getPath, urlProvider::getFullPath)
			.withLabel("Aws Analytics Path")
	}

	companion object {
		const val LABEL = "Aws Analytics Services"
		const val NAME = "analyticsConf"
	}

	override fun equals(other : Any?) = when {
		this === other -> true
		else           -> {
			when (other) {
				is AwsAnalyticsEnvironment -> {
					when {
						(this.urlProvider != other.urlProvider) -> false
						(this.apiConfProvider != other.apiConfProvider) -> false
						else -> true
					}
				}
				else -> false
			}
		}
	}

	/**
	 * Uses the same two fields as equals, so instances that compare equal also produce the same
	 * hash.
	 */
	override fun hashCode() = urlProvider.hashCode() * 31 + apiConfProvider.hashCode()
	override fun toString() = "AwsAnalyticsEnvironmentImpl(urlProvider=$urlProvider, apiConfProvider=$apiConfProvider)"
}

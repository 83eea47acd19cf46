/*
 * An Environment that forwards ApiConfProvider calls to the given provider. It builds the entrance
 * endpoint list from the "Entrance Services" entry of "authMiniApp", and the resolver's path
 * functions turn that entry into URLs.
 */
package app.entrance

import api.config.ApiConfProvider
import api.config.EndpointList
import app.miniapp.domain.Environment
import app.url.UrlResolver
import app.call.status.toUrlDictionary

data class EntranceEnvironmentImpl(
	val urlProvider: UrlResolver,
	val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, Environment {
	fun buildEntranceConfig(): EndpointList {
		val entranceService = apiConfProvider.findMiniApp("authMiniApp", "Entrance Services")
		val endpoints = entranceService.toUrlDictionary(
			getPath = urlProvider::getPath,
			getFullPath = urlProvider::getFullPath
		)
		return endpoints
	}
}

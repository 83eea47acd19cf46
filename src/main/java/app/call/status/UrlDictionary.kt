@file:JvmName("UrlDictionary")

package app.call.status

import api.config.ApiEndpoint
import api.config.EndpointList
import api.config.Service

/**
 * The endpoints of a mini app's service as a dictionary by endpoint id. An endpoint the service
 * lists keeps its own path: its url is the path, its absolute url the service's scheme joined with
 * it; its headers are the service's with the endpoint's own added over them. Any other key is
 * resolved through [getPath] / [getFullPath] (the module's own environment) by [EndpointList.get].
 */
fun Service?.toUrlDictionary(
    getPath: (String) -> String,
    getFullPath: (String) -> String,
): EndpointList {
    val dictionary = EndpointList(getPath, getFullPath)
    val service = this ?: return dictionary
    val scheme = service.scheme ?: return dictionary
    service.endpoints?.forEach { endpoint ->
        val id = endpoint.id ?: return@forEach
        val path = endpoint.value ?: return@forEach
        val kspHeaders = (service.kspHeaders.orEmpty() + endpoint.kspHeaders.orEmpty()).takeIf { it.isNotEmpty() }
        val defaultHeaders = (service.defaultHeaders.orEmpty() + endpoint.defaultHeaders.orEmpty()).takeIf { it.isNotEmpty() }
        dictionary.add(
            ApiEndpoint(
                id = id,
                url = path,
                absoluteUrl = scheme.trimEnd('/') + "/" + path.trimStart('/'),
                kspHeaders = kspHeaders,
                defaultHeaders = defaultHeaders,
            )
        )
    }
    return dictionary
}

/** The same dictionary, for the callers that reach it through [UiHelpers]. */
fun UiHelpers.Companion.toUrlDictionary(
    service: Service?,
    getPath: (String) -> String,
    getFullPath: (String) -> String,
): EndpointList = service.toUrlDictionary(getPath, getFullPath)

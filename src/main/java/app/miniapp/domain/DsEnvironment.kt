package app.miniapp.domain

import api.config.EndpointList

/**
 * A design-system mini app's environment: the base url of its service (the service's scheme) and
 * the dictionary of its endpoints.
 */
interface DsEnvironment : DomainEnvironment {

    val baseUrl: String

    val paths: EndpointList

    /** [paths] in the call form the transfer subscription requests use (`endpoints.config().endpoint(name)`). */
    fun config(): EndpointList = paths

    /** [baseUrl] in the call form the transfer subscription requests use. */
    fun baseUrl(): String = baseUrl
}

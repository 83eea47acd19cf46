package app.miniapp.domain

import api.config.EndpointList

/**
 * A design-system mini app's environment: the base url of its service (the service's scheme) and
 * the dictionary of its endpoints.
 */
interface DsEnvironment : DomainEnvironment {

    val baseUrl: String

    val paths: EndpointList
}

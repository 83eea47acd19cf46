package domestic.environment

import api.config.EndpointList
import app.miniapp.domain.DsEnvironment

/**
 * The domestic transfers' design-system environment (ChatScreenBinding's variant 9 builds the domestic
 * remote repositories against its [baseUrl]): the transfers design-system service's environment that
 * TransfersDepsInitializer wraps in it, giving that service's base url and endpoints.
 */
class DomesticDsEnvironment(val environment: DsEnvironment) {

    val baseUrl: String
        get() = environment.baseUrl

    val paths: EndpointList
        get() = environment.paths
}

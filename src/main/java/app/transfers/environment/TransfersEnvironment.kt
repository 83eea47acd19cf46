package app.transfers.environment

import api.config.EndpointList
import app.miniapp.domain.DomainEnvironment

/**
 * The transfers mini app's environment (its "Transfer Services"): the service url and the
 * endpoints by id.
 */
interface TransfersEnvironment : DomainEnvironment {
    val serviceUrl: String

    fun getPathProvider(): EndpointList
}

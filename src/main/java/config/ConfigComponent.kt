package config

import api.config.EndpointList

/**
 * A component's endpoint list, as the payments URL objects read it from the payments component
 * (`((ConfigComponent) PaymentsSdk.getComponent().config).getEndpoints()`, LorsaRiaUrl and
 * SytaRelUrl): the payments unit's endpoints.EndpointRegistry.
 */
interface ConfigComponent {
    fun getEndpoints(): EndpointList
}

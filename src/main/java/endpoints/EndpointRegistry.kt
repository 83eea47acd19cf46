package endpoints

import api.config.EndpointList
import api.endpoints.EndpointListProvider
import config.ConfigComponent
import environment.PaymentsEnvironment

/**
 * The payments unit's endpoint list: the "Payment Services" dictionary of the "paymentsMiniapp"
 * configuration, read through the environment on each call so that a configuration update is seen.
 */
class EndpointRegistry(private val environment: PaymentsEnvironment) : EndpointListProvider, ConfigComponent {

    override fun getEndpointList(): EndpointList = environment.getPaymentServices()

    /** [getEndpointList] under the names its other callers use. */
    fun endpoints(): EndpointList = getEndpointList()

    override fun getEndpoints(): EndpointList = getEndpointList()
}

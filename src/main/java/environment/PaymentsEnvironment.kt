package environment

import api.config.EndpointList

/**
 * The payments mini app's environment: its two service dictionaries (PaymentsEnvironmentImpl reads both from
 * the "paymentsMiniapp" configuration).
 */
interface PaymentsEnvironment {
    fun getPaymentServices(): EndpointList

    fun getPaymentProcessServices(): EndpointList
}

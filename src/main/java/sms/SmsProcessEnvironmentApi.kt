package sms

import api.config.EndpointList

/**
 * The SMS process module's environment as its readers get it from Koin (AuthPathApi takes the validate, send
 * and cancel paths from [buildRoutes]); SmsProcessEnvironmentImpl implements it.
 */
interface SmsProcessEnvironment {
    fun buildRoutes(): EndpointList
}

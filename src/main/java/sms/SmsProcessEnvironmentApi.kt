package sms

import api.config.EndpointList
import app.miniapp.domain.DomainEnvironment

/**
 * The SMS process module's environment as its readers get it from Koin (AuthPathApi takes the validate, send
 * and cancel paths from [buildRoutes]); SmsProcessEnvironmentImpl implements it.
 */
interface SmsProcessEnvironment : DomainEnvironment {
    fun buildRoutes(): EndpointList
}

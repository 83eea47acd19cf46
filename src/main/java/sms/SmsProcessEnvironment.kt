/*
 * Supplies SMS service routes by delegating ApiConfProvider to the wrapped provider and turning
 * its SMS config into an EndpointList.
 */
package sms

import api.config.ApiConfProvider
import api.config.EndpointList
import app.url.UrlResolver
import sms.SmsProcessEnvironment
import app.call.status.toUrlDictionary
import app.miniapp.domain.AppDomain

data class SmsProcessEnvironmentImpl(
    val urlProvider: UrlResolver,
    val apiConfProvider: ApiConfProvider,
) : SmsProcessEnvironment, ApiConfProvider by apiConfProvider {

    override fun buildRoutes(): EndpointList {
        val domain = AppDomain.AppDomain
        // getConfig arrives through the ApiConfProvider delegation. The resolver's getPath and
        // getFullPath are passed as function references.
        return getConfig("smsConfig", "Sms Services").toUrlDictionary(
            urlProvider::getPath,
            urlProvider::getFullPath,
        )
    }

}

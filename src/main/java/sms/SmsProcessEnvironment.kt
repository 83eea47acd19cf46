package sms

import api.config.ApiConfProvider
import api.config.EndpointList
import app.url.UrlResolver
import sms.SmsProcessEnvironment
import environment.UrlDomain
import routes.Routes

data class SmsProcessEnvironmentImpl(
    val urlProvider: UrlResolver,
    val apiConfProvider: ApiConfProvider,
) : SmsProcessEnvironment, ApiConfProvider by apiConfProvider {

    override fun buildRoutes(): EndpointList {
        val domain = UrlDomain.AppDomain
        // Routes are built from the "smsConfig" config entry, resolving each path through the URL
        // provider for both the short and the full form.
        return Routes.endpointList(
            getConfig("smsConfig", "Sms Services"),
            urlProvider::getPath,
            urlProvider::getFullPath,
        )
    }

}

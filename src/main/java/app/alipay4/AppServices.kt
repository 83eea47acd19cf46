/*
 * Builds a bundle of services for one context, most created only on first read. Each Lazy field
 * delegates to ServiceFactory with an index that picks what to build, and those builders read this
 * object's context and other fields. Only the remote API is created at construction, from a base
 * URL taken from the mini-app service configuration.
 */
package app.alipay4

import android.content.Context
import alipay.environment.AlipayEnvironmentImpl
import app.providers2.ComponentProvider
import app.miniapp.domain.AppDomain
import app.net.headers.RequestHeaders
import app.payments2.PaymentDependencies

class AppServices {
    val context: Context
    val gatewayService: Lazy<Any?>
    val preferences: Lazy<Any?>
    val retrofitApi: Lazy<Any?>
    val sessionService: Lazy<Any?>

    constructor(context: Context, retrofitProvider: RequestHeaders) {
        gatewayService = lazy(ServiceFactory(this, 1))
        this.context = context
        preferences = lazy(ServiceFactory(this, 0))
        val environment = PaymentDependencies.getDependencies().environment as AlipayEnvironmentImpl
        val domain = AppDomain.AppDomain
        // Takes the scheme of the service resolved for "alipayMiniapp" and "Alipay Services"; when
        // nothing resolves, it falls back to the URL provider's scheme.
        val baseUrl = environment.resolveService("alipayMiniapp", "Alipay Services")?.scheme ?: environment.urlProvider.getScheme()
        retrofitApi = retrofitProvider.createService(baseUrl, ComponentProvider(29))
        lazy(ServiceFactory(this, 2))
        // ServiceFactory index 1 reads this field, so the gateway consumer and this repository
        // share one cached instance.
        sessionService = lazy(ServiceFactory(this, 3))
    }
}

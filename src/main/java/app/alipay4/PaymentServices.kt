/*
 * Gathers the payment-related services for one context. Each lazy field is filled on first read by
 * PaymentServiceFactory with the index given here. Those builders reach back into apiService,
 * gatewayLazy, clientLazy and settings.
 */
package app.alipay4

import android.content.Context
import alipay.environment.AlipayEnvironmentImpl
import app.sellania.PaymentStateHolder
import app.providers2.ComponentProvider
import app.miniapp.domain.AppDomain
import app.net.headers.RequestHeaders
import app.payments2.PaymentDependencies

class PaymentServices {
    val context: Context
    val apiService: Lazy<Any?>
    val gatewayLazy: Lazy<Any?>
    val sessionLazy: Lazy<Any?>
    internal val settings: PaymentStateHolder
    val clientLazy: Lazy<Any?>

    constructor(context: Context, retrofitProvider: RequestHeaders) {
        this.context = context
        settings = PaymentStateHolder
        val environment = PaymentDependencies.getDependencies().environment as AlipayEnvironmentImpl
        val domain = AppDomain.AppDomain
        // Falls back to the URL provider's scheme when no service is configured for
        // "alipayMiniapp" and "Alipay Services".
        val baseUrl = environment.resolveService("alipayMiniapp", "Alipay Services")?.scheme ?: environment.urlProvider.getScheme()
        apiService = retrofitProvider.createService(baseUrl, ComponentProvider(29))
        lazy(PaymentServiceFactory(this, 0))
        // Index 1 builds the repository from apiService, index 2 the quote use case, and index 3
        // the client dependencies.
        gatewayLazy = lazy(PaymentServiceFactory(this, 1))
        sessionLazy = lazy(PaymentServiceFactory(this, 2))
        clientLazy = lazy(PaymentServiceFactory(this, 3))
    }
}

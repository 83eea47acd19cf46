/*
 * Builds, on request, the objects that PaymentServices exposes lazily, choosing which by the index
 * given at construction. The builders chain through the owner's Lazy fields: index 2 reads
 * clientLazy, which runs index 3. Index 3 configures the SellaNiaClient singleton before it builds
 * the dependencies. Both indexes 2 and 3 read gatewayLazy, which runs index 1, so all of them
 * share one cached repository.
 */
package app.alipay4

import app.sellania.PaymentDependencies
import app.analytics18.NoopSubtitleFactory
import api.RemoteApi
import app.appsettings.updater.AppConfigManager
import app.coroutine.flow.AlipayOpayRepository
import app.headers.ConfigHeaders
import app.json.JsonUtils as JSObjects
import app.keys2.ParcelHelpers
import view.ContentInfoHolder
import app.payment2.QuoteRequestUseCase
import app.stream2.ContentHolder
import com.iap.android.mppclient.basic.SellaNiaClient
import com.iap.android.mppclient.basic.model.Configuration
import com.iap.android.mppclient.mpm.AlipayPlusClientMPM

/**
 * Invoked once by Kotlin's lazy for each owning field; the result is cached there, so invoke does
 * not run again for the same Lazy.
 */
class PaymentServiceFactory : Function0<Any?> {
    override operator fun invoke(): Any? {
        val services = this.owner
        when (this.index) {
            // Reads the mini-app config named by a string resource and extracts its "headers"
            // object; with no config the result is null.
            0 -> {
                val dependencies = app.payments2.PaymentDependencies.getDependencies()
                val string = services.context.getString(2131951664)
                val config = (dependencies.appConfig as AppConfigManager).getMiniAppConfig(string)
                var headers: ConfigHeaders? = null
                if (config != null) {
                    val json = JSObjects.wrapJson(config)
                    // Any exception from parsing is caught here, reported through the owner's
                    // onError, and turns the result into null.
                    val result = runCatching { json.getObjectOpt("headers", ConfigHeaders.headersFactory as (app.json.JSObject) -> ConfigHeaders) }
                    result.exceptionOrNull()?.let { e ->
                        ParcelHelpers.wrapClassOf(services).onError(e)
                    }
                    headers = result.getOrNull()
                }
                return headers
            }

            1 -> {
                val dependencies = app.payments2.PaymentDependencies.getDependencies()
                return AlipayOpayRepository(services.context, dependencies.retrofitProvider, services.apiService.value as RemoteApi, NoopSubtitleFactory())
            }

            2 -> {
                // Reading clientLazy first runs the else branch, so the SellaNiaClient
                // configuration is set before this use case exists.
                return QuoteRequestUseCase(services.clientLazy.value as PaymentDependencies, services.gatewayLazy.value as AlipayOpayRepository)
            }

            else -> {
                val configuration = Configuration()
                // Overwrites the configuration on the shared SellaNiaClient singleton, which
                // affects every user of that instance.
                configuration.envType = "PROD"
                configuration.clientId = "YOUR_ALIPAY_PLUS_CLIENT_ID"
                SellaNiaClient.getInstance().setConfiguration(configuration)
                // gatewayLazy is read twice, but Lazy caches its value, so ContentHolder and
                // ContentInfoHolder receive the same repository instance.
                return PaymentDependencies(services.context, AlipayPlusClientMPM.getInstance(), SellaNiaClient.getInstance(), services.settings, ContentHolder(services.gatewayLazy.value as AlipayOpayRepository), ContentInfoHolder(alipayOpayGateway = services.gatewayLazy.value as AlipayOpayRepository))
            }
        }
    }

    constructor(owner: PaymentServices, index: Int) {
        this.index = index
        this.owner = owner
    }

    private val index: Int
    private val owner: PaymentServices
}

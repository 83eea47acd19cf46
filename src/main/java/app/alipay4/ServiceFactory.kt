/*
 * Produces the lazily built members of AppServices, choosing by the index fixed at construction.
 * Some branches read other AppServices fields: index 1 reads sessionService, which triggers the
 * else branch, and the else branch reads retrofitApi, which the AppServices constructor has
 * already created.
 */
package app.alipay4

import app.analytics18.NoopSubtitleFactory
import api.RemoteApi
import app.appsettings.updater.AppConfigManager
import app.coroutine.flow.AlipayOpayRepository
import app.headers.ConfigHeaders
import app.json.JsonUtils as JSObjects
import app.keys2.ParcelHelpers
import app.payment2.OpayGatewayConsumer
import app.payments2.PaymentDependencies
import app.util.date.PreferenceCache

/**
 * Each instance is handed to Kotlin's lazy, which calls invoke at most once and caches the
 * returned value.
 */
class ServiceFactory : Function0<Any?> {
    override operator fun invoke(): Any? {
        val services = this.owner
        when (this.index) {
            0 -> {
                // Opens a preference cache under a fixed name; every AppServices sharing a context
                // gets the same named store.
                return PreferenceCache(services.context, "kz.garroro.mobile.user")
            }

            1 -> {
                // sessionService is built by the else branch, so the first read here also creates
                // the repository this consumer wraps.
                return OpayGatewayConsumer(services.sessionService.value as AlipayOpayRepository)
            }

            2 -> {
                val dependencies = PaymentDependencies.getDependencies()
                val string = services.context.getString(2131951664)
                val config = (dependencies.appConfig as AppConfigManager).getMiniAppConfig(string)
                var headers: ConfigHeaders? = null
                // A missing mini-app config skips parsing and returns null.
                if (config != null) {
                    val json = JSObjects.wrapJson(config)
                    val result = runCatching { json.getObjectOpt("headers", ConfigHeaders.headersFactory as (app.json.JSObject) -> ConfigHeaders) }
                    // Parse failures are reported through onError on the owner's wrapped class and
                    // are not rethrown; the branch then returns null.
                    result.exceptionOrNull()?.let { e ->
                        ParcelHelpers.wrapClassOf(services).onError(e)
                    }
                    headers = result.getOrNull()
                }
                return headers
            }

            else -> {
                val dependencies = PaymentDependencies.getDependencies()
                return AlipayOpayRepository(services.context, dependencies.retrofitProvider, services.retrofitApi.value as RemoteApi, NoopSubtitleFactory())
            }
        }
    }

    constructor(owner: AppServices, index: Int) {
        this.index = index
        this.owner = owner
    }

    private val index: Int
    private val owner: AppServices
}

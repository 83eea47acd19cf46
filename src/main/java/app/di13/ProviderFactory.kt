/*
 * Maps an integer id to one dependency, which each invoke builds or looks up from Koin and from
 * the user, network, profile, payments and core registries. Several ids resolve to the same thing:
 * 0, 19, 23 and 27 call the core provider, 20 and 24 return the gateway, and 17 and 28 return the
 * repository. Any id not listed falls back to the user module. Lookups return whatever the
 * registries hold at call time, while ids such as 2, 9, 10, 12 and 14 construct a new object on
 * every call.
 */
package app.di13

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import app.appsettings.updater.AppConfigLoader
import org.koin.core.KoinApplication
import app.providers.Providers
import app.common.coreComponent
import app.di3.AppKoinProvider.provide as coreProvider
import app.defaults.RequestDefaults
import app.events.UserEventsCollector
import app.events.UserEventsHandler
import app.flow.UserEventsFlow
import app.gateway.Gateway
import app.holder.StoreHolder
import app.host.ProviderHost
import app.mapping7.JsonMappingFunction as ProviderLambdas
import app.util3.AppHelpers
import app.network.NetworkComponents
import app.network.NetworkModule
import app.options.DefaultOptions
import payment2.PaymentRegionStore
import payments.PaymentsSdk
import app.profile.ProfileComponents
import app.profileapi.ProfileApi
import app.repository.CoreRepository
import app.request.RequestParams
import app.scheduler.SyncScheduler
import app.store.MemoryStore
import app.sync.ComponentHolder
import app.user.UserComponents
import app.user.UserModule
import kz.garroro.mobile.GarroroKzApp

class ProviderFactory(val id: Int) : Function0<Any?> {

    /**
     * The host is ignored. Instances made this way always use id 13, so invoke returns Unit.
     */
    constructor(host: ProviderHost) : this(13)

    override fun invoke(): Any? {
        return when (id) {
            0 -> coreProvider()
            1 -> {
                // The user events are wrapped twice in UserEventsFlow, with a collector in
                // between. The inner flow takes 6 and the collector takes null.
                val userEvents = (UserComponents.get().userModule as UserModule).userEvents
                UserEventsFlow(UserEventsCollector(UserEventsFlow(userEvents, 6), null))
            }
            2 -> AppConfigLoader(0)
            // Reads the settings store on each call, so the result reflects the stored settings at
            // that moment.
            3 -> ComponentHolder.getComponent().settingsStore().read()
            4 -> (PaymentsSdk.component.paymentRegionStore as PaymentRegionStore).getItem()
            // A constant file name is returned as a plain String, not loaded from anywhere.
            5 -> "kkz-trusted-url-patterns-prod.json"
            // The result is a snapshot of the session store taken at invoke time, not a live view.
            6 -> (UserComponents.get().userModule as UserModule).sessionStore.snapshot()
            // Koin application declared by ProviderLambdas with id 11. Chosen: the scan-code module's
            // (JsonMappingFunction 11), as kind 8's Koin is what QrScanData reads; OPay's
            // TransferActionDispatcher 11 is the other kind-11 declaration.
            7 -> AppHelpers.createEagerInstances(ProviderLambdas(11))
            // Throws ClassCastException if the main provider's value is not a KoinApplication.
            8 -> (Providers.mainProvider.value as KoinApplication).koin
            9 -> DefaultOptions()
            10 -> {
                // The request value is assigned after construction, so every call gets a fresh
                // RequestParams holding a fresh set of defaults.
                val params = RequestParams()
                params.value = RequestDefaults.create()
                params
            }
            11 -> true
            // Chosen from the made-up names (no caller builds kind 12): Compose's Animatable with
            // its default visibility threshold.
            12 -> Animatable(0.0f, Spring.DefaultDisplacementThreshold)
            13 -> Unit
            14 -> StoreHolder(MemoryStore())
            15 -> {
                (PaymentsSdk.component().syncScheduler as SyncScheduler).start()
                Unit
            }
            16 -> GarroroKzApp.context
            17 -> coreComponent().repository as CoreRepository
            18 -> ProfileComponents.get().profileApi as ProfileApi
            19 -> coreProvider()
            20 -> NetworkComponents.get().gateway as Gateway
            21 -> NetworkComponents.get().networkModule as NetworkModule
            22 -> UserComponents.get().userModule as UserModule
            23 -> coreProvider()
            24 -> NetworkComponents.get().gateway as Gateway
            25 -> {
                val userEvents = (UserComponents.get().userModule as UserModule).userEvents
                UserEventsHandler(userEvents, 4)
            }
            26 -> ProfileComponents.get().profileApi as ProfileApi
            27 -> coreProvider()
            28 -> coreComponent().repository as CoreRepository
            else -> UserComponents.get().userModule as UserModule
        }
    }

}

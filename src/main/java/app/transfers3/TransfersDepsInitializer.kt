/*
 * Builds the dependency graphs of the transfer modules from one TransfersDeps and stores each in
 * its holder object. resolve takes the deps as Any and pulls shared pieces from the navigation,
 * user, shared, network and service component holders and from HttpClientProvider. It also asks
 * the environment factory for per-service environments. It then assigns, in order, the transfers,
 * transfers DS, domestic and secondary components, and last the international dependencies. Every
 * lookup and cast runs eagerly inside resolve, so those holders must yield the expected types at
 * call time, and calling resolve again replaces each holder's value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers3

import actions.model.Loading
import app.core.init.AccountTypeLookup
import app.actor.ActorNavigator
import app.analytics.AnalyticsWrapper
import app.analytics2.ChatScreenBinding
import app.analytics.ServiceComponentHolder
import app.di.Injector
import app.aws.AwsManager
import app.common.ActorLauncher
import app.common.MiniAppSettingsReader
import app.config.SettingsBinding
import app.container.DependencyContainer
import app.domain.AppDomainProvider
import app.domain.binding.DomainBinding
import environment.AppDomainEnvironment
import app.environment.ServiceType
import app.locale.LocaleProvider
import app.miniapp.MiniAppStorage
import app.miniapp.settings.MiniAppSettings
import app.miniapp.settings.MiniAppSettingsStore
import app.navigation.NavigationComponentHolder
import app.network.NetworkComponentHolder
import network.HttpClientProvider
import app.net.headers.RequestHeaders
import app.resolver.ResolverKey
import app.screens.ScreenRegistry
import app.settings.ContextSettingsProvider
import app.shared.SharedComponentHolder
import app.shared.SharedStorage
import app.support.IndexedSupplier
import app.transfers.di.TransfersComponent
import app.transfers.domestic.DomesticTransfersHolder
import app.transfers.ds.TransfersDsEnvironment
import app.transfers.ds.mapper.DomesticDsEnvironment
import app.transfers.ds.mapper.DsEnvironmentWrapper
import app.transfers.environment.TransfersEnvironment
import app.transfers.holder.TransfersComponentHolder
import app.transfers.international.InternationalTransfersHolder
import app.transfers.international.di.InternationalTransfersDependencies
import app.transfers.international.providers.StaticDependencyProvider
import app.transfers.secondary.SecondaryTransfersHolder
import app.transfersds.TransfersDsComponentHolder
import app.user.session.UserComponentHolder
import kz.garroro.mobile.core.user.UserController
import app.user.session.UserSession
import com.google.firebase.messaging.p_2
import java.util.concurrent.locks.ReentrantLock
import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.NavigationManager
import transfers.model.TransferKind

/**
 * Создаёт компоненты модулей переводов из [TransfersDeps] и сохраняет их в соответствующих холдерах.
 */
object TransfersDepsInitializer {

    /**
     * Calling values() forces TransferKind's class initialization to run when this object is first
     * initialized; the returned array is not kept.
     */
    init {
        // Loads the transfer kind enum
        TransferKind.values()
    }

    /**
     * Exposed as a plain static field on the JVM, so Java callers read it directly instead of
     * through a getter.
     */
    @JvmField
    val resolverKey = ResolverKey(27)

    /**
     * Steps run strictly in sequence, so an exception partway through leaves the holders assigned
     * before it set and those after it untouched.
     */
    fun resolve(deps: Any?) {
        // A null argument or any other type throws here, before any holder is written.
        val transfersDeps = deps as TransfersDeps
        val navigationComponent = NavigationComponentHolder.get()
        val environmentFactory = transfersDeps.environmentFactory
        val apiConfProvider = transfersDeps.apiConfProvider
        // The factory result is cast per ServiceType; a factory returning an unexpected type for
        // TransferServices or AppDomain fails here, still before any holder is set.
        val transfersEnvironment =
            environmentFactory.create(ServiceType.TransferServices, apiConfProvider) as TransfersEnvironment
        val appDomainEnvironment =
            environmentFactory.create(ServiceType.AppDomain, apiConfProvider) as AppDomainEnvironment
        val actor = transfersDeps.actor
        val context = transfersDeps.context
        // The same cast pattern repeats for every component read from a holder: a mismatched type
        // throws ClassCastException at that line.
        val navigationManager = navigationComponent.navigationManager as NavigationManager
        val appSettings = transfersDeps.appsettings
        val localeManager = transfersDeps.locale

        // Transfers component
        val actorNavigator = ActorNavigator(actor)
        // Two bindings over the same actor scheduler that differ only in their integer argument;
        // both go to TransfersComponent in this order.
        val firstActorBinding = p_2(actor, 10)
        val secondActorBinding = p_2(actor, 9)
        val transfersSupplier = IndexedSupplier(19)
        val localeProvider = LocaleProvider(localeManager, 18)
        val appDomainProvider = AppDomainProvider(appDomainEnvironment)
        val screenRegistry = ScreenRegistry()
        val settingsProvider = ContextSettingsProvider(12, appSettings, context)
        val userComponent = UserComponentHolder.get()
        val sharedComponent = SharedComponentHolder.get()
        val httpClient = HttpClientProvider.httpClient()
        // Receives the same httpClient and transfersEnvironment that TransfersComponent gets
        // below, and runs before the second user component lookup and the service component
        // lookups that follow.
        Injector.init(transfersEnvironment, httpClient, appSettings)
        // UserComponentHolder is read a second time after Injector.init: userSession comes from
        // the earlier lookup, userController from this one.
        val secondUserComponent = UserComponentHolder.get()
        val analyticsComponent = ServiceComponentHolder.get()
        // Analytics and AWS are both taken from ServiceComponentHolder through separate get()
        // calls.
        val awsComponent = ServiceComponentHolder.get()
        // This string resource supplies the mini-app name for every section here and for
        // DepsProvider index 2.
        val miniAppName = context.getString(R.string.garroro_kz)
        val miniAppSettings = MiniAppSettings(appSettings, miniAppName)
        val userSession = userComponent.userSession as UserSession
        val sharedStorage = sharedComponent.sharedStorage as SharedStorage
        val userController = secondUserComponent.userController as UserController
        val awsManager = awsComponent.awsManager as AwsManager
        val analyticsWrapper = analyticsComponent.analyticsWrapper as AnalyticsWrapper
        // Arguments are positional, so their order decides which TransfersComponent slot each
        // value fills.
        TransfersComponentHolder.component = TransfersComponent(
            actor,
            context,
            actorNavigator,
            firstActorBinding,
            secondActorBinding,
            transfersSupplier,
            navigationManager,
            localeProvider,
            appDomainProvider,
            screenRegistry,
            appSettings,
            settingsProvider,
            userController,
            userSession,
            sharedStorage,
            httpClient,
            awsManager,
            analyticsWrapper,
            transfersEnvironment,
            appDomainEnvironment,
            miniAppSettings
        )

        // Transfers DS component
        val dsMiniAppName = context.getString(R.string.garroro_kz)
        // Each later section re-reads the navigation and user holders and the HTTP client instead
        // of reusing values from the first section, so it gets whatever those sources return at
        // that moment.
        val dsNavigationComponent = NavigationComponentHolder.get()
        val dsUserComponent = UserComponentHolder.get()
        val dsHttpClient = HttpClientProvider.httpClient()
        // Read as a property rather than through get(); only the DS, domestic and secondary
        // sections use the network component, for its retrofitProvider cast to RequestHeaders.
        val dsNetworkComponent = NetworkComponentHolder.component
        val dsAnalyticsComponent = ServiceComponentHolder.get()
        val dsAwsComponent = ServiceComponentHolder.get()
        // The DS section asks the factory for its own TransferDsServices and AppDomain
        // environments; whether these match earlier instances depends on ModuleFactory.
        val transfersDsEnvironment =
            environmentFactory.create(ServiceType.TransferDsServices, apiConfProvider) as TransfersDsEnvironment
        val dsAppDomainEnvironment =
            environmentFactory.create(ServiceType.AppDomain, apiConfProvider) as AppDomainEnvironment
        val dsNavigationManager = dsNavigationComponent.navigationManager as NavigationManager
        val dsUserController = dsUserComponent.userController as UserController
        val dsRetrofitProvider = dsNetworkComponent.retrofitProvider as RequestHeaders
        val dsAnalyticsWrapper = dsAnalyticsComponent.analyticsWrapper as AnalyticsWrapper
        val dsAwsManager = dsAwsComponent.awsManager as AwsManager
        val elveRaBinding = SettingsBinding(14, appSettings, dsMiniAppName)
        val dsMiniAppStorage = MiniAppStorage(appSettings, dsMiniAppName)
        // ChatScreenBinding is built here with 13 arguments, including localeManager; the domestic
        // section uses a different 16-argument constructor of the same class.
        TransfersDsComponentHolder.component = ChatScreenBinding(
            context,
            dsNavigationManager,
            dsUserController,
            dsHttpClient,
            localeManager,
            appSettings,
            elveRaBinding,
            dsRetrofitProvider,
            dsAnalyticsWrapper,
            dsAwsManager,
            transfersDsEnvironment,
            dsAppDomainEnvironment,
            dsMiniAppStorage
        )

        // Domestic transfers component
        val domesticNavigationComponent = NavigationComponentHolder.get()
        // The domestic section repeats the DS lookups but needs no locale manager and adds its own
        // settings reader, supplier, domain binding and actor launcher.
        val domesticUserComponent = UserComponentHolder.get()
        val domesticHttpClient = HttpClientProvider.httpClient()
        val domesticNetworkComponent = NetworkComponentHolder.component
        val domesticAnalyticsComponent = ServiceComponentHolder.get()
        val domesticAwsComponent = ServiceComponentHolder.get()
        val domesticAppDomainEnvironment =
            environmentFactory.create(ServiceType.AppDomain, apiConfProvider) as AppDomainEnvironment
        val domesticDsEnvironment =
            environmentFactory.create(ServiceType.TransferDsServices, apiConfProvider) as TransfersDsEnvironment
        val domesticNavigationManager = domesticNavigationComponent.navigationManager as NavigationManager
        val domesticUserController = domesticUserComponent.userController as UserController
        val domesticRetrofitProvider = domesticNetworkComponent.retrofitProvider as RequestHeaders
        val domesticAnalyticsWrapper = domesticAnalyticsComponent.analyticsWrapper as AnalyticsWrapper
        val domesticAwsManager = domesticAwsComponent.awsManager as AwsManager
        // Wraps the TransferDsServices environment created just above for this section, not the
        // one the DS section received.
        val domesticEnvironment = DomesticDsEnvironment(domesticDsEnvironment)
        val domesticMiniAppName = context.getString(R.string.garroro_kz)
        val domesticSettingsReader = MiniAppSettingsReader(appSettings, domesticMiniAppName)
        val domesticSupplier = IndexedSupplier(7)
        // A new SharedStorage instance, separate from the one read from SharedComponentHolder in
        // the first section.
        val domesticStorage = SharedStorage()
        val domainBinding = DomainBinding(domesticAppDomainEnvironment, 16)
        // Wraps the same actor scheduler from TransfersDeps that ActorNavigator wraps in the first
        // section.
        val actorLauncher = ActorLauncher(actor)
        val accountTypeLookup = AccountTypeLookup(15)
        val emptyList = emptyList<Any>()
        Loading(emptyList)
        ArrayList<Any>(8)
        ReentrantLock()
        // Argument order differs from the DS binding above; positions, not names, map these values
        // to constructor slots.
        DomesticTransfersHolder.component = ChatScreenBinding(
            context,
            domesticNavigationManager,
            domesticUserController,
            domesticHttpClient,
            appSettings,
            domesticRetrofitProvider,
            domesticAnalyticsWrapper,
            domesticAwsManager,
            domesticAppDomainEnvironment,
            domesticSettingsReader,
            domesticStorage,
            domesticSupplier,
            domainBinding,
            domesticEnvironment,
            accountTypeLookup,
            actorLauncher
        )

        // Secondary transfers component
        val secondaryNavigationComponent = NavigationComponentHolder.get()
        // The secondary section reads no user, analytics or AWS component; it uses only
        // navigation, network, HTTP, settings and environments.
        val secondaryNetworkComponent = NetworkComponentHolder.component
        val secondaryAppDomainEnvironment =
            environmentFactory.create(ServiceType.AppDomain, apiConfProvider) as AppDomainEnvironment
        val secondaryHttpClient = HttpClientProvider.httpClient()
        val secondaryDsEnvironment =
            environmentFactory.create(ServiceType.TransferDsServices, apiConfProvider) as TransfersDsEnvironment
        val secondaryNavigationManager = secondaryNavigationComponent.navigationManager as NavigationManager
        val secondaryRetrofitProvider = secondaryNetworkComponent.retrofitProvider as RequestHeaders
        // userProperties is passed on only to the secondary container; no other section here uses
        // it.
        val userProperties = transfersDeps.userProperties
        // Wraps this section's own TransferDsServices environment in a different wrapper type than
        // the domestic one.
        val dsEnvironmentWrapper = DsEnvironmentWrapper(secondaryDsEnvironment)
        val secondaryMiniAppName = context.getString(R.string.garroro_kz)
        val settingsStore = MiniAppSettingsStore(appSettings, secondaryMiniAppName)
        SecondaryTransfersHolder.component = DependencyContainer(
            context,
            secondaryNavigationManager,
            secondaryRetrofitProvider,
            secondaryAppDomainEnvironment,
            secondaryHttpClient,
            appSettings,
            dsEnvironmentWrapper,
            settingsStore,
            userProperties
        )

        // International transfers dependencies
        InternationalTransfersHolder.dependencies
        // Each DepsProvider keeps a reference to transfersDeps and reads its field only when
        // invoked, so the international dependencies keep transfersDeps reachable.
        val contextProvider = DepsProvider(transfersDeps, 0)
        val provider24 = StaticDependencyProvider(24)
        val provider25 = StaticDependencyProvider(25)
        val environmentFactoryProvider = DepsProvider(transfersDeps, 4)
        // Index 5 matches no branch in DepsProvider, so it falls to the else case and returns
        // appsettings.
        val appSettingsProvider = DepsProvider(transfersDeps, 5)
        val provider26 = StaticDependencyProvider(26)
        val provider27 = StaticDependencyProvider(27)
        val provider21 = StaticDependencyProvider(21)
        val provider22 = StaticDependencyProvider(22)
        val localeProviderFunction = DepsProvider(transfersDeps, 1)
        val provider23 = StaticDependencyProvider(23)
        // Index 2 calls getString on every invoke, so the mini-app name is resolved each time it
        // is requested rather than once here.
        val miniAppNameProvider = DepsProvider(transfersDeps, 2)
        val apiConfProviderFunction = DepsProvider(transfersDeps, 3)
        // All DepsProvider values share one type, so swapping two of them in this positional list
        // would still compile but hand over the wrong object; the order here is what binds each
        // provider to its slot.
        InternationalTransfersHolder.dependencies = InternationalTransfersDependencies(
            contextProvider,
            provider24,
            provider25,
            environmentFactoryProvider,
            appSettingsProvider,
            provider26,
            provider27,
            provider21,
            provider22,
            localeProviderFunction,
            provider23,
            miniAppNameProvider,
            apiConfProviderFunction
        )
    }
}

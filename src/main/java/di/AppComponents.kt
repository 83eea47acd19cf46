package di

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.cloud.AwsManager
import app.analytics13.AwsAnalytics
import app.di3.AppKoinProvider
import app.json.JSObject
import app.model4.FlowConfiguration
import app.bridge.MultiTypeHandler
import app.navigation3.MiniAppRouter
import app.navigation3.UrlOpener
import app.net.headers.HttpClient2
import app.user.session.UserSession
import auth.core.LocaleManager
import android.content.Context
import kz.garroro.mobile.GarroroKzApp
import environment.AppDomainEnvironment
import kz.garroro.mobile.core.navigation.NavigationManager
import miniapp.core.ScanFactory
import payment2.PaymentRegionStore
import payments.PaymentsSdk
import session.SessionStore

/**
 * The newer layer's app component: the app-wide services its screens and targets read from
 * code that holds no Koin component. Its readers reach it under several holder names
 * (`ContextUtils.components()`, `ViewFinder.instance()`, `ViewComponentHolder.get()`, ...), each
 * imported as an alias of this class; the accessors below are those names.
 *
 * The services registered in the app's Koin root (app.di3's module: the AppBootstrapper's
 * analytics, AWS manager, session and app settings) are resolved from it on each read; the URL
 * opener and the mini-app router are built over the same container.
 */
class AppComponents private constructor() {

    private val koin get() = AppKoinProvider.koin()

    /**
     * The user preferences holder, over the "kz.garroro.mobile.user" file the app module's holder
     * uses (modules.DefinitionDispatcher 6), under the name the campaign view tracker reads.
     */
    val p: amount.validation.PreferencesHolder by lazy {
        amount.validation.PreferencesHolder(app.util.date.PreferenceCache(GarroroKzApp.context, "kz.garroro.mobile.user"))
    }

    /** The analytics tracker (the bootstrapper's analyticsWrapper). */
    val analyticsTracker: AnalyticsTracker
        get() = koin.get(AnalyticsTracker::class, null, null)

    /** [analyticsTracker], under the name the backdrop dialog reads. */
    val analytics: AnalyticsTracker
        get() = analyticsTracker

    /** The AWS analytics manager (the bootstrapper's awsManager, an AwsAnalytics). */
    val awsAnalytics: AwsManager
        get() = koin.get(AwsManager::class, null, null)

    /**
     * [analyticsTracker] and [awsAnalytics], under the names the QR payment flow builds its logger
     * from (analytics2.ScreenAnalyticsTracker's tracker, AWS analytics, data and kind form).
     */
    val buttonView: AnalyticsTracker
        get() = analyticsTracker

    /** See [buttonView]. */
    val iconView: AwsManager
        get() = awsAnalytics

    /** [awsAnalytics], under the name the backdrop dialog reads. */
    val aws: AwsManager
        get() = awsAnalytics

    /**
     * [awsAnalytics], under the name the transfer confirmation receipt (TransferConfirmFragment)
     * builds its TransferAnalyticsLogger from, beside [analytics].
     */
    val tracker: AwsManager
        get() = awsAnalytics

    /** The signed-in user's session. */
    val userSession: UserSession
        get() = koin.get(UserSession::class, null, null)

    /**
     * Closes the user's session: the session itself, whose `close(SessionCloseInfo)` signs out
     * (the external card flow closes the session of a deleted user through it).
     */
    val sessionCloser: UserSession
        get() = userSession

    /** The remote app settings (mini-app configs). */
    val appConfigManager: AppConfigManager
        get() = koin.get(AppConfigManager::class, null, null)

    /** The app settings bundled with the app. */
    val localAppConfig: LocalAppConfig
        get() = koin.get(LocalAppConfig::class, null, null)

    /** The app's HTTP client (the bootstrapper's httpClient, which the root module registers as HttpClient2). */
    val httpClient: HttpClient2
        get() = koin.get(HttpClient2::class, null, null)

    /**
     * The mini-apps' remote feature settings: the app settings manager, whose `getFeatures(name)`
     * reads a mini-app's feature list.
     */
    val featureConfig: AppConfigManager
        get() = appConfigManager

    /**
     * The navigation manager that resolves deep links to mini-app routes: the bootstrapper's
     * targetProvider, which the root module registers as the ScanFactory (the span handler's
     * other branch reads it as `targetProvider as NavigationManager`).
     */
    val navigation: NavigationManager
        get() = koin.get<Any>(ScanFactory::class, null, null) as NavigationManager

    /** [navigation], under the name the transfer flow and the entrance page read. */
    val deeplinkRouter: NavigationManager
        get() = navigation

    /** [navigation], under the name the QR scanner reads. */
    val deepLinkRouter: NavigationManager
        get() = navigation

    /** [navigation], under the name the span handler reads through [routing]. */
    val resolver: NavigationManager
        get() = navigation

    /** [navigation], under the name the span handler's sheet-link branch reads through deeplinks.DeepLinkComponent. */
    val navigator: NavigationManager
        get() = navigation

    /**
     * The application context. The core_common requests read it as applicationContext, context and
     * (nullable) b: the app's package name and uid for the notification settings screen, strings,
     * the NFC check; their older twins read GarroroKzApp.context at the same places.
     */
    val applicationContext: Context
        get() = GarroroKzApp.context

    /** [applicationContext], under the name the card scan request reads. */
    val context: Context
        get() = applicationContext

    /** [applicationContext] under its R8 field name (the notification settings request). */
    val b: Context?
        get() = applicationContext

    /**
     * The app's domain environment (its main url). The settings flow and its auth callback read it
     * under its R8 field name `r` and as `screenRouter`; their twins in ds_settings take the same
     * AppDomainEnvironment from Koin and open its mainUrl() as the main page.
     */
    val r: AppDomainEnvironment
        get() = koin.get(AppDomainEnvironment::class, null, null)

    /** [r], under the name the settings auth callback reads. */
    val screenRouter: AppDomainEnvironment
        get() = r

    /**
     * The signed-in user's session under the name the messenger flows read it by through
     * `AppHolder.serviceLocator()` (they cast it to UserSession to check and close the session).
     */
    val featureToggle: UserSession
        get() = userSession

    /** The sign-in state (`isLoggedIn()`), which the chat's auth callback checks before reopening. */
    val authState: SessionStore
        get() = SessionStore

    /**
     * Where the main page stands: the app's domain environment [r], whose `current()` url the
     * messenger's "back to main page" opens as a deep link.
     */
    val urlSource: AppDomainEnvironment
        get() = r

    /** [navigation], under the name the messenger's main flow finds a deep link's route by. */
    val flowNavigator: NavigationManager
        get() = navigation

    /** [navigation], under the name the chat flow finds the target of a link by. */
    val router: NavigationManager
        get() = navigation

    /** [r], under the name the services flow resolves its launch links against (`urlConfig.urlProvider`). */
    val urlConfig: AppDomainEnvironment
        get() = r

    /** Opens links: resolves a deep link to its route through the navigation manager. */
    val urlOpener: UrlOpener by lazy { UrlOpener(0) }

    /**
     * The app router's result handler over [urlOpener] (MultiTypeHandler's router role, as the
     * transfer API builds its router from its URL opener): the QR payment flow hands it a router
     * result to open (handleRouterResult).
     */
    val appRouter: MultiTypeHandler by lazy { MultiTypeHandler(urlOpener) }

    /** The entrance launcher over the app's domain environment (its plain entrance dialog mode). */
    val miniAppRouter: MiniAppRouter by lazy {
        MiniAppRouter(koin.get(AppDomainEnvironment::class, null, null) as AppDomainEnvironment)
    }

    /**
     * The set-pin-code mini app's environment (ModuleFactory's ordinal 38, over the app's apiConf
     * provider), under the name the set-pin-code flow resolves its return link by.
     */
    val endpointProvider: pincode2.PincodeEnvironmentImpl
        get() = (koin.get(app.module.factory.ModuleFactory::class, null, null) as app.module.factory.ModuleFactory)
            .create(app.miniapp.domain.AppDomain.Unnamed38, koin.get(api.config.ApiConfProvider::class, null, null))
            as pincode2.PincodeEnvironmentImpl

    /** [endpointProvider] under the name the pin code services (ChangePathService, ChangeValidationService) read it by. */
    val environment: pincode2.PincodeEnvironmentImpl
        get() = endpointProvider

    /** [analyticsTracker], under the name the global search and services flows build their loggers from. */
    val analyticsWrapper: AnalyticsTracker
        get() = analyticsTracker

    /**
     * [awsAnalytics], under the name the global search and services flows build their loggers from. It is the
     * bootstrapper's AwsAnalytics (AppBootstrapper.awsManager), typed so, as the services flow's
     * AwsTargetAnalyticsTask takes it.
     */
    val awsManager: AwsAnalytics
        get() = awsAnalytics as AwsAnalytics

    /**
     * The analytics manager (the bootstrapper's analyticsConfig, which the app's Koin root registers
     * as AnalyticsManager), under the name the QR unit's initializer passes it to its component.
     */
    val analyticsManager: AnalyticsManager
        get() = koin.get(AnalyticsManager::class, null, null)

    /** [awsAnalytics], under the name the web bridge's analytics event call (widgets.SwitchLambda 15) logs through. */
    val eventLogger: AwsManager
        get() = awsAnalytics

    /** [analyticsManager], under the name the web bridge's user-property calls (widgets.SwitchLambda 16, 17) set through. */
    val userProperties: AnalyticsManager
        get() = analyticsManager

    /** [appRouter], under the name the QR unit's initializer passes it to its component. */
    val dependencyProvider: MultiTypeHandler
        get() = appRouter

    /** [appConfigManager], under the name the payments history search reads its search length from. */
    val configManager: AppConfigManager
        get() = appConfigManager

    /**
     * The payments region store, under the name the global search flow reads the city id from
     * (`apiConfProvider.getItem().code`): the bootstrapper's apiConfProvider field holds the
     * region controller (AppBootstrapper's second constructor). Taken from the payments
     * component, as the subscriptions loader reads it.
     */
    val apiConfProvider: PaymentRegionStore
        get() = PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore

    /** [appConfigManager], under the name the global search flow reads mini-app features from. */
    val appSettings: AppConfigManager
        get() = appConfigManager

    /** [appConfigManager], under the name the OAuth parameters builder reads a mini-app's config from. */
    val remoteConfig: AppConfigManager
        get() = appConfigManager

    /** [navigation], under the name the global search flow resolves a picked item's link by. */
    val deepLinkResolver: NavigationManager
        get() = navigation

    /** [navigation], under the name the services flow finds a link's route by. */
    val routeResolver: NavigationManager
        get() = navigation

    /**
     * [appConfigManager], under the name the deprecated web info route finds a mini app's config
     * by (`configStore.findConfig(name)`).
     */
    val configStore: AppConfigManager
        get() = appConfigManager

    /**
     * Reads a mini app's config into its flow configuration: the bootstrapper's flowConfReader,
     * which the app's Koin root registers as its Function1 (app.di3's ServiceFactory 0); the
     * payment units read the same reader as their flowConfReader.
     */
    fun configParser(config: JSObject): FlowConfiguration? =
        (koin.get<Any>(Function1::class, null, null) as Function1<Any?, Any?>).invoke(config) as FlowConfiguration?

    /** The app's language setting (the LocaleManager in the app's Koin root), as the services flow reads it. */
    val localeManager: LocaleManager
        get() = koin.get(LocaleManager::class, null, null)

    /** [localeManager], under the name the history list's date headers and the newer period filter (app.ui.ClickHandler) read the language from. */
    val localeProvider: LocaleManager
        get() = localeManager

    companion object {
        /** The component, also as a property (the payments history search reads its config manager from it). */
        val component by lazy { AppComponents() }

        @JvmStatic
        fun get(): AppComponents = component

        /** The component, under the property name the cell state dispatcher reads. */
        @JvmStatic
        val instance: AppComponents
            get() = component

        /** The component, under the property name the SMS request repository reads its client from. */
        @JvmStatic
        val holder: AppComponents
            get() = component

        /** The component, under the name the span handler reads its link [resolver] from. */
        @JvmStatic
        fun routing(): AppComponents = component

        @JvmStatic
        fun instance(): AppComponents = component

        @JvmStatic
        fun components(): AppComponents = component

        /** The component, under the name the QR unit's initializer reads its app router from. */
        @JvmStatic
        fun getInstance(): AppComponents = component

        @JvmStatic
        fun component(): AppComponents = component

        /** The component, under the name the deprecated web info route reads the mini-app configs from. */
        @JvmStatic
        fun miniApps(): AppComponents = component
    }
}

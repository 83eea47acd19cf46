/*
 * Gathers startup dependencies into one holder with two secondary constructors and no primary one,
 * so each of the nineteen val fields must be assigned in both bodies and cannot change afterwards.
 * Fields typed NavigationManager, AppConfigManager, the analytics types, LocaleManager and the
 * function types get the same kind of object either way, while the Any fields get unrelated types.
 * For example, httpClient is an HttpClient2 from the first constructor but a ReadOnlySharedFlow
 * from the second. Code reading an Any field must know which constructor built the instance before
 * casting it.
 */
package app.bootstrap

import api.Factory
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.callbacks.ClickHandler2
import app.zenrador.ResponseMapper
import app.connectivity.NetworkMonitor
import app.dispatch3.ActivityTaskScheduler
import app.document.tasks.CacheDirectory
import kotlinx.coroutines.flow.StateFlow as ImageStateHolder
import app.input.ReadOnlySharedFlow
import app.lambda.KeyringManager
import app.loader.WebStorageHolder
import app.miniapp2.MiniAppAuthBinding
import app.model.currency.LoggingHelper
import app.module.factory.ModuleFactory
import app.net.headers.HttpClient2
import app.net.headers.TlsSocketFactory
import app.platform2.PlatformInfo
import app.providers2.AppProvider
import app.providers2.SingletonProvider
import app.scenario4.DefaultSteps
import app.user.session.ProfileImageManager
import app.user.session.UserSession
import auth.core.LocaleManager
import quaribex.PushComponent
import environment.AppDomainEnvironment
import kz.garroro.mobile.GarroroKzApp
import app.activity.CurrentActivityHelper
import kz.garroro.mobile.core.navigation.NavigationManager
import payment2.PaymentRegionStore

// the same fields hold different dependencies depending on which constructor was used
internal class AppBootstrapper {
    val targetProvider: NavigationManager
    val environmentFactory: Any
    val appSettings: AppConfigManager
    val apiConfProvider: Any
    /**
     * Holds an HttpClient2 after the first constructor but the userSessionEvents flow after the
     * second, so an `as HttpClient2` cast throws ClassCastException on instances from the second
     * constructor.
     */
    val httpClient: Any
    val analyticsConfig: AnalyticsManager
    val awsManager: AwsAnalytics
    val analyticsWrapper: AnalyticsTracker
    val localeManager: LocaleManager
    val pushService: Any
    /**
     * Nullable because the second constructor stores the optional clickHandler here, while the
     * first stores a non-null LocalAppConfig, so null can only appear on instances built by the
     * second.
     */
    val defaultAppSettings: Any?
    val entranceUnitDeps: Any
    val scenarioManager: Any
    val keyringManager: Any
    val appUnitGateway: Any
    val userProfileImage: Any
    /**
     * Receives a SingletonProvider from the first constructor and a Factory from the second, which
     * compiles only because both are Function0, so callers should invoke it rather than cast it to
     * either type.
     */
    val pinLengthType: Function0<*>
    val flowConfReader: Function1<*, *>
    val context: Any

    /**
     * Every one of the nineteen arguments is stored one to one, and only the push, app-unit and
     * pin-length parameters are renamed on the way to their fields.
     */
    constructor(
        targetProvider: NavigationManager,
        environmentFactory: ModuleFactory,
        appSettings: AppConfigManager,
        apiConfProvider: Factory,
        httpClient: HttpClient2,
        analyticsConfig: AnalyticsManager,
        awsManager: AwsAnalytics,
        analyticsWrapper: AnalyticsTracker,
        localeManager: LocaleManager,
        pushServiceInterface: PushComponent,
        defaultAppSettings: LocalAppConfig,
        entranceUnitDeps: MiniAppAuthBinding,
        scenarioManager: DefaultSteps,
        keyringManager: KeyringManager,
        getAppUnitInterface: SingletonProvider,
        userProfileImage: ProfileImageManager,
        getPinLengthType: SingletonProvider,
        context: AppProvider,
        flowConfReader: Function1<*, *>
    ) {
        this.targetProvider = targetProvider
        this.environmentFactory = environmentFactory
        this.appSettings = appSettings
        this.apiConfProvider = apiConfProvider
        this.httpClient = httpClient
        this.analyticsConfig = analyticsConfig
        this.awsManager = awsManager
        this.analyticsWrapper = analyticsWrapper
        this.localeManager = localeManager
        this.pushService = pushServiceInterface
        this.defaultAppSettings = defaultAppSettings
        this.entranceUnitDeps = entranceUnitDeps
        this.scenarioManager = scenarioManager
        this.keyringManager = keyringManager
        this.appUnitGateway = getAppUnitInterface
        this.userProfileImage = userProfileImage
        this.pinLengthType = getPinLengthType
        this.context = context
        this.flowConfReader = flowConfReader
    }

    /**
     * Fields here take objects that do not match their names, for example pushService gets
     * userController, apiConfProvider gets regionController, and context gets metaData.
     */
    constructor(
        appActor: ActivityTaskScheduler,
        appContext: GarroroKzApp,
        localeManager: LocaleManager,
        regionController: PaymentRegionStore,
        userSessionEvents: ReadOnlySharedFlow,
        appSettings: AppConfigManager,
        defaultAppSettings: LocalAppConfig,
        userProfileImage: ProfileImageManager,
        httpClient: HttpClient2,
        networkMonitor: NetworkMonitor,
        socketFactory: TlsSocketFactory,
        userController: UserSession,
        documentManager: CacheDirectory,
        analytics: AnalyticsManager,
        targetProvider: NavigationManager,
        awsManager: AwsAnalytics,
        analyticsWrapper: AnalyticsTracker,
        clickHandler: ClickHandler2?,
        callStateFlow: ImageStateHolder<*>,
        appUpdateHelper: LoggingHelper,
        currentActivity: CurrentActivityHelper,
        appDomainEnvironment: AppDomainEnvironment,
        permissionGateway: ResponseMapper,
        webPreferencesGateway: WebStorageHolder,
        blackScreenAlertApi: Factory,
        permissionPromptApi: Factory,
        flowConfReader: Function1<*, *>,
        metaData: PlatformInfo,
    ) {
        this.environmentFactory = appContext
        this.localeManager = localeManager
        this.apiConfProvider = regionController
        this.httpClient = userSessionEvents
        this.appSettings = appSettings
        this.pushService = userController
        this.analyticsConfig = analytics
        this.targetProvider = targetProvider
        this.awsManager = awsManager
        this.analyticsWrapper = analyticsWrapper
        this.defaultAppSettings = clickHandler
        this.entranceUnitDeps = callStateFlow
        this.scenarioManager = appDomainEnvironment
        this.keyringManager = permissionGateway
        this.appUnitGateway = webPreferencesGateway
        // The two Factory arguments go to different fields: userProfileImage keeps
        // blackScreenAlertApi as plain Any, while pinLengthType holds permissionPromptApi as a
        // callable Function0.
        this.userProfileImage = blackScreenAlertApi
        this.pinLengthType = permissionPromptApi
        this.flowConfReader = flowConfReader
        this.context = metaData
    }

}

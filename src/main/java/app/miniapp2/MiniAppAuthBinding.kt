package app.miniapp2

import android.content.SharedPreferences
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import app.dispatch3.ActivityTaskScheduler
import app.analytics2.AnalyticsManager
import app.di3.AppKoinProvider
import auth.AuthClearer
import app.multirole.AnalyticsConfig
import app.analytics.AnalyticsWrapper
import app.aws.AwsManager
import app.cache.StorageCache
import payments.ComponentStartSuspend
import app.catalog.ActorCache
import app.catalog.KeyedCache
import app.clearable.ClearableStore
import app.reply.state.EmptyItems
import app.common.ChangePasswordBinding
import appcontext.AppContextProvider
import app.core2.ConfigHolder
import kotlinx.coroutines.CompletableDeferred as AsyncResult
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers as IoDispatcher
import app.documents.DocumentManager
import environment.AppDomainEnvironment
import app.entrance.EntranceEnvironmentImpl
import app.entrance.EntranceProxyEnvironmentImpl
import app.entranceconfig.EntranceRemoteConfig
import app.features.FeatureModule
import app.functions.SwitchFunction
import kz.garroro.mobile.core.network.http.HttpClient
import app.reply.state.ItemsState
import app.lambda.KeyringManager
import app.launch.AppClearHelper
import app.launch.AppHelper
import android.app.Activity
import app.location4.Repository
import cookies.CookieProvider
import location.LocationClientFactory
import deeplink.DeepLinkHandler
import app.launcher.MainLauncher
import app.launch.TargetSource
import auth.core.LocaleManager
import logging.Loggers as Logs
import app.logout.UserLogoutListener
import app.webconfig.WebScreenParams
import app.json.JSObject as MiniAppConfig
import app.miniappconfig.MiniAppConfigParser
import app.optional.OptionalModule
import app.paging.DataSource
import lordarex.PaymentRegionCache
import environment.PaymentsEnvironment
import app.payments2.PaymentHelpers
import payment2.PaymentRegionStore
import app.personaldata.PersonalDataChangeEnvironment
import app.providers.ValueProvider
import region.environment.RegionEnvironmentImpl as RegionEnvironment
import app.regions.cache.RegionsCache
import app.resources.ResourceProvider
import app.runtime.AppGraph
import app.util.CrashReporter
import app.scenario.ScenarioFunctionProvider
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.callback3.LoadingState
import app.callback3.NoDataMarker
import app.storage.ContextStorage
import app.target.TargetProvider
import app.state.DateRangeHolder
import endpoints.EndpointRegistry
import androidx.viewbinding.ViewBinding as BindingHolder
import kz.garroro.mobile.core.user.UserController
import app.net.headers.HttpClient2
import app.user.session.ProfileImageManager
import app.user.session.UserSession
import app.auth6.UserInfo
import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault

// One holder shared by the payments unit, the entrance dependencies and a settings screen binding;
// each constructor fills the same slots with its own objects.
class MiniAppAuthBinding : BindingHolder {

    /**
     * Each slot is typed Any? because the three constructors store unrelated objects in it; the
     * field name only matches the first constructor, so every read must cast to the type its
     * filling constructor stored.
     */
    @JvmField
    val targetProvider: Any?

    @JvmField
    val mainLauncher: Any?

    @JvmField
    val entranceLauncher: Any?

    @JvmField
    val notificationHelper: Any?

    @JvmField
    val appSettings: Any?

    @JvmField
    val userController: Any?

    @JvmField
    val documentManager: Any?

    @JvmField
    val httpClient: Any?

    @JvmField
    val awsManager: Any?

    @JvmField
    val analyticsWrapper: Any?

    @JvmField
    val analyticsConfig: Any?

    @JvmField
    val localeManager: Any?

    @JvmField
    val regionEnvironment: Any?

    @JvmField
    val paymentsEnvironment: Any?

    @JvmField
    val remoteConfig: Any?

    @JvmField
    val locationGateway: Any?

    @JvmField
    val resourceProvider: Any?

    @JvmField
    val storageCache: Any?

    @JvmField
    val actorCache: Any?

    @JvmField
    val categoriesCache: Any?

    @JvmField
    val paymentsPreferences: Any?

    @JvmField
    val paymentRegionStore: Any?

    @JvmField
    val regionsCache: Any?

    @JvmField
    val paymentRegionCache: Any?

    @JvmField
    val changePasswordBinding: Any?

    /**
     * The payments history filter kept for the session; the main flow saves and restores it with
     * its screen args.
     */
    val sessionStore = DateRangeHolder()

    /**
     * The payments endpoint list, read through the payments environment; only a holder built by
     * the first constructor has that environment.
     */
    val endpointRegistry: EndpointRegistry by lazy { EndpointRegistry(paymentsEnvironment as PaymentsEnvironment) }

    // The same endpoint list under the names its other readers call it by.
    val endpointProvider: EndpointRegistry get() = endpointRegistry

    val endpoints: EndpointRegistry get() = endpointRegistry

    val endpointsProvider: EndpointRegistry get() = endpointRegistry

    // The same list under the name the payments URL objects read it by (LorsaRiaUrl and SytaRelUrl
    // cast it to config.ConfigComponent, which the registry is).
    val config: Any? get() = endpointRegistry

    /**
     * The component's HTTP client ([httpClient]) under the name the request helpers read it by
     * (`requestExecutor as http.RequestExecutor`, i.e. HttpClient2: resolveHeaders/execute, the
     * members the other payments readers call on httpClient).
     */
    val requestExecutor: Any? get() = httpClient

    /**
     * The user session ([userController]) under the name the payment controller and CompatImpl read
     * (both use it as a UserSession, as PaymentProcessFlow casts userController).
     */
    val session: UserSession get() = userController as UserSession

    /**
     * The same session under the name the page's timer dialog (payments.ui.ShowDetailsDialog) checks
     * hasActiveSession on, as PaymentProcessFlow checks it on `userController as UserSession`.
     */
    val sessionManager: UserSession get() = session

    /**
     * The payments region store ([paymentRegionStore]) under the name the payment controller and
     * SubscriptionsFragment read it by (SubscriptionsFragment casts it to PaymentRegionStore).
     */
    val regionProvider: PaymentRegionStore get() = paymentRegionStore as PaymentRegionStore

    // The same store under the name the region list and EndpointProvider read (both use it as a
    // PaymentRegionStore: getItem, item). A lateinit property is also a public field, so the Java
    // reader (EndpointProvider) reads it as a field and the Kotlin readers as a typed property; only
    // the payments constructor, which stores a PaymentRegionStore in the slot, sets it.
    lateinit var regionStore: PaymentRegionStore

    // The session under the name the payment field factories read hasActiveSession on (and cast to
    // UserSession).
    val userSession: UserSession get() = session

    // The locale slot under the name the payments history search formats its dates by (cast to
    // LocaleManager, as the global search history formats them by localeManager).
    val locale: Any? get() = localeManager

    // The history filter ([sessionStore]) under the names the payments list and the history empty
    // state read its dateRange by (PaymentListAdapter casts dateRangeHolder to DateRangeHolder).
    val dateRangeHolder: DateRangeHolder get() = sessionStore

    val historyFilter: DateRangeHolder get() = sessionStore

    // The config holder ([remoteConfig]) under the name the receipt binding and the SMS code dialog
    // read it by (both cast it to ConfigHolder).
    val configHolder: ConfigHolder get() = remoteConfig as ConfigHolder

    // The app settings ([appSettings]) under the names the region list and the actor dialogs read
    // (ActorDialogs casts appConfig to AppConfigManager).
    val appConfigManager: AppConfigManager get() = appSettings as AppConfigManager

    val appConfig: AppConfigManager get() = appConfigManager

    // The bundled app settings ([notificationHelper], which PdcFlowV2 casts to LocalAppConfig) under the
    // name UserDeleteFlowV2 reads its fallback mini-app settings by.
    val localAppConfig: LocalAppConfig get() = notificationHelper as LocalAppConfig

    // The reader of a mini app's "webPageConf" object under the name UserDeleteFlowV2 reads its settings by:
    // ConfigMapper's web page branch, the one a flow config's "webPageConf" is read with.
    @Suppress("UNCHECKED_CAST")
    val webConfigMapper: (MiniAppConfig) -> app.model4.WebConfigurationMiniApp
        get() = app.miniapp.config.ConfigMapper(app.miniapp.config.ConfigMapper.WEB_PAGE_CONF_MINI_APP) as (MiniAppConfig) -> app.model4.WebConfigurationMiniApp

    // The payment region cache under the name the guide list reads it by (cast to PaymentRegionCache).
    val paymentsCache: PaymentRegionCache get() = paymentRegionCache as PaymentRegionCache

    /**
     * The payment region cache under the name the payments main flow keeps its region listener in
     * (prefs.regionListener, prefs.paymentsRegionController): the cache refreshes on a region change.
     */
    val prefs: PaymentRegionCache get() = paymentsCache

    /**
     * The targetProvider slot under the name the entrance readers resolve links by (the password
     * result handler: `router.resolve(deepLink)?.open(activity)`); the entrance constructor keeps
     * its TargetSource there, the same NavigationManager the payments constructor keeps.
     */
    val router: Any? get() = targetProvider

    /**
     * The entrance constructor's app-clear helper (its mainLauncher slot), under the name the
     * entrance dialogs clear the previous user's data by before a new sign-in.
     */
    val taskMarker: AppClearHelper get() = mainLauncher as AppClearHelper

    /**
     * The entrance constructor's isMobileServicesAvailable supplier (its one `() -> Any?` slot
     * besides the location supplier AuthRequest reads from paymentRegionCache), under the name the
     * verification analytics reads a Boolean flag by (`(defaults as () -> Any?).invoke() as Boolean`).
     */
    val defaults: Any? get() = locationGateway

    /**
     * The entrance constructor's KeyringManager (kept in the awsManager slot, which its other
     * readers cast to KeyringManager) under the name the biometric check reads the app from
     * (`appServices.app`: KeyringManager's app).
     */
    val appServices: KeyringManager get() = awsManager as KeyringManager

    /**
     * The entrance launcher ([entranceLauncher], an AppHelper, i.e. the MiniAppRouter, which every
     * payments reader casts it to) under the name the subscription notification switch checks the
     * login state on.
     */
    val miniAppRouter: AppHelper get() = entranceLauncher as AppHelper

    /**
     * The location source of [activity], made by the payments constructor's location gateway
     * ([locationGateway], which LorsaRiaFragment reads as a LocationClientFactory), as the parking
     * screen calls it.
     */
    fun locationClientFactory(activity: Activity?): Repository =
        (locationGateway as LocationClientFactory).invoke(activity)

    /**
     * The document manager ([documentManager]) under the name the receipt binding downloads its
     * PDFs through; both it and the receipt toolbar (which reads documentManager) cast it to the
     * same CacheDirectory.
     */
    val fileCache: Any? get() = documentManager

    /**
     * The payment region cache under the name the service list reads its partnership item by
     * (`govPartnershipCache.partnership`, the cache's partnership link).
     */
    val govPartnershipCache: PaymentRegionCache get() = paymentsCache

    /**
     * The navigation manager ([targetProvider]: the payments constructor takes it as its
     * TargetProvider) under the name the subscriptions screen resolves a promo link by, as the
     * payment screens resolve theirs through `root as NavigationManager` (the same slot).
     */
    val navigationRouter: TargetProvider get() = targetProvider as TargetProvider

    /**
     * The Firebase tracker ([analyticsWrapper]) and the AWS analytics ([awsManager]) under the names
     * the subscription rename passes to BaseAnalyticsLogger(firebaseLogger, awsLogger, commonParams),
     * where its sibling screens pass analyticsWrapper and awsManager to the same logger.
     */
    val analyticsSender: AnalyticsWrapper get() = analyticsWrapper as AnalyticsWrapper

    val analyticsSession: AwsManager get() = awsManager as AwsManager

    // The same pair under the names the payment ticket dialog passes to its logger's firebaseLogger
    // and awsLogger (the receipt toolbar passes them to the payments logger).
    val analyticsTracker: AnalyticsWrapper get() = analyticsSender

    val awsAnalytics: AwsManager get() = analyticsSession

    /**
     * The app's analytics manager (the Koin singleton that its other readers get), which the
     * payments region store sends the chosen city to.
     */
    val analyticsManager: AnalyticsManager get() = AppKoinProvider.get().get()

    /**
     * The payments main controller: it renames and deletes subscriptions and keeps the history
     * filter. It is one object, because the rename and the delete change the same subscriptions
     * cache, and the filter it takes (onFilterSelected) is the one its loaders read (lastFilter).
     */
    val authClearer: AuthClearer by lazy { AuthClearer(componentActor as ActivityTaskScheduler) }

    /** [authClearer] under the name the filter menu saves the confirmed history filter through. */
    val historyFilterStore: AuthClearer get() = authClearer

    /** [authClearer] under the name the subscription rename reads it by. */
    val serviceManager: AuthClearer get() = authClearer

    /** [authClearer] under the name the history group screens make their loaders by. */
    val accountManager: AuthClearer get() = authClearer

    /**
     * [authClearer] under the name the redesigned history receipt's cancel reads it by: its twin
     * (receipt.cancelPayment) reloads `authClearer.historySource`, this one refreshes
     * `paymentsData.dataSource`, the same payments history list.
     */
    val paymentsData: AuthClearer get() = authClearer

    /**
     * The resourceProvider slot under the name its readers use: the binding constructor puts the
     * month row's divider there (HistoryFilterFragment shows `cookieStore` with the month row), and
     * the payments constructor the ResourceProvider built from the context, which the receipt's
     * cancel reads as the payments DeepLinkHandler (its navigation state).
     */
    val cookieStore: Any? get() = resourceProvider

    /**
     * The same deep link handler, typed, under the name the history bill's cancel reads its
     * navigation state by (`deepLinks.state.type`, where its twin reads
     * `(cookieStore as DeepLinkHandler).target`).
     */
    val deepLinks: DeepLinkHandler get() = cookieStore as DeepLinkHandler

    // The binding constructor's views under the names the history filter screen reads them by; each
    // is the slot that constructor stores the view in (the rows stand under the slot names).
    val halfYearCheckBox: Any? get() = analyticsWrapper

    val monthCheckBox: Any? get() = analyticsConfig

    val quarterCheckBox: Any? get() = regionEnvironment

    val weekCheckBox: Any? get() = paymentsEnvironment

    val yearCheckBox: Any? get() = remoteConfig

    // The custom period row: its check box, icon, title (the label shown for a picked period) and
    // subtitle (the picked dates).
    val clear: Any? get() = localeManager

    val filters: Any? get() = paymentRegionStore

    val periodLabel: Any? get() = regionsCache

    val periodText: Any? get() = paymentRegionCache

    val dsLinkReset: Any? get() = awsManager

    // The row dividers: week, quarter and period (the month one is [cookieStore]). The entrance
    // constructor keeps its logger in the period divider's slot, which the entrance flow reads as
    // storageCache.
    val categoryCache: Any? get() = categoriesCache

    val actorStorage: Any? get() = actorCache

    val logger: Any? get() = storageCache

    /**
     * The component's HTTP client ([httpClient]) under the name the payment flow sends its action
     * requests through (resolveHeaders for the endpoint placeholders, then execute), the HttpClient2
     * role [requestExecutor] names too.
     */
    val requestService: HttpClient2 get() = httpClient as HttpClient2

    /**
     * The Firebase tracker ([analyticsWrapper]) under the name the payment status step and the
     * transfer buttons pass beside [awsAnalytics] to their analytics logger.
     */
    val eventSender: Any? get() = analyticsWrapper

    /**
     * The payments preferences ([paymentsPreferences], the PaymentsPreference file the payments
     * constructor opens) under the name the subscriptions screen reads and writes its region
     * tooltip flags by (getBoolean/edit).
     */
    val regionProviderEditor: SharedPreferences? get() = paymentsPreferences as SharedPreferences?

    /**
     * The payments endpoint list ([endpointRegistry]) under the name the subscriptions screen finds
     * its PCM endpoint by (`completionHandler.endpoints().findOrCreateEndpoint(..)`).
     */
    val completionHandler: EndpointRegistry get() = endpointRegistry

    /**
     * The payments history controller ([authClearer]: it keeps the history filter, lastFilter, and
     * makes the history loaders) under the name the history screen builds its view model from and
     * reads the chosen date range by.
     */
    fun getHistoryComponent(): AuthClearer = authClearer

    /**
     * The entrance constructor's link router ([targetProvider], the NavigationManager: resolve) under
     * the name the entrance flow resolves and opens its links by, as [router].
     */
    val deepLinkManager: Any? get() = targetProvider

    /**
     * The entrance constructor's KeyringManager (the device key pair, kept in the [awsManager] slot
     * as [appServices] reads it) under the name the entrance flow registers, commits and clears the
     * device keys by.
     */
    val deviceKeyStore: Any? get() = awsManager

    /**
     * The signed-in user of the entrance constructor's UserSession (kept in the [appSettings] slot),
     * which the entrance host reads when it starts a flow; null with no active session.
     */
    fun currentSession(): UserInfo? = (appSettings as UserSession).activeSession

    /** Makes [userInfo] the active user of that session, as the pay sign-in sets it once signed in. */
    fun setUserInfo(userInfo: UserInfo?) {
        (appSettings as UserSession).activeSession = userInfo
    }

    // The actor of the payments constructor (an ActivityTaskScheduler: the region caches and the
    // subscriptions cache it builds take one).
    private var componentActor: ActivityTaskScheduler? = null

    constructor(
        actor: ActivityTaskScheduler,
        targetProvider: TargetProvider,
        mainLauncher: MainLauncher,
        entranceLauncher: AppHelper,
        notificationHelper: AppHelper,
        appSettings: AppConfigManager,
        userController: UserController,
        documentManager: DocumentManager,
        httpClient: HttpClient,
        awsManager: AwsManager,
        analyticsWrapper: AnalyticsWrapper,
        analyticsConfig: AnalyticsConfig,
        localeManager: LocaleManager,
        regionEnvironment: RegionEnvironment,
        paymentsEnvironment: PaymentsEnvironment,
        appDomainEnvironment: AppDomainEnvironment,
        remoteConfig: ConfigHolder,
        getLocationGateway: LocationClientFactory,
    ) {
        this.targetProvider = targetProvider
        this.mainLauncher = mainLauncher
        this.entranceLauncher = entranceLauncher
        this.notificationHelper = notificationHelper
        this.appSettings = appSettings
        this.userController = userController
        this.documentManager = documentManager
        this.httpClient = httpClient
        this.awsManager = awsManager
        this.analyticsWrapper = analyticsWrapper
        this.analyticsConfig = analyticsConfig
        this.localeManager = localeManager
        this.regionEnvironment = regionEnvironment
        this.paymentsEnvironment = paymentsEnvironment
        this.remoteConfig = remoteConfig
        this.locationGateway = getLocationGateway
        this.componentActor = actor
        // The scope is made on the IO dispatcher before the caches below exist, but it is only
        // used by the launch at the end, after every slot is assigned.
        val coroutineScope = CoroutineLauncher.createScope(IoDispatcher.IO)
        // getContextOrNull may return null; these helpers receive that null as is, while the
        // preferences below are skipped by the safe call.
        this.resourceProvider = ResourceProvider(actor.getContextOrNull())
        this.storageCache = StorageCache(ContextStorage(actor.getContextOrNull()))
        this.actorCache = ActorCache(actor)
        this.categoriesCache = KeyedCache(actor.getContextOrNull(), "categories")
        val context = actor.getContextOrNull()
        // Mode 0 is the private mode; the same file name must be kept or stored payment regions
        // and preferences are lost on upgrade.
        val sharedPreferences = context?.getSharedPreferences("kz.garroro.PaymentsUnitBuilder#PaymentsPreference", 0)
        this.paymentsPreferences = sharedPreferences
        // A single store instance is shared by both region caches and the change password binding,
        // so they all see the same saved region.
        val paymentRegionStore = PaymentRegionStore(sharedPreferences)
        this.paymentRegionStore = paymentRegionStore
        this.regionStore = paymentRegionStore
        this.regionsCache = RegionsCache(actor, paymentRegionStore)
        this.paymentRegionCache = PaymentRegionCache(actor, paymentRegionStore)
        this.changePasswordBinding = authClearer
        // The start job receives this holder and runs on the IO scope, so it may read the slots
        // concurrently with the caller; it must stay the last statement so every field is already
        // set.
        CoroutineLauncher.launch(coroutineScope, null, null, ComponentStartSuspend(this, null), 3)
    }

    /**
     * Parameters land in slots named after other dependencies, for example appClearHelper in
     * mainLauncher and keyringManager in awsManager; mainLauncher, scenarioFunctionProvider and
     * kPayHelper are not stored at all.
     */
    constructor(
        targetProvider: TargetSource,
        mainLauncher: AppHelper,
        appClearHelper: AppClearHelper,
        appSettings: AppConfigManager,
        defaultAppSettings: LocalAppConfig,
        userController: UserSession,
        userProfileImage: ProfileImageManager,
        documentManager: DocumentManager,
        httpClient: HttpClient2,
        onUserLogoutListener: UserLogoutListener,
        keyringManager: KeyringManager,
        scenarioFunctionProvider: ScenarioFunctionProvider,
        entranceEnvironment: EntranceEnvironmentImpl,
        entranceProxyEnvironment: EntranceProxyEnvironmentImpl,
        appDomainEnvironment: AppDomainEnvironment,
        pdcEnvironment: PersonalDataChangeEnvironment,
        entranceRemoteConfig: EntranceRemoteConfig,
        context: AppContextProvider,
        isMobileServicesAvailable: ValueProvider,
        cookieProvider: CookieProvider,
        // p_2 here: the first commit's EntranceFlow assigns component().entranceAnalytics as p_2 to its EntranceAnalyticsLogger.
        logger: EntranceAnalyticsLogger,
        kPayHelper: AppHelper,
        awsManager: AwsManager,
        analyticsWrapper: AnalyticsWrapper,
        optionalModule: OptionalModule?,
        featureModule: FeatureModule?,
        webConfReader: Function1<*, *>,
        locationGateway: ValueProvider,
        optionalCallback: Function1<*, *>?,
    ) {
        this.targetProvider = targetProvider
        this.mainLauncher = appClearHelper
        this.entranceLauncher = appSettings
        this.notificationHelper = defaultAppSettings
        this.appSettings = userController
        this.userController = userProfileImage
        this.documentManager = documentManager
        this.httpClient = httpClient
        this.awsManager = keyringManager
        this.analyticsWrapper = entranceEnvironment
        this.analyticsConfig = entranceProxyEnvironment
        this.localeManager = appDomainEnvironment
        this.regionEnvironment = pdcEnvironment
        this.paymentsEnvironment = entranceRemoteConfig
        this.remoteConfig = context
        this.locationGateway = isMobileServicesAvailable
        this.resourceProvider = cookieProvider
        this.storageCache = logger
        this.actorCache = awsManager
        this.categoriesCache = analyticsWrapper
        this.paymentsPreferences = optionalModule
        this.paymentRegionStore = featureModule
        this.regionsCache = webConfReader
        this.paymentRegionCache = locationGateway
        this.changePasswordBinding = optionalCallback
    }

    /**
     * View binding for a screen with six checkbox rows; the root layout goes in targetProvider,
     * which getRoot reads, and each row, checkbox and divider is spread over unrelated slots.
     */
    constructor(
        rootLayout: LinearLayout,
        button: Button,
        linkDefault: DsLinkDefault,
        firstRow: LinearLayout,
        firstCheckBox: CheckBox,
        firstDivider: View,
        secondRow: LinearLayout,
        secondCheckBox: CheckBox,
        secondDivider: View,
        thirdRow: LinearLayout,
        imageView: AppCompatImageView,
        thirdCheckBox: CheckBox,
        thirdDivider: View,
        titleView: TextView,
        subtitleView: TextView,
        fourthRow: LinearLayout,
        fourthCheckBox: CheckBox,
        fourthDivider: View,
        toolbar: Toolbar,
        fifthRow: LinearLayout,
        fifthCheckBox: CheckBox,
        fifthDivider: View,
        sixthRow: LinearLayout,
        sixthCheckBox: CheckBox,
        sixthDivider: View,
    ) {
        this.targetProvider = rootLayout
        this.httpClient = button
        this.awsManager = linkDefault
        this.mainLauncher = firstRow
        this.analyticsWrapper = firstCheckBox
        this.locationGateway = firstDivider
        this.entranceLauncher = secondRow
        this.analyticsConfig = secondCheckBox
        this.resourceProvider = secondDivider
        this.notificationHelper = thirdRow
        this.paymentRegionStore = imageView
        this.localeManager = thirdCheckBox
        this.storageCache = thirdDivider
        this.regionsCache = titleView
        this.paymentRegionCache = subtitleView
        this.appSettings = fourthRow
        this.regionEnvironment = fourthCheckBox
        this.actorCache = fourthDivider
        this.changePasswordBinding = toolbar
        this.userController = fifthRow
        this.paymentsEnvironment = fifthCheckBox
        this.categoriesCache = fifthDivider
        this.documentManager = sixthRow
        this.remoteConfig = sixthCheckBox
        this.paymentsPreferences = sixthDivider
    }

    /**
     * Only valid on a holder built by the first constructor; on the others the casts below fail
     * with ClassCastException.
     */
    fun clearCache(): AsyncResult<Unit> {
        Logs.forObject(this).debug("clear started")
        // Each cache clear starts before the next and none is awaited here; the results are joined
        // at the end, so the clears may run in any order.
        val regionsResult = (this.regionsCache as RegionsCache).deleteCache()
        val actorResult = (this.actorCache as ActorCache).clear()
        val categoriesResult = (this.categoriesCache as KeyedCache).clear()
        val paymentRegionResult = (this.paymentRegionCache as PaymentRegionCache).clear()
        val binding = this.changePasswordBinding as AuthClearer
        Logs.forObject(binding).debug("clear started")
        // The main controller is reset as the older MainController.onSessionClosed: filter dropped,
        // subscriptions, history list and history groups emptied.
        binding.onFilterSelected(null)
        binding.subscriptionStore.clear()
        binding.dataSource.clear()
        binding.fetchRepository.clear()
        Logs.forObject(binding).debug("cleared")
        // The binding reset above finishes synchronously, so an already completed result stands in
        // its place in the combined result.
        val bindingResult = CoroutineLauncher.completed(Unit)
        val storageResult = (this.storageCache as StorageCache).reset()
        (this.paymentsPreferences as SharedPreferences?)?.edit()?.clear()?.apply()
        // The combined result completes once all the clears do; the preferences clear is not part
        // of it because apply writes to disk in the background.
        return PaymentHelpers.combine(
            regionsResult,
            actorResult,
            categoriesResult,
            paymentRegionResult,
            bindingResult,
            storageResult,
            CoroutineLauncher.completed(Unit),
        )
    }

    // Reads the auth mini app from the app settings, falling back to the bundled defaults.
    fun getAuthMiniApp(): WebScreenParams? {
        // Settings take priority; the defaults are read only when the settings entry is missing or
        // fails to parse.
        val settingsJson = (AppGraph.getInstance().appSettings as AppConfigManager).getMiniAppConfig("authMiniApp")
        var miniApp: WebScreenParams? = if (settingsJson != null) {
            parseMiniAppInfo(MiniAppConfigParser.parse(settingsJson))
        } else {
            null
        }
        // A parse failure is also null here, so a broken settings entry falls back to the defaults
        // rather than ending the lookup.
        if (miniApp == null) {
            val defaultJson = (AppGraph.getInstance().defaultAppSettings as LocalAppConfig).getMiniAppSettings("authMiniApp")
            miniApp = if (defaultJson != null) parseMiniAppInfo(MiniAppConfigParser.parse(defaultJson)) else null
        }
        return miniApp
    }

    /**
     * The checks test whether the requested class is a supertype of each cache, so asking for a
     * shared base type returns the first match in the order regions, actor, categories; any other
     * class gives null.
     */
    fun findStore(clazz: Class<*>): ClearableStore? {
        return if (clazz.isAssignableFrom(RegionsCache::class.java)) {
            this.regionsCache as RegionsCache
        } else if (clazz.isAssignableFrom(ActorCache::class.java)) {
            this.actorCache as ActorCache
        } else if (clazz.isAssignableFrom(KeyedCache::class.java)) {
            this.categoriesCache as KeyedCache
        } else {
            null
        }
    }

    /**
     * The component's object of the requested class: one of the stores [findStore] gives (the
     * subscriptions cache is its actor cache), else null.
     */
    fun get(clazz: Class<*>): Any? = findStore(clazz)

    /**
     * True when at least one item of the authMiniApp list satisfies the check; an empty list gives
     * false.
     */
    fun hasAuthMiniApp(): Boolean {
        return ((AppGraph.getInstance().appSettings as AppConfigManager).getList("authMiniApp") as Iterable<*>).any(
            SwitchFunction(4),
        )
    }

    /**
     * Only valid for the view binding constructor, where targetProvider holds the root
     * LinearLayout.
     */
    override fun getRoot(): View {
        return this.targetProvider as LinearLayout
    }

    companion object {
        // Failures while building the mini app are reported and yield null.
        @JvmStatic
        fun parseMiniAppInfo(config: MiniAppConfig): WebScreenParams? {
            // runCatching also catches a failed cast, so a wrong result type is reported and
            // yields null the same way as a thrown error.
            val result = runCatching { WebScreenParams.fromConfig.invoke(config) as WebScreenParams }
            val error = result.exceptionOrNull()
            if (error != null) {
                CrashReporter.getInstance().report(error)
            }
            return result.getOrNull()
        }
    }
}

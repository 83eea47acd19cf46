package app.di.modules2

import androidx.compose.runtime.snapshots.SnapshotStateList
import serverTime.Analytics
import app.di15.RootComponent
import analytics.reporting.MultiProviderEventTracker
import analytics4.ResultCallback
import androidx.lifecycle.SavedStateHandle
import app.blackscreen.BlackScreenAlertLauncher
import app.call3.CallStateController
import di.locator.ServiceLocator as CallsKoinContext
import app.di.koin.DiActionFunction
import app.di13.DebugFlags
import app.di5.SettingsTypeHandler
import app.dispatch7.LambdaDispatcher
import app.facecheck.submit.DependencyFactory
import app.flow3.SwitchingCollector
import app.gateway2.SmsGateWayHolder
import app.gateway2.TransferTransactionGateWayHolder
import app.miniapp.config.ConfigMapper
import app.miniapp4.FlagTrueConfig
import app.transfer7.TransactionData
import app.fennodex.FennoDexViewModel
import app.user.session.ServiceLocator
import app.user.session.UserSession
import auth.core.LocaleManager
import app.calendar3.CalendarItem
import app.deps.AppDependencies
import app.navigation3.DeepLinkParser
import feature.FeatureComponent
import feature.di.FeatureKoinContext
import org.koin.core.parameter.ParametersHolder
import international.transfers.common.ErrorMapper
import international.transfers.common.ResourceManager2
import international.transfers.common.SafeCallExecutor
import java.util.Locale
import org.koin.core.scope.Scope
import org.koin.core.KoinApplication
import client.ClientFactory
import app.net.headers.RequestHeaders as ClientFactoryImpl
import org.koin.android.ext.koin.androidContext
import payments.PaymentsFacade
import payments.di.PaymentsKoinContext
import preferences.SettingsRepository
import settings.SettingsViewModel
import time.ClockProvider
import app.network.api3.ViewState
import transfers.usecases.TransferActions
import transfers.usecases.TransferHistoryRepository
import transfers.usecases.TransferSuspendAction
import transfers.usecases.TransferSuspendTask

/**
 * One Koin definition body per type code; both arguments arrive untyped and each branch casts them
 * to what it expects, so a wrong pairing fails with ClassCastException.
 */
class ModuleFactories(private val type: Int): Function2<Any?, Any?, Any?> {

    override fun invoke(koinScope: Any?, parametersHolder: Any?): Any? = when (type) {
        0 -> {
            val scope = koinScope as Scope
            val parameters = parametersHolder as ParametersHolder
            // Parameter order is fixed: index 0 must be the transaction data and index 1 the saved
            // state handle.
            val transactionData = parameters.elementAt<TransactionData>(0, TransactionData::class)
            val handle = parameters.elementAt<SavedStateHandle>(1, SavedStateHandle::class)
            val transactionGateWay = scope.get<TransferTransactionGateWayHolder>(TransferTransactionGateWayHolder::class)
            val session = scope.get<UserSession>(UserSession::class)
            val smsGateWay = scope.get<SmsGateWayHolder>(SmsGateWayHolder::class)
            val eventTracker = scope.get<MultiProviderEventTracker>(MultiProviderEventTracker::class)
            FennoDexViewModel(transactionData, handle, transactionGateWay, session, smsGateWay, eventTracker)
        }
        1 -> {
            val scope = koinScope as Scope
            val context = scope.androidContext()
            // The resources are rebuilt for the user's chosen language rather than the device
            // locale.
            val language = scope.get<LocaleManager>(LocaleManager::class).current().code
            val locale = Locale(language)
            val configuration = context.resources.configuration
            // setLocale changes the configuration object taken from the context, which is then
            // used to build a separate localized context.
            configuration.setLocale(locale)
            val localizedContext = context.createConfigurationContext(configuration)
            ResourceManager2(localizedContext)
        }
        // Each mapper layer resolves the one before it: ResourceManager2, then ErrorMapper, then
        // SafeCallExecutor.
        2 -> ErrorMapper((koinScope as Scope).get<ResourceManager2>(ResourceManager2::class))
        3 -> SafeCallExecutor((koinScope as Scope).get<ErrorMapper>(ErrorMapper::class))
        4 -> MultiProviderEventTracker((koinScope as Scope).get<ResultCallback>(ResultCallback::class))
        // Kind 5 and kinds 21-23 take each other's first-commit names (R8's swap): DispatchFunction registers 5 as the
        // ResultCallback (FlagTrueConfig, no arguments); 21-23 are Function1s qualified by the configurations ConfigMapper 2-4 map.
        5 -> FlagTrueConfig()
        6 -> {
            val scope = koinScope as Scope
            val clientFactory = scope.get<ClientFactory>(ClientFactory::class)
            // The API client is built against the base URL from AppDependencies; the result is
            // cast to ViewState, so a different client type fails here.
            val baseUrl = scope.get<AppDependencies>(AppDependencies::class).endpoints.baseUrl()
            val dependencyFactory = DependencyFactory(4)
            (clientFactory as ClientFactoryImpl).createService(baseUrl, dependencyFactory as () -> Any).value as ViewState
        }
        // In this branch and the next, the second argument is the input value rather than a
        // parameters holder.
        7 -> (parametersHolder as CalendarItem).id
        // Joins the elements with no separator (P0.s_2 read as SnapshotStateList: the list JsonUtils remembers, built with no arguments).
        8 -> (parametersHolder as SnapshotStateList<*>).joinToString("")
        9 -> SettingsViewModel((koinScope as Scope).get<SettingsRepository>(SettingsRepository::class))
        10 -> {
            (koinScope as Scope).get<TransferHistoryRepository>(TransferHistoryRepository::class)
            val userEvents = (ServiceLocator.getInstance().session as UserSession).userEvents
            SwitchingCollector(userEvents, 6)
        }
        // Chosen by registration: 11 is Function1 "subscribeOnBadges" (SettingsTypeHandler's non-zero case observes the
        // badges unit); 12 and 20 are DiActionFunction ids 8 (call state title, "phoneCallState") and 9 ("defaultAppSettingsFileName").
        11 -> SettingsTypeHandler(koinScope as Scope, 1)
        12 -> DiActionFunction((koinScope as Scope).getKoin(), 8)
        13 -> TransferActions(3)
        14 -> LambdaDispatcher(10)
        15 -> LambdaDispatcher(11)
        16 -> TransferSuspendAction(2, null)
        17 -> TransferSuspendTask(3, null)
        // Chosen: registered as the UrlResolver singleton; DeepLinkParser is the one cookies.UrlResolver.
        18 -> DeepLinkParser()
        19 -> {
            // Context lookup result is discarded; only the resolution happens before the clock is
            // created.
            (koinScope as Scope).androidContext()
            ClockProvider()
        }
        20 -> DiActionFunction((koinScope as Scope).getKoin(), 9)
        21 -> ConfigMapper(2)
        22 -> ConfigMapper(3)
        // These branches read from separate Koin applications, not from the scope passed in.
        23 -> ConfigMapper(4)
        // 24 and 28 take each other's bodies: the first commit's LambdaDispatcher kind 4 registers 24 as BlackScreenAlertLauncher and
        // 28 as CallStateController; 28 reads the black-screen Koin (di.locator's, which BlackScreenAlertLauncher.getKoin reads and
        // whose KoinModuleDefinition defines CallStateController). 25 and 26 keep the first commit's bodies though kind 4 registers
        // them as KoinAccessor and AnalyticsRepository: no project code gets either from this Koin (nothing builds DiActionFunction
        // id 2, its one AnalyticsRepository lookup), so nothing shows those bodies wrong. 27's Analytics is serverTime.Analytics, what RootComponent.firstProvider's module (ResponseMapper 27) defines; 14/15
        // are LambdaDispatcher's badge count (10) and notification group cancel (11) for getBadgesMiniappCount/cancelNotification.
        28 -> CallsKoinContext.getAnalytics().get<CallStateController>(CallStateController::class, null, null)
        25 -> DebugFlags.DEFAULT
        26 -> PaymentsKoinContext.get().koin.get<PaymentsFacade>(PaymentsFacade::class, null, null)
        27 -> (RootComponent.firstProvider.value as KoinApplication).koin.get<Analytics>(Analytics::class, null, null)
        // BlackScreenAlertLauncher has one constructor, with no arguments, in the first commit too (KoinDefinitionFunction kind 3, joined to it, builds it so; it
        // reads its activity from the black-screen Koin): the first commit's context and LambdaDispatcher(29) (kotlinx-datetime's
        // RFC 1123 "Z" step, the alternative beside kind 28's "UT") are no arguments of it.
        24 -> BlackScreenAlertLauncher()
        else -> FeatureKoinContext.koinApplication.value.koin.get<FeatureComponent>(FeatureComponent::class, null, null)
    }
}

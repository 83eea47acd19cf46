package app.alert.config

import app.garleto.JsObjectMapper as FlowAction // chosen: its kind 26 is a KoinApplication declaration (kind 23) and its kind 24 pops the flow's last screen (NfcScanResultCallback's FlowAction(24)); the other kind-26 Koin declarations have no such kind 24
import app.flow.async.BaseActivity
import ads.AdState
import analytics.ScreenInfo
import app.webconfig.AnalyticsHelper
import auth.AuthState
import app.webconfig.AuthVersion
import billinfo.BillInfoViewModel
import checkout.CheckoutComponentHolder
import cleanup.ClearAppType as ClearReason
import colors.ColorFactory
import app.resources.ResourceProvider // chosen: the payments component's ResourceProvider (built from a context), the one class of that name; kind 2 only casts the checkout component's resources to it
import components.Components
import config.ConfigProvider
import core.AppHolder
import dispatch.Dispatcher
import entrance.EntranceTracker
import app.streaming.StreamingService as EntryScreen // the else kind is the Retrofit service class: ServiceDefinition creates it with AlertConfig(29) and casts it to StreamingService
import features.SettingsMapper
import featurescreens.FeatureScreen
import featurescreens.FeatureSettingsScreen
import injection.Injector
import iterables.IterableUtils
import app.util3.AppHelpers // createEagerInstances builds the KoinApplication from a declaration, what the made-up Injector.provide did for kinds 23 and 27
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.chat.api.flow.MessengerChatFlow
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda as SearchAction // chosen: the one kind-dispatch class of the package SearchAction stood in; its kind 21 loads modules into the KoinApplication it is given
import logging.DefaultLogger
import logging.Logger
import module.ModuleComponentHolder
import modulestate.ModuleViewModel
import navigation.ActivityNavigator
import modules.DependencyKeys
import profile.ProfileComponentHolder
import profiledata.ProfileProvider
import org.koin.core.KoinApplication
import qrscanner.QrInitializer
import app.miniapp4.ServiceLocator
import app.appsettings.updater.AppConfigManager as RemoteConfig
import repository.CheckoutRepository
import scanstate.ScanOptionsState
import security.KeyHolder
import security.SecurityComponentHolder
import security.SecurityService
import threads.ThreadChecks
import app.sheet.ActivityTracker
import user.UserRepository
import views.ViewStateStore

// Each kind selects one of the providers merged into this class.
class ArrestedListener(val kind: Int) : () -> Any? {

    /**
     * Every kind yields a value. Kinds not listed, including negative ones and those above 28,
     * return the EntryScreen class.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // The application context must be a GarroroKzApp, or this cast throws
            // ClassCastException.
            0 -> (AppHolder.get().context as GarroroKzApp).getString(2131952056)
            1 -> MessengerChatFlow.newInstance()
            2 -> {
                // The holder is read twice: the repository comes from the first result and the
                // resources from the second.
                val checkoutComponent = CheckoutComponentHolder.get()
                val checkoutComponent1 = CheckoutComponentHolder.get()
                val screenInfo = ScreenInfo(null, "payments_checkout_info_bill", null, null, null, 29)
                val repository = checkoutComponent.repository as CheckoutRepository
                val resources = checkoutComponent1.resources as ResourceProvider
                BillInfoViewModel(repository, resources, screenInfo)
            }
            // -1 has all 32 bits set, so every ARGB channel is 0xFF.
            3 -> ColorFactory.fromArgb(-1)
            4 -> HashSet<Any?>()
            5 -> FeatureScreen::class.java
            6 -> FeatureSettingsScreen::class.java
            7 -> {
                val component = Injector.component
                IterableUtils.map(
                    ((component.configProvider as ConfigProvider).invoke() as RemoteConfig).getList("platformSettings") as Iterable<*>,
                    SettingsMapper(16),
                )
            }
            8 -> {
                val activity = ActivityTracker.currentActivity()
                val baseActivity = activity as? BaseActivity
                // Yields false when there is no current activity or it is not a BaseActivity.
                baseActivity?.isNfcSupported() ?: false
            }
            9 -> {
                val activity = ActivityTracker.currentActivity()
                // The main-thread check runs before the navigator is built, so a call from another
                // thread fails before construction.
                ThreadChecks.assertMainThread()
                ActivityNavigator(activity)
            }
            10 -> (SecurityComponentHolder.get().keyStore as KeyHolder).keyBytes.value as ByteArray
            11 -> AnalyticsHelper.authVersion == AuthVersion.V2
            12 -> AuthState.get().value
            13 -> Components.main()
            14 -> Components.core().repository as UserRepository
            15 -> SecurityComponentHolder.get().manager as SecurityService
            16 -> ProfileComponentHolder.get().provider as ProfileProvider
            17 -> DefaultLogger()
            18 -> EntranceTracker()
            19 -> {
                // The logged text ends with a trailing space after the reason.
                Logger.get().log("app clear finished: " + ClearReason.CLEAR_AUTH_V2 + " ")
                Unit
            }
            20 -> {
                val moduleComponent = ModuleComponentHolder.get()
                val moduleComponent1 = ModuleComponentHolder.get()
                val storage = moduleComponent.storage as ViewStateStore
                val dispatcher = moduleComponent1.dispatcher as Dispatcher
                ModuleViewModel(storage, dispatcher)
            }
            // Kind 21 does no work and yields Unit.
            21 -> Unit
            22 -> ScanOptionsState()
            23 -> AppHelpers.createEagerInstances(FlowAction(26))
            // Kinds 24 and 28 both return the Koin of the application that kinds 23 and 27 build,
            // read from the lazy holders their callers keep (ServiceLocator, DependencyKeys).
            24 -> (ServiceLocator.configHolder.value as KoinApplication).koin
            25 -> QrInitializer()
            26 -> AdState(false)
            27 -> AppHelpers.createEagerInstances(SearchAction(21))
            28 -> (DependencyKeys.firstKey.value as KoinApplication).koin
            else -> EntryScreen::class.java
        }
    }
}

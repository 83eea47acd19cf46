/*
 * Acts as one Koin definition function whose product depends on kind: a session-expired flag, an
 * auth start with Unit returned, an environment lookup, a context holder, a stub, or a QR scanner
 * view model. Kinds 1 and the default take positional parameters from the ParametersHolder; the
 * others draw on owner and on the Koin scope. Kind 3 yields null or throws ClassCastException, and
 * kind 4 throws it when a DebugPanel is in scope.
 */
package app.settings5

import android.app.Activity
import android.content.Context
import auth.AuthNavigation
import scanqr.ScanQrHolder
import scanqr.AnalyticsReporter
import app.sheet.EventDeleter
import app.model4.EnablableItem as ProcessCallback
import maps.MapUtils as Maps
import components.ComponentRegistry
import app.user.session.ServiceLocator
import app.user.session.UserSession
import analytics9.TargetAnalyticData as DashboardProcessResult
import contextholder.ContextHolder
import contextholder.AnalyticsGateway as DebugModuleStub
import debugtools.DebugPanel
import di.FeatureDependencies
import invokers.Invokers
import kz.garroro.mobile.qr2.configs.navigation.callback.AuthResultCallback
import lambdas.SharedLambda
import launchpad.LaunchPads
import app.talrarel.PcmV2EnvironmentImpl
import mvvm.MvvmFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import process.DashboardProcessInfo
import routing.BackRouter
import app.qr.flow.QrScannerViewModel
import miniapp.core.MiniAppRoute as ScenarioInformation
import miniapp.core.ScanFactory as TransferProcessBackCallback
import maps.MapUtils

/** Koin definitions; [kind] selects which one is built. */
class ModuleFactory(val owner: FeatureDependencies, val kind: Int) : (Scope, ParametersHolder) -> Any? {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any? {
        when (kind) {
            0 -> {
                owner.config
                // Inverted: true (the session expired) when no user session is active.
                return !(ServiceLocator.instance().sessionState as UserSession).hasActiveSession()
            }
            1 -> {
                // Parameters are read by position, so callers must pass Activity, Boolean, result,
                // scenario and callback in exactly this order.
                val callerActivity = parametersHolder.component1<Activity>()
                val onFinish = parametersHolder.component2<Boolean>()
                val dashboardProcessResult = parametersHolder.component3<DashboardProcessResult?>()
                val scenarioInformation = parametersHolder.component4<ScenarioInformation>()
                val callback = parametersHolder.component5<ProcessCallback?>()

                val baseActivity = EventDeleter.findBaseActivity(callerActivity)

                // With no base activity, no auth starts, yet Unit is still returned.
                if (baseActivity != null) {
                    val router = baseActivity.actor
                    val authCallback = AuthResultCallback(
                        router,
                        onFinish,
                        dashboardProcessResult,
                        scenarioInformation,
                        callback
                    )

                    // The base activity is looked up a second time and passed to AuthNavigation as
                    // promoProvider.
                    val promoProvider = EventDeleter.findBaseActivity(callerActivity)

                    // Scenario fields are merged over the result's parameters; with no fields the
                    // parameters become an empty map rather than kept as is.
                    // Chosen: config?.fields read as the route's link query parameters (QrScanMiniApp's config is that link).
                    val processInfo = dashboardProcessResult?.copy(
                        params = scenarioInformation.targetLink?.queryParameters?.let { fields ->
                            MapUtils.merge(dashboardProcessResult.params, fields as Map<String, String>)
                        } ?: Maps.empty()
                    )

                    // processInfo is null when no result was passed; the link's query parameters
                    // are also handed over separately as an entry list, or as null when there is
                    // no link.
                    AuthNavigation.startAuth(
                        promoProvider = promoProvider,
                        authResultCallback = authCallback,
                        dashboardProcessInfo = DashboardProcessInfo(
                            processInfo,
                            scenarioInformation.targetLink?.queryParameters?.let { MapUtils.toEntryList(it) }
                        )
                    )
                }
                return Unit
            }

            // A provider result of another type yields null instead of a cast failure.
            2 -> return owner.moduleApiProvider.invoke() as? PcmV2EnvironmentImpl
            3 -> {
                // With no environment available in the scope, kind 3 just returns null.
                val moduleFacade = scope.getOrNull<PcmV2EnvironmentImpl>()
                if (moduleFacade != null) {
                    // The scheme of the named pcmMiniapp service is preferred, falling back to the
                    // URL provider's scheme.
                    val scheme = moduleFacade.getService("pcmMiniapp", "Pcm Layout Services")?.scheme
                        ?: moduleFacade.urlProvider.getScheme()
                    owner.logger
                    val mvvmFactory = ComponentRegistry.mvvmComponent().mvvmFactory as MvvmFactory?

                    if (mvvmFactory != null && mvvmFactory.resolve(scheme, SharedLambda(18)).value != null) {
                        throw ClassCastException()
                    }
                }
                return null
            }
            4 -> {
                val context: Context = scope.androidContext()
                val authRouter = owner.authRouter
                val biometricsFactory = ComponentRegistry.biometricsFactory()
                val moduleFacade = scope.getOrNull<PcmV2EnvironmentImpl>()
                // A DebugPanel present in the scope makes this throw; otherwise the Android
                // context is wrapped and returned.
                if (scope.getOrNull<DebugPanel>() != null) {
                    throw ClassCastException()
                }
                return ContextHolder(context)
            }
            5 -> {
                return DebugModuleStub()
            }
            else -> {
                // The single String parameter becomes the view model's flowId.
                val sbpLinks = parametersHolder.component1<String>()
                val service = owner.service
                val launchPad = LaunchPads.current()
                val invoker = Invokers.transferInvoker()
                val backRouter = BackRouter()
                // scope.get, unlike getOrNull above, throws when no such definition exists.
                val backFlowProvider: ScanQrHolder = scope.get<ScanQrHolder>()
                val backRouterConfigurator: AnalyticsReporter = scope.get<AnalyticsReporter>()
                val router = launchPad.router
                // This unchecked cast throws ClassCastException if the invoker's callback has
                // another type.
                val transferProcessBackCallback = invoker.callback as TransferProcessBackCallback

                return QrScannerViewModel(
                    appRouterController = router,
                    targetProvider = transferProcessBackCallback,
                    qrTargetResolver = backRouter,
                    getAdDataUseCase = backFlowProvider,
                    logAnalyticsEventUseCase = backRouterConfigurator,
                    flowId = sbpLinks
                )
            }
        }
    }
}

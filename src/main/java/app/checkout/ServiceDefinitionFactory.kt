/*
 * Builds a two-argument function whose integer selector picks one behavior. Selectors 0 and 1
 * compare two numbers. Selectors 8 and 9 are fold steps over coroutine context elements. All other
 * selectors are Koin definitions that cast their arguments to Scope and ParametersHolder and build
 * an instance from dependencies resolved in the scope. Several definitions resolve types built by
 * other selectors here, such as PermissionChecker, AppConfigManager and AppSettingsUpdater, so
 * those definitions must be registered in the same Koin graph.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import app.di.koin.KoinAccessor
import analytics9.TargetAnalyticData
import app.analyticslog.AnalyticsLogger
import api.config.ApiConfProvider
import app.aws.AwsManager
import app.appsettings.updater.AppConfigFetcher
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.AppSettingsUpdater
import app.appsettings.updater.LocalAppConfig
import app.appsettings.updater.SettingsActionHandler
import logging.Logger as DefaultFlowLogger
import auth.core.LocaleManager
import app.logger.data.LoggerDaos
import app.logger.data.LoggerRepository
import app.analytics8.AnalyticsEventSender
import app.analytics8.LoggerStorageRepository
import app.empty.EmptyMarker
import app.microphone.PermissionViewModel
import miniapp.config.MiniAppModuleResolver
import app.net.headers.HttpClient2 as AppNavigator
import app.notification.PermissionChecker
import app.checkout.toDecimal
import app.permission.EventListener
import app.permission2.EventLogger
import app.permission2.PermissionPrompter
import app.permission2.PermissionChecker as PermissionRepository
import permission.module.PermissionModuleConfig
import permission.module.PermissionModulePrefs
import app.providers.ScopedFactory
import analytics4.ResultCallback
import app.flow.activity.ScreenRecordingGuard
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceDefinitionFactory(
    private val selector: Int,
) : (Any, Any) -> Any {

    /**
     * The first argument is discarded; only the selector is kept.
     */
    constructor(ignored: Int, selector: Int) : this(selector)

    /**
     * Each branch casts its arguments first, so arguments of the wrong type throw
     * ClassCastException before any object is built.
     */
    override fun invoke(p1: Any, p2: Any): Any = when (selector) {
        0 -> {
            val first = p1 as Number
            val second = p2 as Number
            // Both numbers go through toDecimal before they are compared, so an Int and a Double
            // can be compared.
            maxOf(first.toDecimal(), second.toDecimal())
        }
        1 -> {
            val first = p1 as Number
            val second = p2 as Number
            minOf(first.toDecimal(), second.toDecimal())
        }
        2 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            // The second constructor argument is resolved from the scope by the type the
            // LocaleManager constructor expects.
            LocaleManager(
                repository.androidContext(),
                repository.get()
            )
        }
        3 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            // Selectors 3, 7, 11, 12 and 26 all build ScopedFactory over the same scope and differ
            // only in the index, 0 to 4.
            ScopedFactory(repository, 0)
        }
        4 -> {
            val block = p1 as Int
            val startIndex = p2 as Boolean
            RatingView.defaultRating
            Unit
        }
        7 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            ScopedFactory(repository, 1)
        }
        8 -> {
            val capitalizedText = p1 as String
            val element = p2 as CoroutineContext.Element
            // As a fold step starting from an empty string, elements A and then B give "A" and
            // then "A, B".
            if (capitalizedText.isEmpty()) element.toString() else "$capitalizedText, $element"
        }
        9 -> {
            // Adds the element to the accumulated context, keeping the interceptor outermost
            val context = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            var result: CoroutineContext = element
            // The element's key is removed first, so an element with the same key is replaced
            // rather than kept twice; if nothing else remains, the element alone is the result.
            val minusKey = context.minusKey(element.key)
            if (minusKey !== EmptyCoroutineContext) {
                val interceptor = minusKey[ContinuationInterceptor]
                result = if (interceptor == null) {
                    CombinedContext(minusKey, element)
                } else {
                    // For example, a context of [Job, Dispatcher] plus a Name element gives a left
                    // part of [Job] and the result ((Job, Name), Dispatcher), so the interceptor
                    // stays outermost.
                    val left = minusKey.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        // When only the interceptor is left besides the new element, the element
                        // sits inside and the interceptor outside.
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
            result
        }
        10 -> {
            p1 as Scope
            p2 as ParametersHolder
            ScreenRecordingGuard()
        }
        11 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            ScopedFactory(repository, 2)
        }
        12 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            ScopedFactory(repository, 3)
        }
        13 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            PermissionChecker(repository.androidContext())
        }
        14 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            // This resolves the PermissionChecker type that selector 13 builds from the Android
            // context.
            PermissionRepository(
                repository.get<PermissionChecker>()
            )
        }
        15 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            // One argument comes from the definition parameters through get, so the caller must
            // supply it. TargetAnalyticData uses getOrNull and is null when not passed; the other
            // six come from the scope.
            PermissionViewModel(
                repository.get<PermissionRepository>(),
                coroutineContext.get(),
                repository.get<PermissionPrompter>(),
                repository.get<AppConfigManager>(),
                repository.get<LocalAppConfig>(),
                coroutineContext.getOrNull<TargetAnalyticData>(),
                repository.get<EventLogger>(),
                repository.get<PermissionChecker>()
            )
        }
        16 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            // The prefs are built from the Android context with 0 as their second argument, then
            // wrapped in the config that selector 17 injects into PermissionPrompter.
            PermissionModuleConfig(PermissionModulePrefs(repository.androidContext(), 0))
        }
        17 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            PermissionPrompter(
                repository.get<PermissionModuleConfig>()
            )
        }
        18 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            DefaultFlowLogger(
                awsLogger = repository.get<AwsManager>()
            )
        }
        19 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            // The callback is resolved before the listener check, so a missing ResultCallback
            // fails first.
            val callback = repository.get<ResultCallback>()
            // A registered listener cannot be handed to the logger
            if (repository.getOrNull<EventListener>() != null) {
                throw ClassCastException()
            }
            EventLogger(callback)
        }
        20 -> {
            p1 as Scope
            p2 as ParametersHolder
            // This returns the existing accessor instance rather than building a new object.
            KoinAccessor.instance
        }
        21 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            SettingsActionHandler(repository.get<AppConfigManager>())
        }
        22 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            MiniAppModuleResolver(repository.get<AppConfigManager>())
        }
        23 -> {
            p1 as Scope
            p2 as ParametersHolder
            AppSettingsUpdater()
        }
        24 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            // This depends on the AppSettingsUpdater built by selector 23, together with the
            // fetcher and the local config. Selectors 21, 22, 24's consumers and the else branch
            // resolve the result from the scope.
            AppConfigManager(
                repository.get<AppSettingsUpdater>(),
                repository.get<AppConfigFetcher>(),
                repository.get<LocalAppConfig>()
            )
        }
        25 -> {
            p1 as Scope
            p2 as ParametersHolder
            EmptyMarker()
        }
        26 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            ScopedFactory(repository, 4)
        }
        27 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            LoggerStorageRepository(
                repository.get<LoggerDaos>(),
                repository.get<LoggerRepository>()
            )
        }
        28 -> {
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            AnalyticsEventSender(
                repository.get<AnalyticsLogger>(),
                repository.get<AppNavigator>()
            )
        }
        else -> {
            // This branch handles selectors 5 and 6, which have no case of their own, and any
            // selector above 28, so all of them build AnalyticsLogger.
            val repository = p1 as Scope
            val coroutineContext = p2 as ParametersHolder
            AnalyticsLogger(
                repository.get<AppConfigManager>(),
                repository.get<ApiConfProvider>()
            )
        }
    }
}

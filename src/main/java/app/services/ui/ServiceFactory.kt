/*
 * A zero-argument function object whose selector, fixed at construction, decides what invoke
 * returns. The possible results are service or holder lookups, function wrappers, a reflectively
 * opened SQLite method, fixed log strings, a coroutine scope, or Unit. The DebugFlags constructor
 * ignores its argument and fixes the selector at 12, so that instance always returns
 * DebugFlags.get().
 */
package app.services.ui

import android.database.sqlite.SQLiteDatabase
import advertising.AdvertisingIdFetcher
import auth.AuthComponent
import app.callback.ErrorLogger
import app.di4.ComponentHolder
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.counter.Counter
import app.di13.DebugFlags
import app.di.DiContainer
import app.injection.InjectionRegistry
import app.modules.ModuleFactory
import kz.garroro.mobile.core.navigation.NavigationManager
import app.opay.OpayBiFunction
import app.services.ui.ResponseMapper as ServiceFunction
import app.siterule.SiteRuleApiService
import app.user.session.ServiceLocator
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget
import update.viewmodel.AppUpdateViewModelFactory as ApplicationUpdateViewModelFactory
import kz.garroro.mobile.opay.impl.domain.utils.DoubleArgFunctionWrapper
import kz.garroro.mobile.opay.impl.domain.utils.SingleArgFunctionWrapper

/**
 * Dispatches on selector and builds a fresh value on each call; unknown selectors yield Unit
 * rather than throwing, so callers must cast and handle Unit themselves. (androidx.sqlite's
 * beginTransaction lookup, kind 5, is BeginTransactionMethodLookup.)
 */
internal class ServiceFactory(
    val selector: Int
) : () -> Any? {
    /**
     * The flags argument is never read; only the selector value 12 is kept.
     */
    constructor(
        flags: DebugFlags
    ) : this(12)

    override fun invoke(): Any? {
        return when (selector) {
            0 -> Unit
            1 -> Unit
            // The cast is unchecked at compile time. If navigation is not a NavigationManager, a
            // ClassCastException escapes invoke.
            2 -> AuthComponent.get().navigation as NavigationManager
            3 -> ErrorLogger()
            // Hidden SQLite APIs are looked up reflectively; null when unavailable
            4 -> try {
                // Catching Throwable means that both a missing method and a failure while setting
                // isAccessible end in null instead of escaping invoke.
                SQLiteDatabase::class.java
                    .getDeclaredMethod("getThreadSession")
                    .apply {
                        isAccessible = true
                    }
            } catch (e: Throwable) {
                null
            }
            // Selectors 6 and 8 differ only in the integer given to OpayBiFunction. Selectors 7, 9
            // and 10 differ only in the integer given to ResponseMapper, which is imported here as
            // ServiceFunction.
            6 -> DoubleArgFunctionWrapper(OpayBiFunction(1))
            7 -> SingleArgFunctionWrapper(ServiceFunction(29))
            8 -> DoubleArgFunctionWrapper(OpayBiFunction(0))
            9 -> SingleArgFunctionWrapper(ServiceFunction(27))
            10 -> SingleArgFunctionWrapper(ServiceFunction(28))
            11 -> ComponentHolder.component.supportHolder
            12 -> DebugFlags.get()
            // Each call creates a separate scope from a new job plus Dispatchers.IO, so the caller
            // owns it and cancelling one scope leaves the others untouched.
            13 -> CoroutineLauncher.scope(CoroutineLauncher.supervisorJob() + Dispatchers.IO)
            // Selectors 14 and 15 run the same lookup and call the factory afresh each time.
            14 -> ServiceLocator.get().factory.invoke()
            15 -> ServiceLocator.get().factory.invoke()
            16 -> "start"
            // The count is read at call time. For example, a startCount of 3 yields "start count =
            // 3".
            17 -> "start count = ${AdvertisingIdFetcher.startCount}"
            18 -> "stop"
            19 -> InjectionRegistry.sharedInstances(ModuleFactory(5))
            20 -> DiContainer.application.instance
            // Each call builds a new Counter with 60, so no count is shared between callers.
            21 -> Counter(60)
            22 -> PromoWidget.defaultColor
            23 -> ApplicationUpdateViewModelFactory()
            24 -> ComponentHolder.component.supportHolder
            25 -> "registerListener -> registered setOnApplyWindowInsetsListener"
            26 -> SiteRuleApiService(false)
            // Selectors 27 and 28, like 0 and 1, return the same Unit as the else branch.
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}

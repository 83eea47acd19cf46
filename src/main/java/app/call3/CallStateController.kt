/*
 * Holds lazily built helpers and starts a background check as soon as it is constructed. Each
 * helper comes from a ModuleFactory initializer picked by a number and is cast to its expected
 * type, so a wrong type shows up only on first access. The synchronized lazy default computes each
 * helper once even across threads. The init block first reads the analytics processor on an IO
 * coroutine, so it is built off the caller's thread; joinTags reads the tag providers later.
 */
package app.call3

import android.content.Context
import app.camera.CameraCharacteristicsUtil
import app.emulator.detect.SignalCache
import app.startup3.AppBootstrap
import app.root.RootChecker
import app.telephony.CallStateProvider
import app.chat.thread.LazyInitSupplier
import app.ui.fields.CallbackDispatcher
import entrance.NetworkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CallStateController(val context: Context, networkHelper: NetworkHelper) {
    @JvmField internal val callService: Lazy<CallStateProvider> = lazy(ModuleFactory(this, 0)) as Lazy<CallStateProvider>
    val callSettings: Lazy<CameraCharacteristicsUtil> = lazy(ModuleFactory(this, 1)) as Lazy<CameraCharacteristicsUtil>
    @JvmField internal val callRepository: Lazy<RootChecker> = lazy(ModuleFactory(this, 2)) as Lazy<RootChecker>

    @JvmField internal val defaultConfig: Lazy<Any?> = lazy(LazyInitSupplier(11))
    private val tags: List<TitleProvider> by lazy(ModuleFactory(this, 3)) as Lazy<List<TitleProvider>>
    private val analytics: StateProcessor by lazy(ModuleFactory(this, 4)) as Lazy<StateProcessor>
    val crashReporter: Lazy<SignalCache> = lazy(ModuleFactory(this, 5)) as Lazy<SignalCache>

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            analytics.collectChecks(context)
        }
    }

    fun recordError(tag: String, exception: Throwable) {
        try {
            val crashlytics = AppBootstrap.getCrashlytics()
            // Any Exception from getting or calling the reporter is swallowed, so recordError
            // never passes one on to its caller.
            crashlytics.recordException(exception)
        } catch (ignored: Exception) {
        }
    }

    fun joinTags(): String {
        // Joins the transformed entries with "|": three providers give something like "a|b|c", and
        // an empty list gives an empty string.
        return tags.joinToString("|", transform = CallbackDispatcher(this, 20))
    }

    fun logCallState(message: String) {
        // Intentionally does nothing.
    }
}

package app.appsettings.updater

import app.callback.ErrorLogger
import app.chat.pins.CoroutineErrorReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job as u0_2

class AppSettingsUpdater {
    @JvmField val store = ErrorLogger()
    @JvmField
    var job: u0_2? = null

    /**
     * Named scope whose uncaught failures go to CoroutineErrorReporter for this updater.
     */
    val scope: CoroutineScope =
        CoroutineScope(Job().plus(CoroutineName("appsettings-updater-coroutine-scope")).plus(CoroutineErrorReporter(this)))

    /**
     * 900 seconds is 15 minutes.
     */
    val intervalSeconds = 900

    /**
     * Restarts the updater (AppConfigManager.scheduleRefresh): cancels the running job, then waits
     * [initialDelayMs] when it is positive and runs [block] every [intervalMs] while the scope is
     * active, logging each step as PeriodicUpdateLoop does.
     */
    fun initialize(initialDelayMs: Long, block: () -> Unit, intervalMs: Long) {
        job?.let { current ->
            store.log(UpdaterCancelMessage(this, 0))
            current.cancel(null)
        }
        job = scope.launch {
            store.runSafely(UpdaterIntervalMessage(initialDelayMs, this, 0))
            if (initialDelayMs > 0) {
                delay(initialDelayMs)
            }
            while (isActive) {
                block()
                coroutineContext.ensureActive()
                store.runSafely(UpdaterIntervalMessage(intervalMs, this, 1))
                delay(intervalMs)
            }
        }
    }
}

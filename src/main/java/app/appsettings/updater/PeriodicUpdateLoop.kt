/*
 * Periodic loop that logs, waits initialDelayMs when it is positive, then repeatedly runs block
 * and waits repeatDelayMs. It stops once the scope is cancelled.
 */
package app.appsettings.updater

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import transfers.ui.ActionRunner

class PeriodicUpdateLoop(
    val updater: AppSettingsUpdater,
    val initialDelayMs: Long,
    val block: ActionRunner,
    val repeatDelayMs: Long,
) {
    suspend fun runLoop(scope: CoroutineScope) {
        val updaterStore = updater.store
        updaterStore.runSafely(UpdaterIntervalMessage(initialDelayMs, scope, 0))
        if (initialDelayMs > 0) {
            delay(initialDelayMs)
        }
        while (scope.isActive) {
            updater.store.runSafely(ActionRunner(scope, 4))
            block.invoke()
            // Checked after block so that a cancellation during block ends the loop before the
            // next log and delay.
            scope.coroutineContext.ensureActive()
            updater.store.runSafely(UpdaterIntervalMessage(repeatDelayMs, scope, 1))
            delay(repeatDelayMs)
        }
    }
}

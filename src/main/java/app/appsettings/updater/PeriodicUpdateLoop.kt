package app.appsettings.updater

import gb.A_2
import gb.CoroutineScope
import gb.H_2
import transfers.ui.ActionRunner

class PeriodicUpdateLoop(
    val updater: AppSettingsUpdater,
    val initialDelayMs: Long,
    val block: ActionRunner,
    val repeatDelayMs: Long,
) {
    /**
     * Waits out the initial delay when it is positive, then runs the block and waits repeatDelayMs
     * each time round while the scope is active.
     */
    suspend fun runLoop(scope: CoroutineScope) {
        val updaterStore = updater.store
        updaterStore.log(UpdaterIntervalMessage(initialDelayMs, scope, 0))
        if (initialDelayMs > 0) {
            H_2.b(initialDelayMs)
        }
        while (A_2.t(scope)) {
            updater.store.log(ActionRunner(scope, 4))
            block.invoke()
            // Checks the coroutine context after each run, so a cancellation during the block
            // stops the loop before the next delay.
            A_2.m(scope.coroutineContext)
            updater.store.log(UpdaterIntervalMessage(repeatDelayMs, scope, 1))
            H_2.b(repeatDelayMs)
        }
    }
}

package app.alipay2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Cancels periodic requests and restarts observing the Alipay payment state.
 */
internal suspend fun CoroutineScope.restartObserving(vm: AlipayViewModel) {
    // The old job is fully finished before the new one starts, so two observers never poll at
    // once.
    vm.job?.cancelAndJoin()
    vm.job = null
    // Observing runs off the main thread; observeResult switches back to it for UI updates.
    vm.job = launch(Dispatchers.IO) { observeResult(vm) }
}

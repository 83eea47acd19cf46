/*
 * Queues blocks on a single named thread, so they run one at a time in submit order.
 */
package kz.garroro.mobile.core.async.dispatchers

import java.util.concurrent.Executors

object ConvertDispatcher {
    private val executor =
        Executors.newSingleThreadExecutor { Thread(it, "garroro-convert-dispatcher") }

    fun execute(block: () -> Unit) {
        executor.submit(block)
    }
}

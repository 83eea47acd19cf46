/*
 * Queues blocks on a single named thread, running them one at a time in submit order and never
 * inline.
 */
package kz.garroro.mobile.core.async.dispatchers

import java.util.concurrent.Executors

object RestDispatcher {
    private val executor = Executors.newSingleThreadExecutor {
        Thread(it, "garroro-rest-dispatcher")
    }

    fun execute(block: () -> Unit) {
        executor.submit(block)
    }
}

/*
 * Runs blocks on one named background thread in submit order; a call made on that thread,
 * recognised by its name, runs its block inline instead of queuing it.
 */
package kz.garroro.mobile.core.async.dispatchers

import java.util.concurrent.Executors

object BackgroundDispatcher {
    private const val THREAD_NAME = "garroro-background-dispatcher"
    private val executor = Executors.newSingleThreadExecutor {
        Thread(it, THREAD_NAME)
    }

    fun execute(block: () -> Unit) {
        Thread.currentThread().let {
            if (it.name == THREAD_NAME) {
                block()
            } else {
                executor.submit(block)
            }
        }
    }
}

/*
 * Runs blocks on the main thread: immediately when called from it, otherwise posted to the end of
 * its message queue.
 */
package kz.garroro.mobile.core.async.dispatchers

import android.os.Handler
import android.os.Looper

object MainDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    fun execute(block: () -> Unit) {
        Thread.currentThread().let {
            if (handler.looper.thread == it) {
                block()
            } else {
                handler.post(block)
            }
        }
    }
}

/*
 * Hands out one Handler per name, each bound to its own looper thread. The first forName call for
 * a name starts that thread and blocks until its looper exists. Later calls return the cached
 * Handler.
 */
package kz.garroro.mobile.core.async.handlers

import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.concurrent.CountDownLatch
import kz.garroro.mobile.common.Log

object Handlers {
    private val handlers = mutableMapOf<String, Handler>()

    fun forName(name: String): Handler {
        return handlers.getOrPut(name) {
            Handler(LooperThread(name).apply { start() }.awaitLooper())
        }
    }

    private class LooperThread(name: String) : Thread(name) {
        @Volatile
        private var looper: Looper? = null
        private val latch = CountDownLatch(1)

        override fun run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
            Looper.prepare()
            looper = Looper.myLooper()
            latch.countDown()
            // Restart the loop if a message handler throws
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Exception) {
                    Log("LooperThread").error(e)
                }
            }
        }

        fun awaitLooper(): Looper {
            // Waits on the latch until run has published the looper. If the thread dies first, the
            // loop ends and the null check below throws.
            while (isAlive && looper == null) {
                latch.await()
            }
            return looper ?: throw IllegalStateException("looper is null")
        }
    }
}

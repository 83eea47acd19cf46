package app.serverlog

import android.os.Handler
import app.dispatch3.ActivityTaskScheduler
import app.logging2.ServerLogThread
import kz.garroro.mobile.GarroroKzApp

/**
 * Builds a lazy part of the server log holder (ChatDatabaseHolder's kind 2, `lazy(ServerLogInitializer(app, 0))`).
 * Kind 0 is the log worker: an actor on its own looper thread ([ServerLogThread]), resumed at once so
 * posted blocks run, as the older layer's ServerLogger does with its "server-log-handler" thread.
 */
class ServerLogInitializer(private val context: GarroroKzApp, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val thread = ServerLogThread()
            thread.start()
            // The looper is set only once the thread has run; the latch says so.
            thread.readyLatch.await()
            ActivityTaskScheduler(context, Handler(thread.looper!!)).also { it.resume() }
        }
        else -> throw IllegalArgumentException("unknown server log part $kind")
    }
}

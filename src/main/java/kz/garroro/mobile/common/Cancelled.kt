package kz.garroro.mobile.common

import java.util.concurrent.Future

/** A handle to work that never started: already done and cancelled. */
object Cancelled : Cancellable {
    override fun cancel(): Boolean = false

    override fun isDone(): Boolean = true

    override fun isCancelled(): Boolean = true
}

/** The Cancellable view of a Future. */
class CancellableFuture(private val future: Future<*>) : Cancellable {
    override fun cancel(): Boolean = future.cancel(false)

    override fun isDone(): Boolean = future.isDone

    override fun isCancelled(): Boolean = future.isCancelled
}

/** True when this value is one of the given values. */
fun <T> T.isIn(vararg values: T): Boolean = this in values

package timeout

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import okio.Timeout

/**
 * A node of the watchdog's queue, ordered by time remaining; [state] 2 marks a node that timed out.
 */
open class TimeoutNode : Timeout() {

    @JvmField
    var deadline: Long = 0L

    @JvmField
    var next: TimeoutNode? = null

    @JvmField
    var state: Int = 0

    /** Runs on the watchdog thread once this node's deadline has passed. */
    open fun timedOut() {
    }

    companion object {
        @JvmField
        val lock: ReentrantLock = ReentrantLock()

        @JvmField
        val condition: Condition = lock.newCondition()

        @JvmField
        var head: TimeoutNode? = null

        const val IDLE_TIMEOUT_MILLIS: Long = 60_000L

        @JvmField
        val IDLE_TIMEOUT_NANOS: Long = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)
    }
}

package transfers.ui2

import tasks.TimeoutTask
import timers.TimeoutScheduler

/**
 * kotlinx-coroutines-android's HandlerContext cancellation of a delayed resume (scheduleResumeAfterDelay's
 * invokeOnCancellation: the posted block is removed from the dispatcher's handler), which R8 merged into
 * FileShareResultCoroutine as kind 1, split out as it stood there. No project file builds that class with
 * this kind, so it stays listed.
 */
class HandlerCallbackRemoval(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {

    override fun invoke(t: Any?): Any? {
        when (kind) {
            1 -> {
                (first as TimeoutScheduler).handler.removeCallbacks(second as TimeoutTask)
                return Unit
            }
        }
        return Unit
    }
}

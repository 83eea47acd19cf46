/*
 * Counts down seconds, one step per 1000 ms tick on the Actor, and reports each remaining value to
 * a callback. The count lives in an AtomicInteger shared by the ticks, stop and the state methods.
 * saveState turns it into an elapsedRealtime deadline, and restoreState recomputes what is left.
 * restoreState only sets the count, so start must be called afterwards.
 */
package kz.garroro.mobile.util

import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.core.Actor

/**
 * SMS Timer. Delayed action.
 */
class SmsTimer(
    private val actor: Actor,
    duration: Int
) {

    private var timer: Cancellable = Cancelled
    private val timerCountdown = AtomicInteger(duration)

    /**
     * Start timer and call [onTimerCount] by every second, with 0 before finish.
     */
    fun start(onTimerCount: (Int) -> Unit) {
        if (timerCountdown.get() > 0) {
            timer = actor.executeEvery(1000L) {
                // With duration 2, the ticks report 1 and then 0; the third tick yields -1, so
                // stop cancels the timer.
                timerCountdown.decrementAndGet()
                    .takeIf { it >= 0 }
                    ?.let { countdown ->
                        onTimerCount(countdown)
                    } ?: stop()
            }
        } else {
            onTimerCount(timerCountdown.get())
            stop()
        }
    }

    /**
     * Stop the SmsTimer.
     */
    fun stop() {
        timer.cancel()
        timerCountdown.set(0)
    }

    /**
     * Save the timer deadline in the specified [bundle].
     */
    fun saveState(bundle: Bundle) {
        if (!timer.isCancelled()) {
            val deadline = SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(timerCountdown.toLong())
            bundle.putLong(PARAM_SMS_TIMER_DEADLINE, deadline)
        }
    }

    /**
     * Restore state back.
     */
    fun restoreState(savedInstanceState: Bundle) {
        // A missing key reads as 0 and gives a negative count, which start reports once before
        // stopping.
        val deadline = savedInstanceState.getLong(PARAM_SMS_TIMER_DEADLINE) - SystemClock.elapsedRealtime()
        val countdown = TimeUnit.MILLISECONDS.toSeconds(deadline).toInt()
        timerCountdown.set(countdown)
    }

    companion object {
        private const val PARAM_SMS_TIMER_DEADLINE = "SmsTimer#TimerDeadline"
    }
}

package app.timeout

import kotlinx.coroutines.delay

/**
 * Waits for [duration], or 30 seconds when it is null, and then finishes the screen with the "timeout" reason.
 */
internal suspend fun TimeoutFragment.runTimeout(duration: Long?) {
    System.currentTimeMillis()

    // A null duration falls back to 30 * 1000 = 30000 milliseconds.
    val wait = duration ?: (30 * 1000).toLong()

    delay(wait)
    finishWithReason(
        "timeout",
        true,
    )
}

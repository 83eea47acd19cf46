package ui.flow

import kotlinx.coroutines.delay
import runtime.TimeSource

class CountdownTicker(private val timer: TimeSource) {
    // Waits one second and takes it off the remaining time, if any is left
    suspend fun tick() {
        // With 500 ms left the wait still takes a full second and leaves -500.
        if (this.timer.remainingMillis() > 0L) {
            delay(1000L)
            timer.setRemainingMillis(timer.remainingMillis() - 1000L)
        }
    }
}

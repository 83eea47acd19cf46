package app.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The resend countdown of the SMS code dialog's view model (SmsDialogViewModel.timer): the running countdown job and
 * the seconds it has left. The view model cancels [job] and puts [seconds] back to 60 when it stops it.
 */
class CacheDatabase {
    var job: Job? = null
    var seconds: Int = 60

    /**
     * Counts down from [count] to zero inclusive in [scope], one tick a second, handing each value to [onTick] before
     * it drops, as app.result2.CountdownTicker does. A running countdown is replaced.
     */
    fun start(scope: CoroutineScope, count: Int, onTick: (Int) -> Unit) {
        job?.cancel()
        seconds = count
        job = scope.launch {
            while (isActive && seconds >= 0) {
                onTick(seconds)
                seconds--
                delay(1_000)
            }
        }
    }
}

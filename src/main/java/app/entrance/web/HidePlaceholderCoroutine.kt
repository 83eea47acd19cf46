/*
 * Hides the web fragment's placeholder and progress bar only after a minimum display time has
 * passed since loading started.
 */
package app.entrance.web

import android.os.SystemClock
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HidePlaceholderCoroutine(
    val fragment: EntranceSpaWebFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uptimeMillis = SystemClock.uptimeMillis()
        val loadStartTime = fragment.loadStartTime
        // Keeps the placeholder visible for at least one second after loading started
        val remaining = (1000 - (uptimeMillis - (loadStartTime ?: 0L))).coerceAtLeast(0L)
        delay(remaining)
        fragment.placeholderView?.visibility = View.GONE
        fragment.progressBar?.visibility = View.GONE
    }
}

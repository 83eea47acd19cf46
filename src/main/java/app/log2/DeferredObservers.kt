package app.log2

import kotlinx.coroutines.Deferred

/**
 * Calls [onResult] with the deferred's value once it completes normally (at once when it already
 * has): how the scenario queue (ActionQueue) moves on from a step that an alert callback completes
 * later. A cancelled or failed deferred gives no call.
 */
fun <T> Deferred<T>.observeForAwait(onResult: (T) -> Unit) {
    invokeOnCompletion { cause ->
        if (cause == null) onResult(getCompleted())
    }
}

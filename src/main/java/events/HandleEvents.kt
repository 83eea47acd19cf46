package events

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import scope.EventScope

/**
 * Runs [first] and [second] side by side in this scope, each in its own coroutine, and returns
 * once both have finished. A failure in either cancels the scope, as launch does.
 */
suspend fun EventScope.handleEvents(first: suspend () -> Unit, second: suspend () -> Unit) {
    val firstJob = launch { first() }
    val secondJob = launch { second() }
    joinAll(firstJob, secondJob)
}

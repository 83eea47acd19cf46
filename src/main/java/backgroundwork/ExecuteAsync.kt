package backgroundwork

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The scope background work started from receivers runs in: it lives as long as the process. */
private val backgroundScope = CoroutineScope(SupervisorJob())

/**
 * Starts [block] on [dispatcher] in the process-wide background scope, so it outlives the
 * component (a broadcast receiver) that starts it from this context; a failure of one block does
 * not cancel the others.
 */
fun Context.executeAsync(dispatcher: CoroutineDispatcher, block: suspend (CoroutineScope) -> Unit): Job =
    backgroundScope.launch(dispatcher) { block(this) }

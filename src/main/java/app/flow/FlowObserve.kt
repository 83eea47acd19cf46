package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hands every value of this flow to [action] in [scope] (a screen's actor), until the scope ends
 * or the returned job is cancelled (UpdateDialogFragment follows its view model's state so).
 */
fun <T> Flow<T>.observe(scope: CoroutineScope, action: (T) -> Unit): Job =
    scope.launch {
        collect { action(it) }
    }

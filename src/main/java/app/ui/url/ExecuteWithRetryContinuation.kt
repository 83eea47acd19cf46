/*
 * Runs action through RetryExecutor in the receiver scope, wrapping it in an ActionAdapter and
 * pairing it with a UrlLookupFunction built from the flow state, config and error callback,
 * together with the constant 5.
 */
package app.ui.url

import F0.MutableStateHolder
import actions.ActionAdapter
import k1.CoroutineScope
import l0.RetryExecutor
import y1.AnnotatedText

suspend fun CoroutineScope.ExecuteWithRetryContinuation(action: () -> Boolean,
                                                        flowState: MutableStateHolder,
                                                        config: AnnotatedText,
                                                        onError: (Throwable) -> Unit) {
    RetryExecutor.execute(
        this@ExecuteWithRetryContinuation,
        ActionAdapter(2, action),
        UrlLookupFunction(flowState, config, onError, 0),
        5
    )
}

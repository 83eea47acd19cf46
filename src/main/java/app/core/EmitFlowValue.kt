/*
 * Emits one CallPanelState into the binding's valueFlow; sendStep invokes it inline, so the
 * caller's coroutine does the emit itself.
 */
package app.core

import app.call.process.CallPanelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class EmitFlowValue(
    private val owner: SessionStateBinding,
    private val value: CallPanelState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        val flow = owner.valueFlow as MutableStateFlow<Any?>

        flow.emit(value)
    }
}

/*
 * Emits one SessionState screen into the binding's signalFlow; showScreen launches it on the
 * binding's scope, so showScreen returns without waiting.
 */
package app.core

import app.session.states.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class EmitSignalValue(
    private val owner: SessionStateBinding,
    private val signal: SessionState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        val flow = owner.signalFlow as MutableStateFlow<Any?>

        flow.emit(signal)
    }
}

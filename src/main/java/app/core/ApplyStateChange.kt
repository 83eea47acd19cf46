/*
 * Resets a state-machine SessionStateBinding to its holder's idle state and is the coroutine
 * launched by its StateHolder constructor. It emits the idle state, InitialState.INSTANCE and
 * ReadyState into targetProvider, signalFlow and valueFlow in that order. It then cancels the
 * lifetime timer kept in primary, and only after that installs the idle state and starts it.
 */
package app.core

import app.call.process.ReadyState
import app.call2.CallState
import app.call2.IdleState
import app.session.states.InitialState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class ApplyStateChange(
    private val owner: SessionStateBinding,
    private val request: StateHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        val binding = owner
        val holder = request

        val targetFlow = binding.targetProvider as MutableStateFlow<Any?>
        val idle = holder.source as IdleState

        targetFlow.emit(idle)

        val signalFlow = binding.signalFlow as MutableStateFlow<Any?>
        val initial = InitialState.INSTANCE

        signalFlow.emit(initial)

        val valueFlow = binding.valueFlow as MutableStateFlow<Any?>
        val ready = ReadyState

        valueFlow.emit(ready)

        val lifetimeJob = binding.primary as Job?
        lifetimeJob?.cancel()

        // From the constructor, state is already holder.source, so the names match and the
        // outgoing execute is skipped.
        if ((binding.state as CallState).name !=
            (holder.source as IdleState).name
        ) {
            val state = binding.state as BaseInteractor

            state.execute()
        }

        val next = holder.source as IdleState
        binding.state = next

        next.start(binding)
    }
}

/*
 * Lets the current state handle a result through processResult, then removes the sessions entry
 * keyed by that result's value, so removal always follows handling.
 */
package app.core

import app.call.state.CallStateBase
import kotlinx.coroutines.CoroutineScope

class RemoveSessionEntry(
    private val owner: SessionStateBinding,
    private val session: CallStateBase,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        val entry = session
        val binding = owner

        val state = binding.state as BaseInteractor

        state.processResult(entry)

        (binding.sessions as LinkedHashMap<Any?, Any?>).remove(entry.value)
    }
}

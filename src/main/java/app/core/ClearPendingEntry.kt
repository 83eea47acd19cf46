package app.core

import calls.CallState as PendingRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that lets the current state handle a signalling event (StateHolder.dispatchIntent)
 * and then drops that event's entry from the metadata map by its name.
 */
internal class ClearPendingEntry(
    private val owner: SessionStateBinding,
    private val key: PendingRequest,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        val entry = key
        val binding = owner

        // The holder's current state is cast to AccountState, so this must only run while that
        // cast holds.
        val state = binding.state as BaseInteractor

        state.handleError(entry)

        (binding.metadataMap as LinkedHashMap<String, Any?>).remove(entry.value as String)
    }
}

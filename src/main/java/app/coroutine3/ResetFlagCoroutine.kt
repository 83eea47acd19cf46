package app.coroutine3

import app.core.StateHolder

import kotlinx.coroutines.CoroutineScope as Scope

import java.util.concurrent.atomic.AtomicBoolean

// Runs the block, then clears the holder's busy flag.
internal class ResetFlagCoroutine(
    private val flagSetBlock: suspend () -> Unit,
    private val flag: StateHolder
) : suspend (Scope) -> Unit {

    /**
     * The flag is cleared only after the block finishes without throwing.
     */
    override suspend fun invoke(scope: Scope) {
        flagSetBlock()
        (flag.busy as AtomicBoolean).set(false)
    }
}

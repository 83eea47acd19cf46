/*
 * Waits lifetimeMillis, then calls runStep on whatever state the binding holds at that moment;
 * setStateLifetime cancels this job to reset it.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedLifetimeCheck(
    private val lifetimeMillis: Long,
    private val owner: SessionStateBinding,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        delay(lifetimeMillis)

        val state = owner.state as BaseInteractor

        state.runStep()
    }
}

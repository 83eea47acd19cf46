package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that SessionStateBinding.changeState launches into its job field: it starts the
 * new state with the binding as its machine, as ApplyStateChange starts the idle state.
 */
class ClearSessionLambda(
    private val owner: SessionStateBinding,
    private val newState: BaseInteractor,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        newState.start(owner)
    }
}

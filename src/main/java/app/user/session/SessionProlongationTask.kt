package app.user.session

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The prolongation the session timer launches on its actor at each check of a still valid session
 * (SwitchedSupplier kind 19): [prolongSession] on [timer].
 */
class SessionProlongation(
    private val timer: SessionTimer,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        timer.prolongSession()
    }
}

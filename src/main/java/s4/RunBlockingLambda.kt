package s4

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The suspend block ActionExecutor.runBlocking hands to runBlocking
 * (CoroutineLauncher.runBlockingIn(context, RunBlockingLambda(block, null))): it passes the scope
 * and the continuation on to [block], a suspend lambda in its Java form (receiver first, the
 * continuation last), and returns what it returns (its result, or COROUTINE_SUSPENDED).
 */
class RunBlockingLambda(
    val block: Function2<Any?, Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        block(scope, continuation)
}

/*
 * Collects the user session's event flow for as long as the coroutine lives, passing each event to
 * a StateHandler built from the component.
 */
package app.startup2

import app.analytics2.ChatScreenBinding
import app.user.session.UserSession
import app.callbacks.StateHandler as ComponentCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ComponentStartJob(
    private val component: ChatScreenBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

   /**
    * Runs invokeSuspend in the caller's frame with the given continuation, returning the
    * suspension marker if it suspends.
    */
   override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
       suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(continuation)

   suspend fun invokeSuspend() {
        // Throws ClassCastException if fourthDependency is not a UserSession.
        val session = component.fourthDependency as UserSession

        // The shared flow never completes, so this suspends for good.
        session.sessionEventFlow.collect(ComponentCollector(component, 13))
    }
}

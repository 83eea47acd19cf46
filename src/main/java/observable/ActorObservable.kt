package observable

import app.dispatch3.ActorContextElement
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/**
 * The payment flow's notification switch state as a screen observes it
 * (PaymentProcessFlow.getNotificationObservable: the controller's notifications.stream, the
 * subscription checkbox's state, a Boolean).
 */
typealias ActorObservable = StateFlow<Boolean>

/**
 * Hands every value of this state to [callback] on [actor] (its scope, the main thread) until the
 * screen ends or the returned job is cancelled, as app.flow's Flow.observe does for a scope.
 */
fun <T> StateFlow<T>.observe(actor: ActorContextElement, callback: (T) -> Unit): Job =
    actor.launch {
        collect { callback(it) }
    }

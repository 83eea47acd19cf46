package app.state

import app.call.status.UiHelpers
import app.common.ext.logger
import app.dispatch3.ActorContextElement
import app.flow.dispatch2.DeferredEventAction
import app.flow.dispatch2.StateEventListener

/**
 * Hands a result (an SMS retriever's code, timeout or error) to the actor's screen: its dialog when
 * the dialog listens for it (StateEventListener), otherwise its fragment, the order the older
 * layer's onSmsReaderResultImmediate used. The delivery runs through the actor on the main thread,
 * at once when already there. A null actor, or a screen without the listener, gets nothing and
 * the miss is logged.
 */
@Suppress("UNCHECKED_CAST")
fun ActorContextElement?.updateState(result: UiHelpers) {
    val actor = this
    when {
        actor?.dialog is StateEventListener ->
            actor.runOrPost(DeferredEventAction(actor, result, 0) as () -> Any?)
        actor?.fragment is StateEventListener ->
            actor.runOrPost(DeferredEventAction(actor, result, 1) as () -> Any?)
        else -> (actor?.getContextOrNull() ?: result).logger().onError(Throwable("StateEventListener is not implemented to retrieve sms"))
    }
}

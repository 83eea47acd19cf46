/*
 * Builds a predicate that posts state to a weakly held receiver. Kind 0 treats its argument as a
 * WeakReceiver with ActorAction 4, other kinds as a WeakStateCallback with ActorAction 6. The
 * result is false once the receiver is collected.
 */
package app.callback3

import app.form.WeakReceiver
import transfers.typ.ActorAction

fun StateTransformer(state: ContentState, kind: Int): (Any) -> Boolean = { any ->
    when (kind) {
        0 -> {
            val receiver = any as WeakReceiver
            receiver.receiverRef.get()?.postTask(ActorAction(4, receiver, state)) ?: false
        }

        else -> {
            val callback = any as WeakStateCallback
            callback.receiverRef.get()?.postTask(ActorAction(6, callback, state)) ?: false
        }
    }
}

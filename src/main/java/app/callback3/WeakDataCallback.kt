package app.callback3

import actions.model.ListState
import app.dispatch3.ActorContextElement
import java.lang.ref.WeakReference

/**
 * Holds the receiver weakly, so updates stop once it is collected.
 */
abstract class WeakDataCallback(receiver: ActorContextElement) {
    val receiverRef = WeakReference(receiver)

    abstract fun onDataChanged(listState: ListState<*>)

    companion object {
        /**
         * The listener PayloadHolder.addListener registers: the receiver with the callback that each
         * state is handed to ([DataCallback]).
         */
        operator fun invoke(receiver: ActorContextElement, callback: (Any) -> Unit?): WeakDataCallback =
            DataCallback(receiver) { callback(it) }
    }
}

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
}

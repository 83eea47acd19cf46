/*
 * Passes each PagedState given to onData on to the callback, while the receiver is held only
 * weakly.
 */
package app.callback3

import app.dispatch3.ActorContextElement

class WeakCallback(receiver: ActorContextElement, val callback: (PagedState) -> Unit) : WeakListener(receiver) {

    override fun onData(data: PagedState) {
        callback.invoke(data)
    }
}

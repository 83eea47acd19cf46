/*
 * Forwards each ListState passed to onDataChanged to onData, with the receiver held weakly by
 * WeakDataCallback.
 */
package app.callback3

import actions.model.ListState
import app.dispatch3.ActorContextElement

class DataCallback(
    receiver: ActorContextElement,
    private val onData: (ListState<*>) -> Unit
) : WeakDataCallback(receiver) {

    override fun onDataChanged(listState: ListState<*>) {
        onData.invoke(listState)
    }


}

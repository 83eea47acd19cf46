/*
 * Base listener that holds its receiver through a WeakReference and receives PagedState updates.
 */
package app.callback3

import app.dispatch3.ActorContextElement
import java.lang.ref.WeakReference

abstract class WeakListener(receiver: ActorContextElement) {

    val listenerRef = WeakReference(receiver)

    abstract fun onData(data: PagedState)
}

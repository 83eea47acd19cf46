/*
 * ContentState listener base whose receiver is held only through a WeakReference.
 */
package app.callback3

import app.dispatch3.ActorContextElement
import java.lang.ref.WeakReference

abstract class WeakStateCallback(receiver: ActorContextElement) {
    val receiverRef = WeakReference(receiver)

    abstract fun onStateChanged(state: ContentState)
}

/*
 * Suspends while collecting the holder's primary, cast to Flow2, into a StateHandler for that
 * holder.
 */
package app.loader

import app.callbacks.StateHandler
import app.input.Flow2

class SubscriptionLoadAction(private val manager: WebStorageHolder) {

    suspend fun run() {
        (manager.primary as Flow2).collect(StateHandler(manager, 19))
    }


}

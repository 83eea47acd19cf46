/*
 * Suspends while collecting the holder's flow into a StateHandler built from the holder.
 */
package belnolin

import app.callbacks.StateHandler
import app.input.Flow2

suspend fun CollectFlowCoroutine(holder: BelnoLinHost) {
    val collector = StateHandler(holder, 18)

    (holder.flow as Flow2).collect(collector)
}

/*
 * Runs coroutine blocks through the actor's postTask, so actor state decides whether each one
 * runs, waits or is dropped.
 */
package app.dispatch3

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class HandlerDispatcher(
    val actor: ActivityTaskScheduler
) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val task = { block.run() }
        actor.postTask(task)
    }
}

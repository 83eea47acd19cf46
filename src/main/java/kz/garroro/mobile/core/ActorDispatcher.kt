package kz.garroro.mobile.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs an actor's coroutines on its main-thread queue: while the actor is paused they wait, after it
 * is destroyed they are dropped.
 */
internal class ActorDispatcher(private val actor: Actor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        actor.schedule { block.run() }
    }
}

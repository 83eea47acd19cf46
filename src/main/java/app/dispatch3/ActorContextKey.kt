package app.dispatch3

import kotlin.coroutines.CoroutineContext

/**
 * The coroutine context key of the newer layer's actor, under the name the suspended callers read
 * it by (`continuation.context[ActorContextKey]`): [ActorContextElement.Key].
 */
val ActorContextKey: CoroutineContext.Key<ActorContextElement>
    get() = ActorContextElement.Key

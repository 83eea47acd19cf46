package actors

import app.dispatch3.ActorContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine context key of the newer layer's actor ([Actor]), under the name the suspended
 * callers read it by (`continuation.context[ActorKey]`): [ActorContextElement.Key].
 */
val ActorKey: CoroutineContext.Key<ActorContextElement>
    get() = ActorContextElement.Key

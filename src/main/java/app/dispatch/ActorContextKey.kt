package app.dispatch

import app.dispatch3.ActorContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The actor's coroutine context key as the pin-code and profile-photo coroutines import it: the one
 * key of [ActorContextElement] ([app.dispatch3.ActorContextKey]).
 */
val ActorContextKey: CoroutineContext.Key<ActorContextElement>
    get() = ActorContextElement.Key

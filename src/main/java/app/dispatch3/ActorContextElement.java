package app.dispatch3;

import kotlin.coroutines.CoroutineContext;

/**
 * Marker for coroutine context elements that carry an actor.
 */
public interface ActorContextElement extends CoroutineContext.Element {
}

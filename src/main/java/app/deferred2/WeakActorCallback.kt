/*
 * Pairs a strongly held callback with a weakly referenced actor, so queued waiters do not keep
 * actors alive.
 */
package app.deferred2

import actions.model.Result
import app.dispatch3.ActorContextElement
import java.lang.ref.WeakReference

internal class WeakActorCallback(
  actor: ActorContextElement,
  val callback: (Result<Any?>) -> Unit
) {
  val actorRef = WeakReference(actor)

}

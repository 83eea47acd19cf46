package app.dispatch3

import actions.model.Cancellable
import java.util.concurrent.ScheduledFuture

/**
 * A block an actor has scheduled (after a delay, or repeating): the scheduled-future role of the
 * R8-merged `app.paging2.DelegateHolder`, split out. Cancelling stops runs that have not started;
 * a run already going is not interrupted.
 */
class ScheduledTaskHandle(val target: ScheduledFuture<*>) : Cancellable {

    override fun cancel(): Boolean = target.cancel(false)

    override fun isCancelled(): Boolean = target.isCancelled
}

package serverlog

import actions.model.Cancellable
import app.dispatch3.ActivityTaskScheduler
import app.events.ServerEvent

/**
 * The newer layer's server log sender (built by SwitchedSupplier kind 16 over the log worker), in
 * the role of the older layer's ServerLogger.Logger. Its fields are touched only in blocks run on
 * [workerActor], except [sentEntries], which the caller checks before posting.
 */
class ServerLogSender(val workerActor: ActivityTaskScheduler) {

    /**
     * Every event logged so far; an event equal to one in here is not queued again for the sender's
     * lifetime (by SendRequest's equality, that is a once-for-session event with the same parameters).
     */
    val sentEntries = hashSetOf<ServerEvent>()

    /** Events waiting for the next batch, in logging order. */
    val queuedEntries = LinkedHashSet<ServerEvent>()

    /** The pending batch flush, restarted by each new event. */
    var timer: Cancellable? = null
}

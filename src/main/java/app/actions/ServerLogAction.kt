package app.actions

import app.callbacks.SwitchedSupplier
import app.events.ServerEvent
import serverlog.ServerLogSender

/** Blocks the server log sender posts on its worker actor; [kind] selects the block. */
class ServerLogAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Queues one event (ChatDatabaseHolder.logServerEvent). Each new event restarts the delay, so
        // a burst is flushed as one batch (SwitchedSupplier kind 17) after 3000 ms with no new events.
        18 -> {
            val sender = first as ServerLogSender
            sender.timer?.cancel()
            sender.queuedEntries.add(second as ServerEvent)
            sender.timer = sender.workerActor.scheduleDelayed(FLUSH_DELAY_MILLIS, SwitchedSupplier(sender, 17))
            Unit
        }
        else -> throw IllegalArgumentException("unknown server log action $kind")
    }

    private companion object {
        /** Quiet period in milliseconds before a batch is sent. */
        const val FLUSH_DELAY_MILLIS: Long = 3000
    }
}

/*
 * Batches server log events on a dedicated worker actor and posts them through ServerAction.
 * Logger ignores events equal to any already accepted and restarts a 3000 ms timer on each new
 * one. When the timer fires, Logger sends the queue, but only after the previous request has
 * completed. Failed batches go back on the queue and are retried on the next new event or on a
 * Connected status.
 */
package kz.garroro.mobile.core.serverlogs.logger

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.NetworkStatus
import kz.garroro.mobile.core.network.ServerConnection
import kz.garroro.mobile.core.serverlogs.action.ServerAction
import kz.garroro.mobile.core.serverlogs.model.ServerEvent

class ServerLogger(
    pcmServer: ServerConnection
) {
    /**
     * Worker actor on which Logger runs its queueing, timers and completion callbacks. It is
     * resumed at once so posted tasks run.
     */
    private val analyticsWorkerThreadActor =
        ActorImpl.create(App.context, Handlers.forName("garroro-server-log-handler"))
            .also { it.resume() }
    private val logger =
        Logger(pcmServer, analyticsWorkerThreadActor)
    fun log(events: List<ServerEvent>) {
        events.forEach {
            logger.log(it)
        }
    }
    fun log(event: ServerEvent) {
        logger.log(event)
    }
    fun clear(): DeferredResult<Unit> {
        logger.clear()
        return DeferredResult.resolved(Unit)
    }
    internal class Logger(
        private val serverConnection: ServerConnection,
        private val workerThreadActor: Actor
    ) {
        /**
         * Pending send timer. Cancelled means none is scheduled, which setTimer requires before it
         * schedules one.
         */
        private var timer: Cancellable = Cancelled
        private val queuedEvents = LinkedHashSet<ServerEvent>()
        private var deferred: DeferredResult<Unit> = DeferredResult.cancelled<Unit>()
        /**
         * Every event ever accepted. It is never cleared, so an equal event logged later is
         * ignored, even after clear.
         */
        private val sentEvents = hashSetOf<ServerEvent>()

        init {
            subscribePcmNetworkState()
        }
        /**
         * Each new event cancels and rearms the timer while no request is pending. For example,
         * events at 0 ms and 2000 ms are sent together at about 5000 ms.
         */
        fun log(event: ServerEvent) {
            if (sentEvents.add(event))
                workerThreadActor.execute {
                    timer.cancel()
                    timer = Cancelled
                    queuedEvents.add(event)
                    setTimer()
                }
        }

        /**
         * Cancels the in-flight request and the pending send, and drops queued events. sentEvents
         * is kept, so those events are not accepted again.
         */
        fun clear() {
            deferred.cancel()
            timer.cancel()
            timer = Cancelled
            queuedEvents.clear()
        }

        // Schedules a batched send once no request is in flight and events are waiting.
        private fun setTimer() {
            if (deferred.isCompleted && timer.isCancelled() && queuedEvents.isNotEmpty()) {
                timer = workerThreadActor.executeAfter(TIMEOUT_MILLIS) {
                    sendEvents()
                }
            }
        }
        private fun sendEvents() {
            if (deferred.isCompleted) {
                // The batch is copied and the queue emptied before the call. Events arriving
                // meanwhile wait for the success callback's setTimer.
                val events = queuedEvents.toList()
                queuedEvents.clear()
                val result = ServerAction.call(events)

                result.onComplete(workerThreadActor) {
                    when (it) {
                        is AsyncResult.Success -> {
                            setTimer()
                        }
                        is AsyncResult.Failure -> {
                            // Failed events return to the queue without a new timer. They are sent
                            // after the next new event or a Connected status.
                            Log(result).error(Exception(it.error.description))
                            queuedEvents.addAll(events)
                        }
                    }
                }
                deferred = result
            }
        }

        /**
         * A reconnect calls setTimer so that events left queued after a failure are retried.
         */
        private fun subscribePcmNetworkState() {
            serverConnection.status
                .observe(workerThreadActor) { status ->
                    when (status) {
                        is NetworkStatus.Connected -> setTimer()
                        else -> {}
                    }
                }
        }

        companion object {
            private const val TIMEOUT_MILLIS: Long = 3000
        }
    }
}

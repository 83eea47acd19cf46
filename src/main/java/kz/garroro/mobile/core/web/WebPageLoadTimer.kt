/*
 * Watches a page load with checkpoints at 5, 10, 15, 20, 30 and 40 seconds after start, scheduling
 * one checkpoint at a time on the caller's Actor. Each checkpoint reads the delegate. A status
 * other than LOADING completes the task. No network cancels the task and reports internet
 * unavailable. Otherwise the next checkpoint is scheduled. The 30-second step also schedules a
 * network check. The 40-second step ends the chain and reports internet unavailable when progress
 * is still low. start returns the task; cancelling it stops the pending checkpoint and turns any
 * later one into a no-op.
 */
package kz.garroro.mobile.core.web

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.NetworkAvailabilityManager

object WebPageLoadTimer {

    fun start(actor: Actor, delegate: WebPageLoadTimer.Delegate, url: String): Cancellable {
        val task = Task(System.currentTimeMillis(), actor, delegate, url)
        launch(Step.After5(task))
        return task
    }

    // Step delays are measured from the task start, not from the previous step
    private fun launch(step: Step) {
        val actor = step.task.actor
        // Example: After5 runs 5020 ms after start and launches After10, giving 10000 - 5020 =
        // 4980 ms, so the checkpoint still lands 10 s after start despite the drift.
        val delay = step.getDelayMillis() - (System.currentTimeMillis() - step.task.startMillis)
        // Replaces the handle of the step that just ran, so cancel and complete always stop the
        // pending one.
        step.task.timer = actor.executeAfter(delay, step)
    }

    interface Delegate {
        val loadStatus: PageLoadStatus
        val pageProgress: Int
        fun setInternetUnavailable()
    }

    private class Task(
        val startMillis: Long,
        val actor: Actor,
        val delegate: Delegate,
        val url: String
    ) : Cancellable {
        /**
         * Leaves RUNNING at most once; compareAndSet lets whichever of cancel or complete comes
         * first decide the final state.
         */
        private val state = AtomicInteger(RUNNING)
        /**
         * Holds Cancelled until the first launch stores a real scheduled step.
         */
        var timer: Cancellable = Cancelled

        override fun isDone() = state.get() != RUNNING
        override fun isCancelled() = state.get() == CANCELLED

        override fun cancel(): Boolean {
            timer.cancel()
            // Also returns true when the task was already cancelled, but false when it had
            // completed first.
            return state.compareAndSet(RUNNING, CANCELLED) || state.get() == CANCELLED
        }

        fun complete(): Boolean {
            timer.cancel()
            // Also returns true when the task was already completed, but false when it had been
            // cancelled first.
            return state.compareAndSet(RUNNING, COMPLETED) || state.get() == COMPLETED
        }

        private companion object {
            const val RUNNING = 1
            const val CANCELLED = 2
            const val COMPLETED = 3
        }
    }

    private sealed class Step(
        val task: Task
    ) : () -> Unit {

        override fun invoke() {
            // A step that fires after the task has finished does nothing, so it cannot report or
            // schedule anything more.
            if (!task.isDone()) {
                when {
                    // Checked before the network, so a page that has finished loading is never
                    // reported as offline.
                    task.delegate.loadStatus != PageLoadStatus.LOADING -> {
                        task.complete()
                    }
                    !NetworkAvailabilityManager.isNetworkEnabled() -> {
                        // Cancel rather than complete, so isCancelled tells this outcome apart
                        // from a normal finish.
                        task.cancel()
                        task.delegate.setInternetUnavailable()
                    }
                    // Only After40 returns false, which ends the chain by completing the task.
                    !launchNext() -> {
                        task.complete()
                    }
                }
            }
        }

        protected abstract fun launchNext(): Boolean

        abstract fun getDelayMillis(): Long

        class After5(task: Task) : Step(task) {
            override fun getDelayMillis() = TimeUnit.SECONDS.toMillis(5L)

            override fun launchNext(): Boolean {
                launch(After10(task))
                return true
            }
        }

        class After10(task: Task) : Step(task) {
            override fun getDelayMillis() = TimeUnit.SECONDS.toMillis(10L)

            override fun launchNext(): Boolean {
                launch(After15(task))
                return true
            }
        }

        class After15(task: Task) : Step(task) {
            override fun getDelayMillis() = TimeUnit.SECONDS.toMillis(15L)

            override fun launchNext(): Boolean {
                launch(After20(task))
                return true
            }
        }

        class After20(task: Task) : Step(task) {
            override fun getDelayMillis() = TimeUnit.SECONDS.toMillis(20L)

            override fun launchNext(): Boolean {
                launch(After30(task))
                return true
            }
        }

        class After30(task: Task) : Step(task) {
            override fun getDelayMillis() = TimeUnit.SECONDS.toMillis(30L)

            override fun launchNext(): Boolean {
                NetworkAvailabilityManager.scheduleCheck(task.actor)
                launch(After40(task))
                return true
            }
        }

        class After40(task: Task) : Step(task) {
            override fun getDelayMillis() = TimeUnit.SECONDS.toMillis(40L)

            override fun launchNext(): Boolean {
                // Progress of 10 or less at 40 s counts as stuck; for example, 8 logs the error
                // and reports no internet, while 11 only completes.
                if (task.delegate.pageProgress <= 10) {
                    Log(this)
                        .error(Exception("WebPageLoadTimer intercept occurred on 40`s sec. " +
                                "Status:${NetworkAvailabilityManager.status}, " +
                                "pageProgress:${task.delegate.pageProgress}, " +
                                "url:${task.url}"))
                    task.delegate.setInternetUnavailable()
                }
                // The final checkpoint, so invoke completes the task and schedules nothing
                // further.
                return false
            }
        }
    }
}

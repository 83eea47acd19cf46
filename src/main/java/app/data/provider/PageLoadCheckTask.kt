/*
 * Runs a timed chain of checks on one page load. Each check stops if the task's status is not 1.
 * It finishes the task once the source is no longer loading. When the network is down it refreshes
 * the source. Otherwise it schedules the next check through PageLoadTimer, one mode further on.
 * The last check ends the chain.
 */
package app.data.provider

import app.connectivity.NetworkMonitor
import coredeps.CoreComponentHolder
import app.keys2.ParcelHelpers
import app.payment.request.LoadState
import pageload.PageLoadTask

class PageLoadCheckTask(
    val task: PageLoadTask,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        // Any status other than 1 ends the chain silently, without finishing or rescheduling the
        // task.
        if (task.status.get() != 1) return

        val source = task.source as ProviderSource
        // A source that has left LOADING means the load settled, so the task finishes and no
        // further check is scheduled.
        if (source.getSource() != LoadState.LOADING) {
            task.finish()
            return
        }

        // When offline, the task and the pending load job are cancelled, the job reference is
        // cleared and the source refreshed, and no later check is scheduled.
        if (!(CoreComponentHolder.get().networkMonitor as NetworkMonitor).isNetworkConnected()) {
            task.cancel()
            val pending = PageLoadTimer.pendingLoad
            if (pending != null) {
                pending.cancel(null)
            }
            PageLoadTimer.pendingLoad = null
            source.refresh()
        } else if (!executeCheck(mode, task)) {
            task.finish()
        }
    }

    // Returns true when a follow-up check was scheduled, false when the task is done.
    private fun executeCheck(mode: Int, task: PageLoadTask): Boolean {
        // Modes run else, then 0, 1, 2, 3 and 4. The start uses 5 and lands in else. With
        // PageLoadTimer's offsets these checks fire 5, 10, 15, 20, 30 and 40 s after the load
        // started.
        return when (mode) {
            0 -> {
                PageLoadTimer.scheduleTimeout(PageLoadCheckTask(task, 1))
                true
            }
            1 -> {
                PageLoadTimer.scheduleTimeout(PageLoadCheckTask(task, 2))
                true
            }
            2 -> {
                PageLoadTimer.scheduleTimeout(PageLoadCheckTask(task, 3))
                true
            }
            3 -> {
                (CoreComponentHolder.get().networkMonitor as NetworkMonitor).startConnectivityCheck()
                PageLoadTimer.scheduleTimeout(PageLoadCheckTask(task, 4))
                true
            }
            4 -> {
                val pt = task.source as ProviderSource
                // At the last check, a count of 10 or less is logged as an error with the network
                // state and URL, and the source is refreshed.
                if (pt.getCount() <= 10) {
                    val logger = ParcelHelpers.wrapClassOf(this)
                    val networkStatus = (CoreComponentHolder.get().networkMonitor as NetworkMonitor).currentState
                    val pageProgress = (task.source as ProviderSource).getCount()
                    val message = "WebPageLoadTimer intercept occurred on 40`s sec. Status:" + networkStatus + ", pageProgress:" + pageProgress + ", url:" + task.url
                    logger.onError(Exception(message))
                    pt.refresh()
                }
                false
            }
            else -> {
                PageLoadTimer.scheduleTimeout(PageLoadCheckTask(task, 0))
                true
            }
        }
    }
}

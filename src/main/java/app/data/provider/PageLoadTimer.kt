/*
 * Schedules a page-load check on the load's own scheduler at a fixed offset from the load's start
 * time, chosen by the check's mode. The handle it gets back is stored as the task's timeout.
 */
package app.data.provider

import app.dispatch3.ActivityTaskScheduler
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit

object PageLoadTimer {

    /**
     * The load job that PageLoadCheckTask cancels and clears when the network is down.
     */
    var pendingLoad: Job? = null

    fun scheduleTimeout(checkTask: PageLoadCheckTask) {
        val timeout = when (checkTask.mode) {
            0 -> TimeUnit.SECONDS.toMillis(10) // 10s
            1 -> TimeUnit.SECONDS.toMillis(15) // 15s
            2 -> TimeUnit.SECONDS.toMillis(20) // 20s
            3 -> TimeUnit.SECONDS.toMillis(30) // 30s
            4 -> TimeUnit.SECONDS.toMillis(40) // 40s
            else -> TimeUnit.SECONDS.toMillis(5)  // default 5s
        }

        val now = System.currentTimeMillis()
        val task = checkTask.task
        val launchTime = task.startTime
        val elapsed = now - launchTime

        // The delay is counted from the load's start. A mode-2 check made 3 s after the start
        // waits 20000 − 3000 = 17000 ms.
        val delay = timeout - elapsed
        val activityScheduler = task.context as ActivityTaskScheduler
        val scheduledTask = activityScheduler.scheduleDelayed(delay, checkTask)

        task.timeout = scheduledTask
    }
}

package app.accountactions

import androidx.work.impl.WorkDatabase
import app.core2.WorkId
import app.workconfig.WorkConfiguration
import app.workscheduler.WorkScheduler
import app.workscheduler.WorkSchedulers

/**
 * The WorkManager step that R8 merged into TaskRunnable (kind 5: the work id cancelled on every
 * scheduler, then the schedulers run again), split out as it stood there. No project file builds
 * TaskRunnable with kind 5, so it stays listed.
 */
class WorkScheduleTask(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            5 -> {
                val schedulers = this.owner as List<WorkScheduler>

                // The work id is cancelled on every scheduler before the scheduling pass below
                // runs.
                for (scheduler in schedulers) {
                    scheduler.cancel((this.first as WorkId).workSpecId)
                }

                WorkSchedulers.schedule(this.second as WorkConfiguration, this.third as WorkDatabase, schedulers)
            }
        }
    }
}

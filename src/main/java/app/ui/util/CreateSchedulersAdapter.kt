/*
 * Supplies WorkManager's list of schedulers as a six-argument function object, so it can be passed
 * wherever a Function6 of these inputs is expected. Each call to invoke builds new scheduler
 * instances from the given context, configuration, database, trackers, processor and executor, and
 * nothing is cached between calls.
 */
package app.ui.util

import android.content.Context
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.PackageManagerHelper
import androidx.work.impl.utils.taskexecutor.TaskExecutor

object CreateSchedulersAdapter : Function6<Context, Configuration, TaskExecutor, WorkDatabase, Trackers, Processor, List<Scheduler>> {
    // Builds the job service scheduler, enabling the job service component, plus the in-process scheduler.
    override fun invoke(context: Context, configuration: Configuration, taskExecutor: TaskExecutor, database: WorkDatabase, trackers: Trackers, processor: Processor): List<Scheduler> {
        val jobScheduler = SystemJobScheduler(context, database, configuration)
        PackageManagerHelper.setComponentEnabled(context, SystemJobService::class.java, true)
        Logger.get()
        // The returned list has two entries: the job scheduler first, then a greedy scheduler that
        // launches work through the shared processor on the task executor.
        return listOf(*arrayOf<Scheduler>(
            jobScheduler,
            GreedyScheduler(context, configuration, trackers, processor,
                WorkLauncherImpl(processor, taskExecutor), taskExecutor)))
    }
}

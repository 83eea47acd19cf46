package app.ui.util

import android.content.Context
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import app.call.status.TagFormatter
import app.call.status.WorkConfig
import app.constraints.ConstraintTrackers
import app.functions2.SextFunction
import app.jobs.JobSchedulerAdapter
import app.scheduling.EagerScheduler
import app.taskexec.BackgroundExecutor
import belnolin.AnalyticsTracker
import app.workutil.PackageManagerHelper

object CreateSchedulersAdapter : SextFunction<Context, WorkConfig, BackgroundExecutor, WorkDatabase, ConstraintTrackers, WorkProcessor, List<Cancellable>> {
    // Builds the job service scheduler, enabling the job service component, plus the in-process scheduler.
    override fun invoke(context: Context, configuration: WorkConfig, taskExecutor: BackgroundExecutor, database: WorkDatabase, trackers: ConstraintTrackers, processor: WorkProcessor): List<Cancellable> {
        val jobScheduler = JobSchedulerAdapter(context, database, configuration)
        // The job service component is enabled here so the system can start it for scheduled jobs.
        PackageManagerHelper.setComponentEnabled(context, SystemJobService::class.java, true)
        TagFormatter.getInstance()
        // The job scheduler comes first, then the eager scheduler. Only the eager one receives the
        // processor, trackers and task executor.
        return listOf(*arrayOf<Cancellable>(
            jobScheduler,
            EagerScheduler(context, configuration, trackers, processor,
                AnalyticsTracker(processor, taskExecutor), taskExecutor)))
    }
}

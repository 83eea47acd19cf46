package app.chat.db

import app.alert.InstanceFactory
import backends.TransportBackends
import guard.SyncGuard
import inject.InstanceSource
import java.util.concurrent.Executor
import lazyinject.CachedSource
import scheduling.TransportScheduler
import scheduling.WorkScheduling

/**
 * Datatransport's DefaultScheduler factory (its get builds the scheduler from the executor, backends, work
 * scheduling and guard sources held in the four fields), which R8 merged into ChatQueries, split out as it stood
 * there. No project file builds ChatQueries from those sources or calls get on it, so it stays listed.
 */
class TransportSchedulerFactory : InstanceFactory {

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    override fun get(): Any {
        // Each call builds a new scheduler from the current values of its four sources.
        val executor = (primary as InstanceSource).get() as Executor
        val backends = (secondary as InstanceSource).get() as TransportBackends
        val workScheduling = (tertiary as CachedSource).get() as WorkScheduling
        val guard = (quaternary as InstanceSource).get() as SyncGuard
        return TransportScheduler(executor, backends, workScheduling, guard)
    }

}

/*
 * Builds Koin singletons around one TaskRunner. The index picks which type to construct, and each
 * one gets ScopeDependency objects tied to the resolving scope.
 */
package app.di.koin

import cache.CacheManager
import dispatch.TaskRunner
import handlers.RequestHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import processing.Processor
import queue.QueueManager
import scoped.ScopedValue
import sync.SyncManager

/**
 * Single definitions built on [taskRunner], selected by [index].
 */
class SingleDefinition(val taskRunner: TaskRunner, val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Indices 0 to 3 pick specific types. Any other index, including negative ones, builds a
     * CacheManager, so this never returns null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        0 -> Processor(taskRunner, ScopeDependency(scope, 0))
        1 -> RequestHandler(taskRunner, ScopeDependency(scope, 1), ScopedValue(scope, 0))
        2 -> SyncManager(taskRunner, ScopeDependency(scope, 2))
        3 -> QueueManager(taskRunner, ScopeDependency(scope, 3), ScopeDependency(scope, 4))
        else -> CacheManager(taskRunner, ScopeDependency(scope, 5))
    }
}

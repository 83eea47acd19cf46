/*
 * Resolves Koin factory definitions by number. Each call reads index, casts the matching
 * ModuleDependencies field to its provider type, invokes that provider and casts the result to the
 * registered type, so the value comes from the provider at each resolution.
 */
package app.di.koin

import data.LocalDataSource
import data.RemoteDataSource
import dispatch.TaskRunner
import domain.Repository
import lazies.LazyFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import producers.Producer
import setup.ModuleDependencies
import factory.ValueSupplier
import tracking.EventTracker

/**
 * Factory definitions that take their values from [dependencies], selected by [index].
 */
class FactoryDefinition(val dependencies: ModuleDependencies, val index: Int) : (Scope, ParametersHolder) -> Any? {

    /**
     * The scope and parameters are ignored, and indices 0 to 4 each pick one provider. For
     * example, index 2 invokes the repository ValueSupplier, and any other index yields null. An
     * as-cast throws ClassCastException if a field holds another type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? = when (index) {
        0 -> (dependencies.localDataSource as LazyFactory).invoke() as LocalDataSource
        1 -> (dependencies.remoteDataSource as LazyFactory).invoke() as RemoteDataSource
        2 -> (dependencies.repository as ValueSupplier).invoke() as Repository
        3 -> (dependencies.eventTracker as Producer).invoke() as EventTracker
        4 -> (dependencies.taskRunner as Producer).invoke() as TaskRunner
        else -> null
    }
}

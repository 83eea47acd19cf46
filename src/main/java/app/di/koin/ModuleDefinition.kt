/*
 * Fills a Koin module with registrations. Index 0 registers data-layer types backed by
 * FactoryDefinition over the given dependencies, and any other index registers types built by
 * DefaultDefinition plus an eagerly created Processor singleton. Each definition object goes
 * through an unchecked cast to Koin's Definition type, so the registered type and the object the
 * definition returns are matched only at runtime.
 */
package app.di.koin

import data.LocalDataSource
import data.RemoteDataSource
import app.checkout.ServiceDefinitionFactory as DefaultDefinition
import dispatch.TaskRunner
import domain.Repository
import app.microphone.PermissionViewModel as Formatter
import interactors.ReadInteractor
import app.permission2.PermissionPrompter as ResetInteractor
import app.permission2.EventLogger as SyncInteractor
import app.permission2.PermissionChecker as WriteInteractor
import logging.Logger
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import app.notification.PermissionChecker as Presenter
import processing.Processor
import producers.Producer
import setup.ModuleDependencies
import permission.module.PermissionModuleConfig as Storage
import app.di.koin.KoinAccessor as ModuleCoordinator
import time.TimeProvider
import tracking.EventTracker

/**
 * Module body that registers the definitions of the module selected by [index].
 */
class ModuleDefinition(val dependencies: ModuleDependencies, val index: Int) : (Module) -> Unit {

    /**
     * FactoryDefinition, DefaultDefinition and SingleDefinition are plain function objects cast to
     * Definition<T>, a generic cast the compiler cannot check, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(module: Module) {
        when (index) {
            0 -> {
                // The number passed here must agree with the when branches in
                // FactoryDefinition.invoke, because it decides which dependency provider backs the
                // registered type.
                module.factory<LocalDataSource>(definition = FactoryDefinition(dependencies, 0) as Definition<LocalDataSource>)
                module.factory<RemoteDataSource>(definition = FactoryDefinition(dependencies, 1) as Definition<RemoteDataSource>)
                module.factory<Repository>(definition = FactoryDefinition(dependencies, 2) as Definition<Repository>)
                module.factory<EventTracker>(definition = FactoryDefinition(dependencies, 3) as Definition<EventTracker>)
                module.factory<TaskRunner>(definition = FactoryDefinition(dependencies, 4) as Definition<TaskRunner>)
                module.factory<ReadInteractor>(definition = FactoryDefinition(dependencies, 5) as Definition<ReadInteractor>)
            }
            else -> {
                // The numbers passed to DefaultDefinition run from 13 to 20 here and then 12 for
                // TimeProvider below. Keep each number with its type when moving or adding lines.
                module.factory<Presenter>(definition = DefaultDefinition(13) as Definition<Presenter>)
                module.factory<WriteInteractor>(definition = DefaultDefinition(14) as Definition<WriteInteractor>)
                module.factory<Formatter>(definition = DefaultDefinition(15) as Definition<Formatter>)
                module.factory<Storage>(definition = DefaultDefinition(16) as Definition<Storage>)
                module.factory<ResetInteractor>(definition = DefaultDefinition(17) as Definition<ResetInteractor>)
                module.factory<Logger>(definition = DefaultDefinition(18) as Definition<Logger>)
                module.factory<SyncInteractor>(definition = DefaultDefinition(19) as Definition<SyncInteractor>)
                module.factory<ModuleCoordinator>(definition = DefaultDefinition(20) as Definition<ModuleCoordinator>)
                module.factory<TimeProvider>(definition = DefaultDefinition(12) as Definition<TimeProvider>)
                // The task runner is fetched once, when the module body runs rather than at
                // resolution. It is captured by the SingleDefinition, so the Processor singleton
                // keeps that instance.
                val taskRunner = (dependencies.taskRunner as Producer).invoke() as TaskRunner
                // With createdAtStart, Koin builds this Processor when the application starts
                // rather than on first request. SingleDefinition index 0 builds it from the task
                // runner and a ScopeDependency.
                module.single<Processor>(
                    createdAtStart = true,
                    definition = SingleDefinition(taskRunner, 0) as Definition<Processor>,
                )
            }
        }
    }
}

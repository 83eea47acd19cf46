/*
 * Starts tracking of the logger config: it casts the holder to LoggerDependencies and stores it in
 * ServiceLocator, then, for both the analytics repository and the analytics logger, collects their
 * "logger" config updates in that object's own scope.
 */
package analytics7

import app.analyticslog.AnalyticsLogger
import app.core.flow.launchCollection
import app.di3.SwitchLambda as LoggerEventHandler
import app.upload.AnalyticsRepository
import kz.garroro.analytics.logger.di.LoggerDependencies

object LoggerInitializer {

    fun init(holder: Any?) {
        // A holder of any other type throws ClassCastException here, before anything is stored or
        // collected.
        val dependencies = holder as LoggerDependencies
        ServiceLocator.dependencies = dependencies
        val repository = ServiceLocator.getSettingsService().get<AnalyticsRepository>()
        repository.config.observe("logger").launchCollection(
            repository.scope,
            LoggerEventHandler(repository, 4) as (Any?) -> Unit,
        )
        val logger = ServiceLocator.getSettingsService().get<AnalyticsLogger>()
        logger.config.observe("logger").launchCollection(
            logger.scope,
            LoggerEventHandler(logger, 10) as (Any?) -> Unit,
        )
    }

}

/*
 * Declares Koin definitions for the analytics logger by writing bean definitions straight into a
 * Module through Koin's internal registration API, which the suppressions and opt-in on these
 * lines make callable. A ModuleDefinitions is a function over Module, so it can serve as a
 * module's declaration block, and its type picks which one of two sets it registers. Type 0
 * exposes suppliers from LoggerDependencies, mostly as factories that call the supplier on each
 * lookup. Every other type registers the logger's own singletons and marks the tracker for
 * creation at startup, so covering both sets takes two instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package analytics7

import api.config.ApiConfProvider
import app.analytics.Analytics
import app.analyticslog.AnalyticsLogger
import app.analytics8.AnalyticsEventSender
import app.analytics8.EventLogger
import app.analytics8.LoggerStorageRepository
import app.appsettings.updater.AppConfigManager
import app.checkout.ServiceDefinitionFactory
import app.logger.data.LoggerDaos
import app.logger.data.LoggerRepository
import app.markers4.ScreenMarker
import app.net.headers.HttpClient2 as AppNavigator
import app.payment.flow.FlowController2
import app.platform2.PlatformInfo
import serverTime.Analytics as ServerClock
import app.upload.AnalyticsRepository
import analytics7.ActionType as LoggerDefinitions
import belnolin.AnalyticsTracker
import kz.garroro.analytics.logger.data.db.LoggerDatabase
import kz.garroro.analytics.logger.di.LoggerDependencies
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry

/**
 * The dependencies are read by every type 0 definition at lookup time, and once in the other
 * branch for the tracker's events; type is read only to choose the branch.
 */
class ModuleDefinitions(
    val dependencies: LoggerDependencies,
    val type: Int
) : Function1<Module, Unit> {

    /**
     * Only registers definitions; nothing is built during this call except the tracker's event
     * source, whose supplier runs here.
     */
    override fun invoke(module: Module) {
        // Type 0 registers the definitions backed by the dependencies, any other type the logger's own ones
        when (this.type) {
            // In both branches each definition is keyed by its class, its qualifier (none except
            // the user id hash) and the root scope; with an empty secondary-type list, a lookup by
            // a supertype of the class will not find it.
            0 -> {
                // A Factory definition runs its lambda on every resolution, so each
                // get<AppConfigManager>() calls getAppSettings() and then invokes what it returns,
                // picking up whatever the dependencies supply at that moment.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AppConfigManager::class,
                            null,
                            { dependencies.getAppSettings().invoke() },
                            Kind.Factory,
                            emptyList(),
                        )
                    )
                )
                // Registered under the HttpClient2 class, imported here as AppNavigator, and built
                // fresh per lookup from getOnSupportChat().
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AppNavigator::class,
                            null,
                            { dependencies.getOnSupportChat().invoke() },
                            Kind.Factory,
                            emptyList(),
                        )
                    )
                )
                // The named qualifier is part of the key: only get<String>(named("userIdHash"))
                // reaches this definition, an unqualified String lookup does not, and every
                // qualified lookup calls getUserIdHash() again, so two lookups give two supplier
                // calls.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            String::class,
                            named("userIdHash"),
                            { dependencies.getUserIdHash().invoke() },
                            Kind.Factory,
                            emptyList(),
                        )
                    )
                )
                // Singleton: the supplier runs on the first resolution only and later lookups
                // return that cached PlatformInfo, so later changes in what getPlatformInfo()
                // returns are not seen.
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            PlatformInfo::class,
                            null,
                            { dependencies.getPlatformInfo().invoke() },
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                // Also a singleton, so executeStorage() and its result's invoke run at most once
                // for this registration, on the first Analytics lookup.
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Analytics::class,
                            null,
                            { dependencies.executeStorage().invoke() },
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                // ScreenMarker here and ApiConfProvider below are factories again, each lookup
                // calling its supplier anew.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ScreenMarker::class,
                            null,
                            { dependencies.getScreenMarker().invoke() },
                            Kind.Factory,
                            emptyList(),
                        )
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ApiConfProvider::class,
                            null,
                            { dependencies.getStorageNameRepository().invoke() },
                            Kind.Factory,
                            emptyList(),
                        )
                    )
                )
            }
            else -> {
                // Every definition in this branch is a singleton whose builder is an ActionType or
                // ServiceDefinitionFactory instance rather than a lambda; each builder runs once,
                // on the first lookup of its type, except the tracker's, which runs at startup.
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            EventLogger::class,
                            null,
                            LoggerDefinitions(0, 0),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AnalyticsEventSender::class,
                            null,
                            ServiceDefinitionFactory(28),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AnalyticsLogger::class,
                            null,
                            ServiceDefinitionFactory(29),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                // LoggerDefinitions (ActionType) kinds 0 to 4 build the event logger, database, session
                // DAO (LoggerDaos), event DAO (LoggerRepository) and analytics repository; chosen over
                // the first commit's crossed slots, as ServiceDefinitionFactory 27 builds the storage
                // repository and LoggerDatabase declares the DAO types.
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            LoggerStorageRepository::class,
                            null,
                            ServiceDefinitionFactory(27),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            LoggerDatabase::class,
                            null,
                            LoggerDefinitions(1, 0),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                // Listing order does not decide build order: LoggerRepository is listed before
                // LoggerDaos, yet either may be resolved first, since these singletons are built
                // lazily on lookup.
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            LoggerRepository::class,
                            null,
                            LoggerDefinitions(3, 0),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            LoggerDaos::class,
                            null,
                            LoggerDefinitions(2, 0),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AnalyticsRepository::class,
                            null,
                            LoggerDefinitions(4, 0),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                module.indexPrimaryType(
                    SingleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ServerClock::class,
                            null,
                            ServiceDefinitionFactory(26),
                            Kind.Singleton,
                            emptyList(),
                        )
                    )
                )
                // Unlike the type 0 suppliers, getAnalyticsEvents() is invoked right now, while
                // the module is declared, so the tracker is built from the events value of this
                // moment, and an exception from that supplier propagates out of invoke and ends
                // the declaration.
                val events = dependencies.getAnalyticsEvents().invoke()
                // Kept in a local because one factory must be both indexed and scheduled for
                // start; a second SingleInstanceFactory would hold its own separately cached
                // instance.
                val trackerFactory = SingleInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        AnalyticsTracker::class,
                        null,
                        FlowController2(events, 2),
                        Kind.Singleton,
                        emptyList(),
                    )
                )
                // The same tracker factory is passed to both module.indexPrimaryType and module.prepareForCreationAtStart.
                module.indexPrimaryType(trackerFactory)
                // Adds the factory to the module's eager set, so Koin creates the tracker when the
                // application starts instead of on first get; because it is the indexed factory,
                // that startup instance is the one later lookups return.
                module.prepareForCreationAtStart(trackerFactory)
            }
        }
    }

}

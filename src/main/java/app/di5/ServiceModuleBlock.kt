/*
 * Registers the app-settings services in a Koin module by building BeanDefinition objects and
 * indexing them directly through Koin internal API, which is why visibility checks are suppressed
 * and KoinInternalApi is opted in. Case 0 receives the Module and pairs each primary type with a
 * definition and a Kind. The definition is a ServiceFactory case, a ServiceDefinitionFactory code
 * or a SingleDefinition. Singleton kinds are wrapped in SingleInstanceFactory and Factory kinds in
 * FactoryInstanceFactory, all under the root scope qualifier with no name qualifier. Any other
 * index returns its argument unchanged, and ServiceFactory uses that as a request body mapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di5

import api.config.ApiConfProvider
import app.appsettings.updater.AppConfigFetcher
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.AppSettingsUpdater
import app.appsettings.updater.LocalAppConfig
import app.checkout.ServiceDefinitionFactory
import app.di.koin.SingleDefinition
import app.di10.AppSettingsConfig
import app.holder2.PayloadHolder
import app.metadata.AppMetadata
import app.net.headers.HttpClient2 as AppNavigator
import app.network.NetworkStateRepository
import app.payment.flow.FlowController
import app.remote.AppSettingsRequest
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * The config is passed to each ServiceFactory registered here, and those factories read it when
 * Koin resolves a type, not during registration.
 */
class ServiceModuleBlock(private val config: AppSettingsConfig, private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val module = p as Module
                var definition: Definition<Any?> = ServiceDefinitionFactory(23)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // One empty list is shared by every registration, so none of these types is also
                // bound under another type.
                val secondaryTypes = emptyList<KClass<*>>()
                var beanDefinition = BeanDefinition(rootQualifier, AppSettingsUpdater::class, null, definition, Kind.Singleton, secondaryTypes)
                module.indexPrimaryType(SingleInstanceFactory(beanDefinition))
                // Each ServiceFactory index selects the matching branch of ServiceFactory.invoke;
                // for example index 4 builds the AppConfigFetcher registered below.
                definition = ServiceFactory(config, 0)
                beanDefinition = BeanDefinition(rootQualifier, AppSettingsRequest::class, null, definition, Kind.Factory, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(beanDefinition))
                definition = ServiceFactory(config, 1)
                // AppNavigator is an import alias for HttpClient2, so ServiceFactory case 1
                // supplies the HttpClientProvider client under that type.
                beanDefinition = BeanDefinition(rootQualifier, AppNavigator::class, null, definition, Kind.Factory, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(beanDefinition))
                definition = ServiceFactory(config, 2)
                beanDefinition = BeanDefinition(rootQualifier, AppMetadata::class, null, definition, Kind.Factory, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(beanDefinition))
                definition = ServiceFactory(config, 3)
                // ServiceFactory case 3 returns the TrustedUrlChecker reference, so each get on
                // this Factory yields that same reference.
                beanDefinition = BeanDefinition(rootQualifier, NetworkStateRepository::class, null, definition, Kind.Factory, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(beanDefinition))
                definition = ServiceFactory(config, 4)
                // AppConfigFetcher is a Singleton, so the AppSettingsRequest it pulls from the
                // scope is built once, even though the request itself is a Factory.
                beanDefinition = BeanDefinition(rootQualifier, AppConfigFetcher::class, null, definition, Kind.Singleton, secondaryTypes)
                module.indexPrimaryType(SingleInstanceFactory(beanDefinition))
                definition = ServiceFactory(config, 5)
                // Index 5 matches none of ServiceFactory's numbered cases and falls to its else
                // branch, returning config.defaultAppSettings.
                beanDefinition = BeanDefinition(rootQualifier, LocalAppConfig::class, null, definition, Kind.Singleton, secondaryTypes)
                module.indexPrimaryType(SingleInstanceFactory(beanDefinition))
                definition = ServiceDefinitionFactory(24)
                beanDefinition = BeanDefinition(rootQualifier, AppConfigManager::class, null, definition, Kind.Singleton, secondaryTypes)
                module.indexPrimaryType(SingleInstanceFactory(beanDefinition))
                definition = ServiceDefinitionFactory(21)
                beanDefinition = BeanDefinition(rootQualifier, FlowController::class, null, definition, Kind.Singleton, secondaryTypes)
                module.indexPrimaryType(SingleInstanceFactory(beanDefinition))
                definition = ServiceDefinitionFactory(22)
                beanDefinition = BeanDefinition(rootQualifier, ApiConfProvider::class, null, definition, Kind.Factory, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(beanDefinition))
                // Unlike the other definitions, config.secondaryHttpClient is invoked here at
                // registration. If it is null, the !! throws and PayloadHolder is never indexed.
                definition = SingleDefinition(config.secondaryHttpClient!!.invoke(), 1)
                beanDefinition = BeanDefinition(rootQualifier, PayloadHolder::class, null, definition, Kind.Singleton, secondaryTypes)
                val payloadFactory = SingleInstanceFactory(beanDefinition)
                module.indexPrimaryType(payloadFactory)
                // The payload holder is created eagerly when the module starts
                module.prepareForCreationAtStart(payloadFactory)
                // Returning Unit marks the module block as complete.
                return Unit
            }
            else -> {
                return p
            }
        }
    }
}

/*
 * Turns one object into either a Koin module populator or a request-header builder, chosen by the
 * id fixed at construction. With id 0 the argument to invoke must be a Koin Module, and a batch of
 * definitions for app types is indexed into it. Any other id treats the argument as a nullable
 * list of strings and returns the header map that the HTTP client from HttpClientProvider builds
 * from them. The file-level suppressions and opt-in let the registration code call Koin
 * constructors and indexing that Koin marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di9

import account.mapping.AccountMapperKt
import analytics4.ResultCallback
import analytics7.ActionType as DefinitionLambda
import android.content.Context
import app.accounts.ui.LogEventViewModel
import app.accounts.ui.OPayCheckoutViewModel
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.certificate.mapping.CertificateMapper
import app.certificate.mapping.ResponseMapper
import app.download.api.ApiService
import app.location4.Repository
import app.net.headers.HttpClient2
import app.payment.PaymentRepository
import app.payment.PreferencesRepository
import app.util2.AnalyticsKey
import app.util2.MainPageRouter
import app.util2.RequestHeaders
import app.util2.ScopedFactory
import app.util2.StoreFactory
import app.widgets.binding.WidgetBinding
import aws.AwsManager
import network.HttpClientProvider
import org.koin.core.instance.SingleInstanceFactory as DefinitionFactory
import org.koin.core.instance.FactoryInstanceFactory as FactoryDefinition
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as BeanKind
import miniapp.core.ScanFactory
import org.koin.core.module.Module as KoinModule
import app.net.headers.HttpClient2 as AppNavigator
import client.ClientFactory
import oPay.usecases.EventLogger
import oPay.usecases.OPayRepositoryHolderA
import oPay.usecases.OPayRepositoryHolderB
import oPay.usecases.OPayRepositoryHolderC
import oPay.usecases.OPayRepositoryHolderE
import oPay.usecases.OPayRepositoryHolderG
import oPay.usecases.OPayRepositoryHolderH
import oPay.usecases.OPayRepositoryHolderJ
import oPay.usecases.UseCaseD
import oPay.usecases.UseCaseI
import opay.environment.OPayEnvironmentImpl
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass

/**
 * The pair of widgetBinding and id decides what every invoke call does; widgetBinding is only used
 * in the id 0 branch, where the same binding is handed to each DependencyFactory.
 */
class KoinModuleInit(val widgetBinding: WidgetBinding, val id: Int) : Function1<Any?, Any?> {
    /**
     * Both branches cast p0 without a prior check, so a value that is neither a Module (id 0) nor
     * a List or null (other ids) ends in a ClassCastException, not a null result.
     */
    override fun invoke(p0: Any?): Any? {
        val binding = widgetBinding
        // Only 0 is matched explicitly; every other id, negatives included, runs the header
        // branch, so id 1 and id 7 behave the same.
        when (id) {
            0 -> {
                // Registers the module's factories and singletons, all in the same scope
                val module = p0 as KoinModule
                // The root scope qualifier puts every definition in Koin's root scope, so each
                // resolves from the global container without a scope being opened first.
                val qualifier = ScopeRegistry.rootScopeQualifier
                // Paired with FactoryInstanceFactory below, this kind makes Koin build a new
                // instance on each lookup of the type.
                val beanKind = BeanKind.Factory
                // With no secondary types, each definition is found only by the exact class given
                // as its primary type; asking Koin for an interface or supertype of it will not
                // reach it.
                val secondaryTypes = emptyList<KClass<*>>()

                // The null qualifier keys each lookup on type alone. Registering does not run the
                // definition: the DependencyFactory or DefinitionLambda is called only when Koin
                // is asked for that type, so the order of these lines sets no construction order.
                // The DependencyFactory numbers 0 to 16 each appear once.
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, Context::class, null, DependencyFactory(binding, 1), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, ClientFactory::class, null, DependencyFactory(binding, 0), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, ScanFactory::class, null, DependencyFactory(binding, 2), beanKind, secondaryTypes)))
                // AppNavigator is an import alias of HttpClient2, so this entry is keyed on
                // HttpClient2, the same class the header branch obtains from HttpClientProvider
                // instead of from Koin.
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, AppNavigator::class, null, DependencyFactory(binding, 4), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, AppConfigManager::class, null, DependencyFactory(binding, 6), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, AwsManager::class, null, DependencyFactory(binding, 7), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, AnalyticsTracker::class, null, DependencyFactory(binding, 8), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayEnvironmentImpl::class, null, DependencyFactory(binding, 9), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, MainPageRouter::class, null, DependencyFactory(binding, 10), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, StoreFactory::class, null, DependencyFactory(binding, 11), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, ScopedFactory::class, null, DependencyFactory(binding, 5), beanKind, secondaryTypes)))
                // This ClientFactory is fully qualified and differs by package from the imported
                // one registered above, so the two keys are distinct and both entries coexist.
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, app.util2.ClientFactory::class, null, DependencyFactory(binding, 12), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, AnalyticsKey::class, null, DependencyFactory(binding, 13), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, RequestHeaders::class, null, DependencyFactory(binding, 14), beanKind, secondaryTypes)))
                // Function1::class carries no type arguments, so this key matches a request for
                // any single-argument function type; both (String) -> Unit and (Int) -> Boolean
                // would resolve here.
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, Function1::class, null, DependencyFactory(binding, 15), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, ResultCallback::class, null, DependencyFactory(binding, 16), beanKind, secondaryTypes)))
                // DefinitionLambda is the import alias of analytics7.ActionType; each such
                // definition gets a distinct number, covering 9 to 26 once each, and a zero byte.
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayRepositoryHolderC::class, null, DefinitionLambda(25, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayRepositoryHolderE::class, null, DefinitionLambda(26, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayRepositoryHolderA::class, null, DefinitionLambda(9, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayRepositoryHolderB::class, null, DefinitionLambda(10, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayRepositoryHolderJ::class, null, DefinitionLambda(11, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayRepositoryHolderH::class, null, DefinitionLambda(12, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayRepositoryHolderG::class, null, DefinitionLambda(13, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, PaymentRepository::class, null, DefinitionLambda(14, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, ResponseMapper::class, null, DefinitionLambda(15, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, CertificateMapper::class, null, DefinitionLambda(16, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, AccountMapperKt::class, null, DefinitionLambda(17, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, EventLogger::class, null, DefinitionLambda(18, 0.toByte()), beanKind, secondaryTypes)))

                val singletonKind = BeanKind.Singleton
                // SingleInstanceFactory builds the instance on the first lookup and returns that
                // same instance afterwards; PreferencesRepository and ApiService are the only two
                // entries registered this way.
                module.indexPrimaryType(DefinitionFactory(BeanDefinition(qualifier, PreferencesRepository::class, null, DefinitionLambda(19, 0.toByte()), singletonKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, UseCaseD::class, null, DefinitionLambda(20, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, UseCaseI::class, null, DefinitionLambda(21, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, Repository::class, null, DependencyFactory(binding, 3), beanKind, secondaryTypes)))
                module.indexPrimaryType(DefinitionFactory(BeanDefinition(qualifier, ApiService::class, null, DefinitionLambda(22, 0.toByte()), singletonKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, OPayCheckoutViewModel::class, null, DefinitionLambda(23, 0.toByte()), beanKind, secondaryTypes)))
                module.indexPrimaryType(FactoryDefinition(BeanDefinition(qualifier, LogEventViewModel::class, null, DefinitionLambda(24, 0.toByte()), beanKind, secondaryTypes)))
                // The id 0 path yields no value; its whole effect is the mappings added to the
                // module.
                return Unit
            }

            else -> {
                // A null list is passed on as an empty one
                val headers: List<String>? = p0 as List<String>?

                val httpClient: HttpClient2 = HttpClientProvider.httpClient()
                // For example listOf("a", "b") becomes an array of two strings and is spread as
                // two vararg arguments, while null becomes zero arguments.
                val headerList = headers?.toTypedArray() ?: emptyArray()
                // The client is fetched on each call, and its buildHeaderMap result is returned
                // unchanged as the result of invoke.
                return httpClient.buildHeaderMap(*headerList)
            }
        }
    }
}

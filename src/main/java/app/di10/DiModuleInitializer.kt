/*
 * Implements a one-argument function whose behavior is fixed by the integer variant given at
 * construction. Variant 0 casts the argument to a nullable string list and returns the header map
 * that HttpClientProvider's client builds from those strings. Every other variant treats the
 * argument as a Koin module and registers definitions in the root scope, each built either by a
 * ServiceFactory that shares this object's source plus an index or by a DependencyFactory chosen
 * by index alone. The file-level suppression and opt-in let the code call Koin's internal
 * registration API directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di10

import android.content.Context
import app.addcard.AddCardViewModel
import app.appsettings.updater.AppConfigManager
import app.di13.DependencyFactory
import org.koin.core.qualifier.named
import app.kid.AlertDialogBuilder
import app.network.api2.UploadApi
import app.settings6.ServiceFactory
import app.remote3.RemoteCallRepository
import app.state.StateUpdates
import transfer.holder.RepositoryHolder
import app.net.headers.HttpClient2 as AppNavigator
import client.ClientFactory
import miniapp.core.ScanFactory
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as BeanKind
import org.koin.core.instance.SingleInstanceFactory as DefinitionFactory
import org.koin.core.instance.FactoryInstanceFactory as FactoryDefinition
import org.koin.core.registry.ScopeRegistry
import org.koin.core.module.Module as KoinModule
import kz.garroro.mobile.GarroroKzApp
import network.HttpClientProvider
import app.endpoints.RemoteEndpoint

/**
 * Source is handed to every ServiceFactory created below. Variant never changes, so a given
 * instance always takes the same branch.
 */
class DiModuleInitializer(
    val source: AlertDialogBuilder,
    val variant: Int,
) : (Any?) -> Any? {
    /**
     * Only 0 selects header building; any other value, negative ones included, runs module
     * registration.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            // The cast is unchecked, so element types are not verified here; a null list is
            // allowed and handled below.
            val list = p1 as List<String>?
            val state = source.state
            val app = GarroroKzApp.actor
            // The list is spread into varargs, so ["a","b"] becomes buildHeaderMap("a","b") and
            // null becomes a call with no arguments; the map is the invoke result.
            HttpClientProvider.httpClient().buildHeaderMap(*(list?.toTypedArray() ?: emptyArray()))
        }

        else -> {
            // A null or non-module argument makes this cast throw.
            val module = p1 as KoinModule
            // Each registration pairs a primary type with an optional qualifier (null means
            // unnamed), an empty secondary-type list and a FactoryInstanceFactory, so every
            // resolution runs the definition again and returns a new instance.
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                Context::class, null, ServiceFactory(source, 4), BeanKind.Factory, emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                ClientFactory::class, null, ServiceFactory(source, 8), BeanKind.Factory,
                emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                AppNavigator::class, null, ServiceFactory(source, 9), BeanKind.Factory,
                emptyList())))
            // These DependencyFactory definitions take no source, so their output does not depend
            // on this initializer's state.
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                StateUpdates::class, null, DependencyFactory(8), BeanKind.Factory,
                emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                RepositoryHolder::class, null, DependencyFactory(4), BeanKind.Factory,
                emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                RemoteCallRepository::class, null, DependencyFactory(5),
                BeanKind.Factory, emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                ScanFactory::class, null, ServiceFactory(source, 0), BeanKind.Factory,
                emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                RemoteEndpoint::class, null, ServiceFactory(source, 1), BeanKind.Factory,
                emptyList())))
            // Lookups must pass this exact named qualifier; an unqualified Boolean request will
            // not reach this definition.
            val name = named("kz.garroro.mobile.external_card.di.module#qualifier_is_authorized")
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                Boolean::class, name, ServiceFactory(source, 2), BeanKind.Factory, emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                EventStore::class, null, ServiceFactory(source, 3), BeanKind.Factory,
                emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                AppConfigManager::class, null, ServiceFactory(source, 5), BeanKind.Factory,
                emptyList())))
            // Function1::class ignores parameter and return types, so this definition is keyed for
            // any one-argument function type requested without a qualifier.
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                Function1::class, null, ServiceFactory(source, 6), BeanKind.Factory,
                emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                ArrestedListener::class, null, ServiceFactory(source, 7),
                BeanKind.Factory, emptyList())))
            // Only this entry uses SingleInstanceFactory with Kind.Singleton, so UploadApi is
            // created on first resolution and that instance is reused afterwards.
            module.indexPrimaryType(DefinitionFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                UploadApi::class, null, DependencyFactory(6), BeanKind.Singleton,
                emptyList())))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                AddCardViewModel::class, null, DependencyFactory(7), BeanKind.Factory,
                emptyList())))
            // The registration branch therefore yields Unit rather than a value.
            Unit
        }
    }
}

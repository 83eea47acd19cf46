/*
 * Registers Koin bean definitions into a module, choosing one of two sets by moduleId. Id 0
 * registers root-scope singletons built by KoinDefinitionFunction ids 2 to 7, plus a
 * SingleDefinition over the binding's ninth provider. ActorDialogs and HostFragment are also
 * marked for creation at start. Any other moduleId registers root-scope factories that delegate to
 * KoinFactoryDefinition ids 0 to 7. Each of those ids matches a branch in that class, so the
 * numbers and primary types here must stay in step with it. The file-level suppression and opt-in
 * cover the direct calls to Koin's internal indexing methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package di.locator

import app.deeplink3.ActorDialogs
import analytics4.ResultCallback
import android.app.Activity
import appscope.ApplicationScope
import aws.AwsManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as BeanKind
import app.blackscreen.BlackScreenAlertLauncher
import app.blackscreen.WebSocketManager
import app.call3.CallStateController
import app.di.modules.KoinDefinitionFunction
import app.repository.HostFragment
import app.di.koin.SingleDefinition
import app.input.Flow2
import org.koin.core.instance.SingleInstanceFactory as DefinitionFactory
import org.koin.core.instance.FactoryInstanceFactory as FactoryDefinition
import app.location.ScreenBinding
import miniapp.core.ScanFactory
import org.koin.core.module.Module as KoinModule
import app.payment.flow.FlowController2
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import services.ScreenRepository
import services.ScreenService
import app.user.session.UserSession
import app.analytics2.AnalyticsTracker

class KoinModuleDefinition(
    private val component: ScreenBinding,
    private val moduleId: Int
) : Function1<KoinModule, Unit> {

    override fun invoke(
        module: KoinModule
    ) {
        // Only 0 selects the singletons; every other value, not just 1, selects the factory set.
        if(moduleId == 0) {
            // A singleton is created once per Koin instance, on first lookup, unless it is also
            // marked for creation at start.
            module.indexPrimaryType(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = ResultCallback::class,
                    definition = KoinDefinitionFunction(2),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                )))
            module.indexPrimaryType(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = BlackScreenAlertLauncher::class,
                    definition = KoinDefinitionFunction(3),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            )
            module.indexPrimaryType(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = WebSocketManager::class,
                    definition = KoinDefinitionFunction(4),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            )
            module.indexPrimaryType(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = FlowController2::class,
                    definition = KoinDefinitionFunction(5),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            )
            // The factory is kept in a variable so the same instance is both indexed and marked
            // for eager creation; building a second factory would make eager creation and lookups
            // use different objects.
            val actorDialogsFactory = DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = ActorDialogs::class,
                    definition = KoinDefinitionFunction(6),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                )
            )
            module.indexPrimaryType(actorDialogsFactory)
            // Marked for eager creation, so ActorDialogs is built when Koin creates its eager
            // instances at start rather than on first lookup.
            module.prepareForCreationAtStart(actorDialogsFactory)
            module.indexPrimaryType(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = ApplicationScope::class,
                    definition = KoinDefinitionFunction(7),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                )))
            val hostFactory = DefinitionFactory(
                BeanDefinition(
                    scopeQualifier  = ScopeRegistry.rootScopeQualifier,
                    primaryType = HostFragment::class,
                    definition = SingleDefinition(component.ninth.invoke() as Flow2, 3),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            module.indexPrimaryType(hostFactory)
            module.prepareForCreationAtStart(hostFactory)
        } else {
            // A factory builds a new instance on every lookup, each time by calling the matching
            // provider through KoinFactoryDefinition.
            module.indexPrimaryType(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = Activity::class,
                    definition = KoinFactoryDefinition(component,0),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList(),
                    qualifier = named("activity")
                )
            ))
            module.indexPrimaryType(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = AnalyticsTracker::class,
                    definition = KoinFactoryDefinition(component,1),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()
                )
            ))
            module.indexPrimaryType(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = AwsManager::class,
                    definition = KoinFactoryDefinition(component,2),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                )
            ))
            module.indexPrimaryType(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = ScopeRegistry.rootScopeQualifier,
                        primaryType = ScreenService::class,
                        definition = KoinFactoryDefinition(component,3),
                        kind = BeanKind.Factory,
                        secondaryTypes = emptyList()
                    )
                )
            )
            module.indexPrimaryType(
                FactoryDefinition(BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = ScreenRepository::class,
                    definition = KoinFactoryDefinition(component, 4),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                ))
            )
            // KoinFactoryDefinition returns id 5 without a cast, so a wrong type from sixth is not
            // caught until the caller uses it as CallStateController; id 6 with ScanFactory works
            // the same way.
            module.indexPrimaryType(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = CallStateController::class,
                    definition = KoinFactoryDefinition(component,5),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                )
            ))
            module.indexPrimaryType(FactoryDefinition(BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                primaryType = ScanFactory::class,
                definition = KoinFactoryDefinition(component, 6),
                kind = BeanKind.Factory,
                secondaryTypes = emptyList()

            ))
            )
            // Id 7 reaches the else branch of KoinFactoryDefinition, which casts the result of
            // eighth to UserSession.
            module.indexPrimaryType(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = UserSession::class,
                    definition = KoinFactoryDefinition(component, 7),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                )
            ))
        }
    }


}

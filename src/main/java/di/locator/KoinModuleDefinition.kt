package di.locator

import actordialogs.ActorDialogs
import analytics4.ResultCallback
import android.app.Activity
import appscope.ApplicationScope
import aws.AwsManager
import org.koin.core.definition.BeanDefinition
import koin.BeanKind
import app.blackscreen.BlackScreenAlertLauncher
import app.blackscreen.WebSocketManager
import app.call3.CallStateController
import app.di.modules.KoinDefinitionFunction
import app.repository.HostFragment
import app.di.koin.SingleDefinition
import app.input.Flow2
import instances.DefinitionFactory
import instances.FactoryDefinition
import kotlin.jvm.functions.Function1
import app.location.ScreenBinding
import miniapp.core.ScanFactory
import modules.KoinModule
import app.payment.flow.FlowController2
import qualifiers.QualifierFactory
import scopes.CoreQualifiers
import services.ScreenRepository
import services.ScreenService
import app.user.session.UserSession
import app.analytics2.AnalyticsTracker

/**
 * Registers one of two bean groups in a module: moduleId 0 adds root-scope singletons, and any
 * other id adds root-scope factories that read from component.
 */
class KoinModuleDefinition(
    private val component: ScreenBinding,
    private val moduleId: Int
) : Function1<KoinModule, Unit> {

    override fun invoke(
        module: KoinModule
    ) {
        // Only exactly zero selects the singleton group; every other value, negative included,
        // registers the factories.
        if(moduleId == 0) {
            // The numbers passed to KoinDefinitionFunction choose which instance each singleton
            // builds, so each number must stay paired with its primary type.
            module.register(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = ResultCallback::class,
                    definition = KoinDefinitionFunction(2),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                )))
            module.register(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = BlackScreenAlertLauncher::class,
                    definition = KoinDefinitionFunction(3),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            )
            module.register(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = WebSocketManager::class,
                    definition = KoinDefinitionFunction(4),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            )
            module.register(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = FlowController2::class,
                    definition = KoinDefinitionFunction(5),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            )
            val actorDialogsFactory = DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = ActorDialogs::class,
                    definition = KoinDefinitionFunction(6),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                )
            )
            module.register(actorDialogsFactory)
            // ActorDialogs is marked to be created at start, so it is built when the module loads
            // rather than on first request.
            module.createAtStart(actorDialogsFactory)
            module.register(DefinitionFactory(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = ApplicationScope::class,
                    definition = KoinDefinitionFunction(7),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                )))
            val hostFactory = DefinitionFactory(
                BeanDefinition(
                    scopeQualifier  = CoreQualifiers.rootScope,
                    primaryType = HostFragment::class,
                    definition = SingleDefinition(component.ninth.invoke() as Flow2, 3),
                    kind = BeanKind.Singleton,
                    secondaryTypes = emptyList()

                ))
            module.register(hostFactory)
            // HostFragment is also created at start, together with ActorDialogs.
            module.createAtStart(hostFactory)
        } else {
            // Activity is the only binding with a name qualifier, so it has to be requested by the
            // name "activity".
            module.register(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = Activity::class,
                    definition = KoinFactoryDefinition(component,0),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList(),
                    qualifier = QualifierFactory.createName("activity")
                )
            ))
            module.register(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = AnalyticsTracker::class,
                    definition = KoinFactoryDefinition(component,1),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()
                )
            ))
            module.register(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = AwsManager::class,
                    definition = KoinFactoryDefinition(component,2),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                )
            ))
            module.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = CoreQualifiers.rootScope,
                        primaryType = ScreenService::class,
                        definition = KoinFactoryDefinition(component,3),
                        kind = BeanKind.Factory,
                        secondaryTypes = emptyList()
                    )
                )
            )
            module.register(
                FactoryDefinition(BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = ScreenRepository::class,
                    definition = KoinFactoryDefinition(component, 4),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                ))
            )
            // CallStateController has no cast on its branch in KoinFactoryDefinition, so a wrong
            // type shows up only where it is used.
            module.register(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = CallStateController::class,
                    definition = KoinFactoryDefinition(component,5),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                )
            ))
            module.register(FactoryDefinition(BeanDefinition(
                scopeQualifier = CoreQualifiers.rootScope,
                primaryType = ScanFactory::class,
                definition = KoinFactoryDefinition(component, 6),
                kind = BeanKind.Factory,
                secondaryTypes = emptyList()

            ))
            )
            // UserSession uses id 7, which reaches the else branch of KoinFactoryDefinition.
            module.register(FactoryDefinition(
                BeanDefinition(
                    scopeQualifier = CoreQualifiers.rootScope,
                    primaryType = UserSession::class,
                    definition = KoinFactoryDefinition(component, 7),
                    kind = BeanKind.Factory,
                    secondaryTypes = emptyList()

                )
            ))
        }
    }


}

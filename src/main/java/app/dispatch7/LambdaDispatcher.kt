/*
 * Routes one Function1 call to one of many bodies, chosen by the integer fixed at construction.
 * Some cases turn a JSObject into a UI or data model. Others register Koin bean definitions on the
 * module passed in, or forward a string or an ExecuteScope to a component. Each case casts p1 to
 * the type it needs, so a caller must pair an index with an argument of that type or the cast
 * throws. The registration cases write straight into module mappings through indexPrimaryType,
 * which is why the file suppresses invisible-member checks and opts in to KoinInternalApi. An
 * instance's only state is its index, so nothing is shared between instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.dispatch7

import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.analytics6.WidgetsAnalyticsParams
import api.config.ApiConfProvider
import app.appsettings.updater.AppConfigFetcher
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import auth.core.LocaleManager
import app.aws.AwsManager
import app.badge2.BadgeCollection
import quaribex.PushComponentHolder
import app.blackscreen.BlackScreenAlertLauncher
import app.call3.CallStateController
import app.callback2.Placeholder2
import app.chat.mapper.JsObjectMapper
import app.chat.mapper.MessageMapper
import time.ClockProvider
import app.connectivity.NetworkMonitor
import cookies.UrlResolver
import app.di.koin.KoinAccessor
import app.di.modules2.ModuleFactories
import app.di10.AppSettingsConfig
import app.di13.DebugFlags
import modules.DefinitionDispatcher
import app.di13.DependencyFactory
import session.UserSessionEvents
import org.koin.core.qualifier.named
import app.models.remote.ActionData
import feature.FeatureComponent
import app.fragment3.ExecuteScope
import app.functions2.TriFunction
import app.input.Flow2
import app.json.JSObject
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind as BeanKind
import org.koin.core.instance.FactoryInstanceFactory as FactoryEntry
import org.koin.core.instance.SingleInstanceFactory as SingletonEntry
import org.koin.core.module.Module as KoinModule
import org.koin.core.qualifier.TypeQualifier as SessionHolder
import org.koin.core.registry.ScopeRegistry
import app.lambda.KeyringManager
import app.markers4.ScreenMarker
import app.sync.ChatSyncData
import app.model.limit.FormatBuilder
import app.model4.FlowConfiguration
import app.model4.RouteConfigurations
import app.model4.WebConfigurationMiniApp
import app.module.factory.ModuleFactory
import app.navigation.routing.MiniappRouter
import app.network3.NetworkStatus
import app.notifications.NotificationCleanupTask
import app.preferences.SettingsViewModel
import app.scenario4.ScenarioDependencies
import app.session.SessionProvider
import app.settings.SettingsRepository
import okhttp3.Interceptor
import app.sheet.LiteralParts
import app.shortcut2.AppShortcut
import app.sync.ComponentHolder
import serverTime.Analytics
import transfer.api.TransferApi
import transfers.MileVelData
import app.upload.AnalyticsRepository
import kz.garroro.mobile.external_card.config.flow.ExternalCardFlow

// Each index selects one of the bundled lambda bodies.
class LambdaDispatcher(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Evaluates a single when expression on caseIndex and returns whatever the chosen branch
     * yields. Parsing cases return a model or null, and case 10 returns the lookup result.
     * Registration and side-effect cases end with Unit, because Function1 must still produce a
     * value.
     */
    override fun invoke(p1: Any?): Any? {
        // caseIndex is never validated. Any value without its own branch, including negatives,
        // falls through to the else branch instead of failing here.
        return when (caseIndex) {
            // Builds an AppTile from a widget object. Every field except the title is read with
            // getStringOpt, and the analytics parameters come from the same object.
            0 ->                 {
                    // After this cast p1 is smart-cast to JSObject for the rest of the block. A
                    // null or non-JSObject argument throws before any field is read.
                    p1 as JSObject
                    // Only the title goes through getString2, so what happens when the title key
                    // is absent depends on that method, not on the getStringOpt path used for the
                    // other fields.
                    val label = p1.getString2("title")
                    val widgetType = p1.getStringOpt("type")
                    val link = p1.getStringOpt("launchUrl")
                    val color = p1.getStringOpt("bgColor")
                    val textColor = p1.getStringOpt("textColor")
                    // FACTORY is handed the whole widget object rather than a single field of it.
                    val analytics = WidgetsAnalyticsParams.FACTORY(p1)
                    // Argument order is label, type, launch URL, background colour, text colour,
                    // analytics. Swapping two of the nullable strings would still compile, so keep
                    // this order in step with the AppTile constructor.
                    AppTile(label, widgetType, link, color, textColor, analytics)
                }
            // Builds an AppShortcut from an icon widget object, but the branch yields null when
            // the icon URL is null or empty.
            1 ->                 {
                    p1 as JSObject
                    val iconUrl = p1.getStringOpt("iconUrl")
                    val widgetType = p1.getStringOpt("type")
                    val launchUrl = p1.getStringOpt("launchUrl")
                    // As in case 0, the analytics parameters are derived from the whole widget
                    // object rather than from a nested field.
                    val analytics = WidgetsAnalyticsParams.FACTORY(p1)
                    // The shortcut is constructed before the icon check, so it is built even in
                    // the cases where it is then dropped.
                    val iconButton = AppShortcut(iconUrl, widgetType, launchUrl, analytics)
                    // Example: a missing iconUrl gives null, "" gives null, and "a.png" gives the
                    // built shortcut. Callers of this index must accept a null result.
                    if (iconUrl.isNullOrEmpty()) null else iconButton
                }
            // Calls showProgress(false) on the scope passed in and returns Unit.
            2 ->                 {
                    p1 as ExecuteScope
                    p1.showProgress(false)
                    // The explicit Unit gives the branch a value for the when expression, which
                    // invoke returns as Any?.
                    Unit
                }
            // Same body as case 2. Because the two indexes are separate branches, editing one
            // leaves callers holding the other index unaffected.
            3 ->                 {
                    p1 as ExecuteScope
                    p1.showProgress(false)
                    Unit
                }
            // Registers the main set of root-scope definitions. Each call wraps a BeanDefinition
            // in a Koin instance factory and indexes it under the key formed by primary class,
            // qualifier and scope qualifier. SingletonEntry definitions run once on first
            // resolution and the instance is then reused; FactoryEntry definitions run again on
            // every resolution.
            4 ->                 {
                    // The module to fill must arrive as p1. These calls only record definitions:
                    // none of the definition objects is run here, and the branch returns Unit
                    // after the last registration.
                    p1 as KoinModule
                    // ModuleFactories(19) is the definition object for ClockProvider. The empty
                    // list means no secondary types, so this bean is found only by asking for
                    // ClockProvider itself, not one of its supertypes.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                ClockProvider::class,
                                null,
                                ModuleFactories(19),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // From here the definitions are DefinitionDispatcher objects. The integer
                    // argument is the only thing that distinguishes one of them from another, and
                    // which construction each one runs is decided inside that class.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                ModuleFactory::class,
                                null,
                                DefinitionDispatcher(0),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                NetworkStatus::class,
                                null,
                                DefinitionDispatcher(10),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                NetworkMonitor::class,
                                null,
                                DefinitionDispatcher(11),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                LocaleManager::class,
                                null,
                                DefinitionDispatcher(12),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // AppConfigManager and LocalAppConfig are singletons, while AppConfigFetcher
                    // between them is a factory. Code holding a manager keeps one shared instance,
                    // but each fetcher lookup gets a fresh one.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                AppConfigManager::class,
                                null,
                                DefinitionDispatcher(13),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // This is the first Factory kind in the block. Every get runs
                    // DefinitionDispatcher(14) again instead of returning a cached object.
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                AppConfigFetcher::class,
                                null,
                                DefinitionDispatcher(14),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                LocalAppConfig::class,
                                null,
                                DefinitionDispatcher(15),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                ApiConfProvider::class,
                                null,
                                DefinitionDispatcher(16),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // SettingsRepository is the last unqualified entry before the named providers
                    // that follow.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                SettingsRepository::class,
                                null,
                                DefinitionDispatcher(17),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // Function0 and Function1 are erased generic classes, so every lambda
                    // registered under Function0::class shares one primary type. The named
                    // qualifier is the only part of the key that separates, for example,
                    // defaultAppSettingsFileName from localeValue or regionId.
                    val qualifier = named("defaultAppSettingsFileName")
                    // The qualifier becomes part of the mapping key, so a second Function0
                    // registered with this same name in the root scope would map to the very same
                    // key as this one.
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function0::class,
                                qualifier,
                                ModuleFactories(20),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // Three Function1 singletons follow without string names. SessionHolder
                    // qualifiers built from RouteConfigurations, FlowConfiguration and
                    // WebConfigurationMiniApp are what keep their keys apart.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function1::class,
                                SessionHolder(RouteConfigurations::class),
                                ModuleFactories(21),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function1::class,
                                SessionHolder(FlowConfiguration::class),
                                ModuleFactories(22),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // The WebConfigurationMiniApp entry must keep its own class in the qualifier.
                    // Reusing FlowConfiguration here would give two definitions the same key.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function1::class,
                                SessionHolder(WebConfigurationMiniApp::class),
                                ModuleFactories(23),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // BlackScreenAlertLauncher through FeatureComponent are plain singletons
                    // backed by ModuleFactories 24 to 29, one definition object per type.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                BlackScreenAlertLauncher::class,
                                null,
                                ModuleFactories(24),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // KoinAccessor is itself a bean, so it is resolved from this same root scope
                    // like the entries around it.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                KoinAccessor::class,
                                null,
                                ModuleFactories(25),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                AnalyticsRepository::class,
                                null,
                                ModuleFactories(26),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // Analytics and AnalyticsRepository are separate singletons with separate
                    // definition objects, so resolving one never creates the other through this
                    // registration.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Analytics::class,
                                null,
                                ModuleFactories(27),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                CallStateController::class,
                                null,
                                ModuleFactories(28),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                FeatureComponent::class,
                                null,
                                ModuleFactories(29),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    // checkScreenRecording is a Function1 factory. Every lookup runs
                    // DefinitionDispatcher(1) and receives a newly produced function value.
                    val qualifier2 = named("checkScreenRecording")
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function1::class,
                                qualifier2,
                                DefinitionDispatcher(1),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // AppSettingsConfig is a factory rather than a singleton, so separate lookups
                    // receive separate instances.
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                AppSettingsConfig::class,
                                null,
                                DefinitionDispatcher(2),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // localeValue and localeAlias are both Function0 factories. Only their names
                    // separate them, so swapping a qualifier would silently hand one provider to
                    // code asking for the other.
                    val qualifier3 = named("localeValue")
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function0::class,
                                qualifier3,
                                DefinitionDispatcher(3),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    val qualifier4 = named("localeAlias")
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function0::class,
                                qualifier4,
                                DefinitionDispatcher(4),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // KeyringManager is also a factory, so each resolution constructs a new one
                    // through DefinitionDispatcher(5).
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                KeyringManager::class,
                                null,
                                DefinitionDispatcher(5),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // regionId is another Function0 provider distinguished only by its name.
                    val qualifier5 = named("regionId")
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function0::class,
                                qualifier5,
                                DefinitionDispatcher(6),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // This entry is keyed on Boolean::class plus a name, so callers resolve a
                    // Boolean value rather than a provider. As a factory, that value is recomputed
                    // on each lookup.
                    val qualifier6 = named("isTrustedUrlPatternCheckEnabled")
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Boolean::class,
                                qualifier6,
                                DefinitionDispatcher(7),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // getTrustedUrlPatternsFileName is paired by name with the Boolean switch
                    // above, and both are recomputed per lookup.
                    val qualifier7 = named("getTrustedUrlPatternsFileName")
                    p1.indexPrimaryType(
                        FactoryEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                Function0::class,
                                qualifier7,
                                DefinitionDispatcher(8),
                                BeanKind.Factory,
                                emptyList()
                            )
                        )
                    )
                    // SessionProvider closes the block as a singleton. Registration order here
                    // does not set creation order, since each definition only runs when it is
                    // first resolved.
                    p1.indexPrimaryType(
                        SingletonEntry(
                            BeanDefinition(
                                ScopeRegistry.rootScopeQualifier,
                                SessionProvider::class,
                                null,
                                DefinitionDispatcher(9),
                                BeanKind.Singleton,
                                emptyList()
                            )
                        )
                    )
                    Unit
                }
            // Registers routing and navigation definitions, all backed by DefinitionDispatcher 18
            // to 24. MiniappRouter and UserSessionEvents are singletons; TransferApi,
            // ScenarioDependencies and the named providers are factories.
            5 ->                 {
                p1 as KoinModule
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            MiniappRouter::class,
                            null,
                            DefinitionDispatcher(18),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                // TransferApi is a factory, so each consumer that resolves it gets its own
                // instance.
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            TransferApi::class,
                            null,
                            DefinitionDispatcher(19),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ScenarioDependencies::class,
                            null,
                            DefinitionDispatcher(20),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                // mainPageUrl and navigateToMain share the Function0 primary type. As with the
                // locale entries, only their names keep their keys apart.
                val qualifier8 = named("mainPageUrl")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function0::class,
                            qualifier8,
                            DefinitionDispatcher(21),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                val qualifier9 = named("navigateToMain")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function0::class,
                            qualifier9,
                            DefinitionDispatcher(22),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                // As a singleton, UserSessionEvents is shared by every resolver in the root scope.
                // The navigationEventFlow below is rebuilt for each lookup.
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            UserSessionEvents::class,
                            null,
                            DefinitionDispatcher(23),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                // navigationEventFlow is a named Flow2 factory. Case 6 also registers Flow2 but
                // with no name, and the qualifier keeps the two mappings separate.
                val qualifier10 = named("navigationEventFlow")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Flow2::class,
                            qualifier10,
                            DefinitionDispatcher(24),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                Unit
            }
            // Registers settings and badge definitions backed by ModuleFactories 9 to 18. Every
            // entry is a factory except UrlResolver, which is a singleton.
            6 ->                 {
                p1 as KoinModule
                // SettingsViewModel is a factory, so each request receives its own view model
                // instance.
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            SettingsViewModel::class,
                            null,
                            ModuleFactories(9),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                // This Flow2 has no qualifier. A request for Flow2 without a name resolves here,
                // not to navigationEventFlow from case 5.
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Flow2::class,
                            null,
                            ModuleFactories(10),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                // subscribeOnBadges is a named one-argument function; its key differs from the
                // other Function1 entries only by the name.
                val qualifier11 = named("subscribeOnBadges")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function1::class,
                            qualifier11,
                            ModuleFactories(11),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                // phoneCallState and getBadgesMiniAppIds are registered as Function0, while
                // getBadgesMiniappCount and cancelNotification are Function1. The registered class
                // fixes the arity callers must request, not the name.
                val qualifier12 = named("phoneCallState")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function0::class,
                            qualifier12,
                            ModuleFactories(12),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                val qualifier13 = named("getBadgesMiniAppIds")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function0::class,
                            qualifier13,
                            ModuleFactories(13),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                val qualifier14 = named("getBadgesMiniappCount")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function1::class,
                            qualifier14,
                            ModuleFactories(14),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                val qualifier15 = named("cancelNotification")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function1::class,
                            qualifier15,
                            ModuleFactories(15),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                // clearGroupBadges is registered as Function2 and addBadges as TriFunction.
                // Callers must ask for those exact classes together with the matching names.
                val qualifier16 = named("clearGroupBadges")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Function2::class,
                            qualifier16,
                            ModuleFactories(16),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                val qualifier17 = named("addBadges")
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            TriFunction::class,
                            qualifier17,
                            ModuleFactories(17),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                // UrlResolver is the only singleton in this block, so every consumer shares one
                // instance.
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            UrlResolver::class,
                            null,
                            ModuleFactories(18),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                Unit
            }
            // Registers AwsManager, AnalyticsManager and AnalyticsTracker as root-scope singletons
            // backed by DefinitionDispatcher 26 to 28.
            7 ->                 {
                p1 as KoinModule
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AwsManager::class,
                            null,
                            DefinitionDispatcher(26),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AnalyticsManager::class,
                            null,
                            DefinitionDispatcher(27),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AnalyticsTracker::class,
                            null,
                            DefinitionDispatcher(28),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                Unit
            }
            // Registers DebugFlags as a singleton through DefinitionDispatcher(29).
            8 ->                 {
                p1 as KoinModule
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            DebugFlags::class,
                            null,
                            DefinitionDispatcher(29),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                Unit
            }
            // Placeholder2 takes DefinitionDispatcher(25), the index skipped between cases 5 and
            // 7. The DefinitionDispatcher indexes 18 to 29 are therefore spread over cases 5, 7, 8
            // and 9.
            9 ->                 {
                p1 as KoinModule
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Placeholder2::class,
                            null,
                            DefinitionDispatcher(25),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                Unit
            }
            // Looks up a value for the given group key through the badge collection of
            // ComponentHolder's component. It returns that result directly rather than Unit.
            10 ->                 {
                // A null or non-String argument makes this cast throw before the component is
                // touched.
                p1 as String
                ComponentHolder.getComponent().badgeCollection().getMiniAppCountForGroup(p1)
            }
            // Cancels a notification group by id. It reads clearPushState.value from the push
            // component and casts it to NotificationCleanupTask.
            11 ->                 {
                p1 as String
                val pushComponent = PushComponentHolder.getComponent()
                (pushComponent.clearPushState.value as NotificationCleanupTask).cancelNotificationGroup(
                    p1
                )
                Unit
            }
            // Registers network-layer definitions through DependencyFactory 0 to 2. A named
            // chucker Interceptor and a named interceptors List are singletons; ScreenMarker is a
            // factory.
            12 ->                 {
                p1 as KoinModule
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Interceptor::class,
                            named("chucker"),
                            DependencyFactory(0),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                // List::class is erased like the function types, so the interceptors name is the
                // only key part separating this list from any other List bean in the root scope.
                p1.indexPrimaryType(
                    SingletonEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            List::class,
                            named("interceptors"),
                            DependencyFactory(1),
                            BeanKind.Singleton,
                            emptyList()
                        )
                    )
                )
                // ScreenMarker has no qualifier and is a factory, so each unnamed request for it
                // runs DependencyFactory(2) again.
                p1.indexPrimaryType(
                    FactoryEntry(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ScreenMarker::class,
                            null,
                            DependencyFactory(2),
                            BeanKind.Factory,
                            emptyList()
                        )
                    )
                )
                Unit
            }
            // Passes the scope to ExternalCardFlow.configureExecute and returns whatever that call
            // returns, whereas cases 2 and 3 return Unit explicitly.
            13 -> ExternalCardFlow.configureExecute(p1 as ExecuteScope)
            // Same shape as case 13, but it delegates to configureSecondaryExecute.
            14 -> ExternalCardFlow.configureSecondaryExecute(p1 as ExecuteScope)
            // Builds MileVelData from a JSObject. Title and description may be null, and each
            // element of actions is mapped with JsObjectMapper(9).
            15 ->                 {
                p1 as JSObject
                // Example: when getStringMapSafe returns null for analyticsData, emptyMap() is
                // passed, so MileVelData never receives null for that field. The actions list is
                // passed on exactly as getSafeObjectArrayOpt returns it.
                MileVelData(
                    p1.getStringOpt("title"),
                    p1.getStringOpt("description"),
                    p1.getSafeObjectArrayOpt("actions", JsObjectMapper(9) as (JSObject) -> ActionData),
                    p1.getStringMapSafe("analyticsData") ?: emptyMap()
                )
            }
            // Builds ChatSyncData from a JSObject. Messages are decoded with
            // MessageMapper.nullCodec, syncTimestamp is kept nullable, and readTimestamp falls
            // back to 0L.
            16 ->                 {
                p1 as JSObject
                // Example: an object with syncTimestamp 500 and no readTimestamp gives
                // syncTimestamp 500 and readTimestamp 0. A missing read time therefore looks the
                // same as an explicit 0 in the input.
                ChatSyncData(
                    p1.getObjectArray("messages", MessageMapper.nullCodec),
                    p1.getLongOpt("syncTimestamp"),
                    p1.getLongOpt("readTimestamp") ?: 0L
                )
            }
            else -> { // 29
                // Every index without its own branch arrives here, not only 29. An index such as
                // 20 also reaches this cast and throws unless p1 is a FormatBuilder.
                p1 as FormatBuilder
                // Appends the literal text Z through LiteralParts.appendText. The branch returns
                // Unit rather than the builder, so callers keep their own reference to p1.
                LiteralParts.appendText(p1, "Z")
                Unit
            }
        }
    }}

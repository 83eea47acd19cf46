/*
 * Wires push-notification services into PushModule.registry and exposes a small facade over them.
 * The init block registers one factory per type, keyed by that type's class hash code, and most
 * factories fetch their own dependencies back out of the registry with getOrCreate under those
 * same keys. The Lazy properties above init request the top-level services by key. Each facade
 * method reads one of them through .value, which is reached only after construction has finished
 * registering. Sync, enable and disable are suspend calls, while the checks and observers are
 * plain calls.
 */
package quaribex

import app.di2.ServiceFactory
import app.navigation3.BadgesRepositoryImpl
import app.navigation3.PushConfig
import app.notifications.NotificationCleanupTask
import app.notifications.NotificationDismissHandler
import app.notifications.NotificationSetupTask
import app.notifications.PushConfigTask
import app.notifications.PushDisableTask
import app.notifications.PushEnableTask
import app.notifications.PushNotificationHandler
import app.notifications.PushStateSyncer
import app.notifications.PushTokenUploader
import app.notifications2.NotificationBridge
import app.notifications2.PushNotifier
import app.push.PushServiceConfig
import app.push3.ActionBus
import app.push3.MessageHub
import app.push3.PushSettingsRepository
import app.push3.PushSyncRepository
import app.ui.scope.ScopedBlockLauncher
import kotlin.Lazy as LazyValue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kz.garroro.mobile.GarroroKzApp
import push.PushTokenProvider
import push.remote.PushPrefsSource
import push.remote.PushRemoteSourceImpl as PushRemoteSource
import pushmodule.PushModule
import push.remote.PushApi

class PushComponent(
    context: GarroroKzApp,
    delegate: BadgesRepositoryImpl,
) {

    /**
     * Kotlin runs property initializers and init in declaration order, so these lazies are created
     * before any factory is registered, and nothing here reads .value until a method runs after
     * construction. tokenStore alone comes from ServiceFactory.newProvider, and it is the launcher
     * that PushComponentHolder.updatePushState runs its sync block on.
     */
    val tokenStore: LazyValue<ScopedBlockLauncher> =
        ServiceFactory.newProvider(PushModule.registry, ScopedBlockLauncher::class.hashCode())
    val allMiniappSource: LazyValue<MessageHub> =
        PushModule.registry.lazyInstance(MessageHub::class.hashCode(), true, PushModule.registry.defaultScope())
    val miniappSource: LazyValue<ActionBus> =
        PushModule.registry.lazyInstance(ActionBus::class.hashCode(), true, PushModule.registry.defaultScope())
    /**
     * Requests the same MessageHub key with the same arguments as allMiniappSource.
     */
    val fallbackMiniappSource: LazyValue<MessageHub> =
        PushModule.registry.lazyInstance(MessageHub::class.hashCode(), true, PushModule.registry.defaultScope())
    val notificationState: LazyValue<NotificationBridge> =
        PushModule.registry.lazyInstance(NotificationBridge::class.hashCode(), true, PushModule.registry.defaultScope())
    /**
     * The PushStateSyncer behind refreshPush, setPushOn, setPushOff and the holder's
     * updatePushState.
     */
    val pushController: LazyValue<PushStateSyncer> =
        PushModule.registry.lazyInstance(PushStateSyncer::class.hashCode(), true, PushModule.registry.defaultScope())
    val enablePushUseCase: LazyValue<PushEnableTask> =
        PushModule.registry.lazyInstance(PushEnableTask::class.hashCode(), true, PushModule.registry.defaultScope())
    val disablePushUseCase: LazyValue<PushDisableTask> =
        PushModule.registry.lazyInstance(PushDisableTask::class.hashCode(), true, PushModule.registry.defaultScope())
    val clearPushState: LazyValue<NotificationCleanupTask> =
        PushModule.registry.lazyInstance(NotificationCleanupTask::class.hashCode(), true, PushModule.registry.defaultScope())
    /**
     * Holds the NotificationSetupTask whose isSystemPermissionGranted answers isPushEnabled.
     */
    val pushEnabledChecker: LazyValue<NotificationSetupTask> =
        PushModule.registry.lazyInstance(NotificationSetupTask::class.hashCode(), true, PushModule.registry.defaultScope())
    val tokenProvider: LazyValue<PushServiceConfig> =
        PushModule.registry.lazyInstance(PushServiceConfig::class.hashCode(), true, PushModule.registry.defaultScope())
    /**
     * Holds the PushConfigTask whose checkCustomSoundEnabled answers isPushSubscribed.
     */
    val pushStatusChecker: LazyValue<PushConfigTask> =
        PushModule.registry.lazyInstance(PushConfigTask::class.hashCode(), true, PushModule.registry.defaultScope())

    init {
        // Factories are keyed by the hash code of the type they provide.
        PushModule.registry.apply {
            // BadgesRepositoryImpl maps to the delegate itself; PushConfig reads its endpoints from it.
            registerFactory(key = BadgesRepositoryImpl::class.hashCode()) {
                // Returns the constructor's delegate itself on every call, so this key always
                // yields that one object.
                delegate
            }
            registerFactory(key = PushConfig::class.hashCode()) {
                PushConfig(delegate)
            }
            // PushServiceConfig and PushRemoteSource are built from delegate's settings and API
            // factory, while the preferences, sync, notifier and bridge entries take the
            // application context.
            registerFactory(key = PushServiceConfig::class.hashCode()) {
                PushServiceConfig(delegate.appSettings)
            }
            registerFactory(key = ScopedBlockLauncher::class.hashCode()) {
                // it is the lambda argument supplied by registerFactory, passed straight through;
                // PushSyncRepository's factory forwards it the same way.
                ScopedBlockLauncher(it)
            }
            registerFactory(key = PushRemoteSource::class.hashCode()) {
                // createService gets the environment's base URL and a lambda naming PushApi. Its
                // .value is then cast, so a result that is not a PushApi throws ClassCastException
                // when this factory runs.
                PushRemoteSource(delegate.badgesApi.createService(delegate.environment.baseUrl) { PushApi::class.java }.value as PushApi)
            }
            registerFactory(key = PushPrefsSource::class.hashCode()) {
                PushPrefsSource(context)
            }
            // MessageHub and ActionBus are built with no dependencies, and PushNotificationHandler
            // and NotificationDismissHandler each resolve both of them by key.
            registerFactory(key = MessageHub::class.hashCode()) {
                MessageHub()
            }
            registerFactory(key = PushSettingsRepository::class.hashCode()) {
                // Each dependency is fetched by its own class hash code, so a factory's key and
                // every getOrCreate for that type must name the same class or the lookup misses.
                PushSettingsRepository(getOrCreate<PushPrefsSource>(PushPrefsSource::class.hashCode(), true, createScope()))
            }
            registerFactory(key = PushSyncRepository::class.hashCode()) {
                PushSyncRepository(it, context, getOrCreate<PushRemoteSource>(PushRemoteSource::class.hashCode(), true, createScope()), getOrCreate<PushConfig>(PushConfig::class.hashCode(), true, createScope()), delegate)
            }
            registerFactory(key = PushTokenProvider::class.hashCode()) {
                PushTokenProvider()
            }
            registerFactory(key = PushNotifier::class.hashCode()) {
                PushNotifier(context, delegate)
            }
            registerFactory(key = ActionBus::class.hashCode()) {
                ActionBus()
            }
            registerFactory(key = NotificationBridge::class.hashCode()) {
                NotificationBridge(context)
            }
            registerFactory(key = PushNotificationHandler::class.hashCode()) {
                // Built from six registry entries plus delegate. A new constructor dependency
                // needs its own factory registered under its class hash code before this lookup
                // can find it.
                PushNotificationHandler(getOrCreate<PushSyncRepository>(PushSyncRepository::class.hashCode(), true, createScope()), getOrCreate<PushSettingsRepository>(PushSettingsRepository::class.hashCode(), true, createScope()), getOrCreate<MessageHub>(MessageHub::class.hashCode(), true, createScope()), getOrCreate<PushNotifier>(PushNotifier::class.hashCode(), true, createScope()), getOrCreate<ActionBus>(ActionBus::class.hashCode(), true, createScope()), getOrCreate<PushTokenProvider>(PushTokenProvider::class.hashCode(), true, createScope()), delegate)
            }
            registerFactory(key = PushTokenUploader::class.hashCode()) {
                PushTokenUploader(getOrCreate<PushSyncRepository>(PushSyncRepository::class.hashCode(), true, createScope()), getOrCreate<PushSettingsRepository>(PushSettingsRepository::class.hashCode(), true, createScope()), delegate)
            }
            registerFactory(key = NotificationDismissHandler::class.hashCode()) {
                NotificationDismissHandler(getOrCreate<MessageHub>(MessageHub::class.hashCode(), true, createScope()), getOrCreate<ActionBus>(ActionBus::class.hashCode(), true, createScope()), getOrCreate<PushNotifier>(PushNotifier::class.hashCode(), true, createScope()), delegate)
            }
            registerFactory(key = PushStateSyncer::class.hashCode()) {
                // The only factory combining PushTokenProvider, NotificationBridge and
                // PushServiceConfig; every push-state sync in this component and the holder goes
                // through it.
                PushStateSyncer(getOrCreate<PushSyncRepository>(PushSyncRepository::class.hashCode(), true, createScope()), getOrCreate<PushTokenProvider>(PushTokenProvider::class.hashCode(), true, createScope()), getOrCreate<NotificationBridge>(NotificationBridge::class.hashCode(), true, createScope()), getOrCreate<PushSettingsRepository>(PushSettingsRepository::class.hashCode(), true, createScope()), getOrCreate<PushServiceConfig>(PushServiceConfig::class.hashCode(), true, createScope()), delegate)
            }
            registerFactory(key = PushEnableTask::class.hashCode()) {
                PushEnableTask(getOrCreate<PushSyncRepository>(PushSyncRepository::class.hashCode(), true, createScope()), getOrCreate<PushSettingsRepository>(PushSettingsRepository::class.hashCode(), true, createScope()), delegate)
            }
            registerFactory(key = PushDisableTask::class.hashCode()) {
                PushDisableTask(getOrCreate<PushSyncRepository>(PushSyncRepository::class.hashCode(), true, createScope()), getOrCreate<PushSettingsRepository>(PushSettingsRepository::class.hashCode(), true, createScope()), delegate)
            }
            registerFactory(key = NotificationCleanupTask::class.hashCode()) {
                // Needs only PushNotifier, the same entry both notification handlers resolve.
                NotificationCleanupTask(getOrCreate<PushNotifier>(PushNotifier::class.hashCode(), true, createScope()))
            }
            registerFactory(key = NotificationSetupTask::class.hashCode()) {
                NotificationSetupTask(getOrCreate<PushSettingsRepository>(PushSettingsRepository::class.hashCode(), true, createScope()), getOrCreate<NotificationBridge>(NotificationBridge::class.hashCode(), true, createScope()))
            }
            registerFactory(key = PushConfigTask::class.hashCode()) {
                PushConfigTask(getOrCreate<PushSettingsRepository>(PushSettingsRepository::class.hashCode(), true, createScope()), getOrCreate<PushServiceConfig>(PushServiceConfig::class.hashCode(), true, createScope()))
            }
        }
    }

    /**
     * Passes only force = false, leaving enabled to syncPushState's default, whereas setPushOn and
     * setPushOff force a sync with an explicit true or false.
     */
    suspend fun refreshPush() = pushController.value.syncPushState(false)

    suspend fun setPushOn() = pushController.value.syncPushState(true, true)

    suspend fun setPushOff() = pushController.value.syncPushState(true, false)

    /**
     * Logs only when the task's Result succeeds; a failure reaches the caller unchanged and
     * unlogged.
     */
    suspend fun enablePush(): Result<Unit> {
        val result = enablePushUseCase.value.enablePush()
        result.onSuccess {
            PushLog.log.info("enablePush: success")
        }
        return result
    }

    /**
     * Mirrors enablePush: success is logged and a failed Result is returned as is.
     */
    suspend fun disablePush(): Result<Unit> {
        val result = disablePushUseCase.value.disablePush()
        result.onSuccess {
            PushLog.log.info("disablePush: success")
        }
        return result
    }

    /**
     * The cancel call runs synchronously, so the returned deferred is already completed with Unit
     * and awaiting it returns at once.
     */
    fun clear(): CompletableDeferred<Unit> {
        PushLog.log.info("clear")
        // Passing null to cancelNotificationGroup (every notification) is the only argument this
        // component ever gives it.
        clearPushState.value.cancelNotificationGroup(null)
        return CompletableDeferred(Unit)
    }

    /**
     * Answers from the PushConfigTask's checkCustomSoundEnabled result.
     */
    fun isPushSubscribed(): Boolean = pushStatusChecker.value.checkCustomSoundEnabled()

    /**
     * Asks NotificationSetupTask about the system permission, while isSystemNotificationsEnabled
     * asks NotificationBridge directly.
     */
    fun isPushEnabled(): Boolean = pushEnabledChecker.value.isSystemPermissionGranted()

    fun isSystemNotificationsEnabled(): Boolean = notificationState.value.areNotificationsEnabled()

    /**
     * The spread operator forwards the names as a vararg, and calling with no names hands filterBy
     * an empty array. Reads the ActionBus, whereas observeAllMiniapps reads the MessageHub.
     */
    fun observeSelectedMiniapps(vararg miniappName: String): Flow<Any> =
        miniappSource.value.filterBy(*miniappName)

    fun observeAllMiniapps(vararg miniappName: String): Flow<Any> =
        allMiniappSource.value.filterBy(*miniappName)
}

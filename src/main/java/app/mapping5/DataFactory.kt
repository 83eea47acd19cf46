/*
 * Builds an object chosen by an integer kind. Kinds 0 to 11 assemble push-notification components,
 * either from the PUSH_SERVICE_DI container or around a coroutine scope passed in. Kinds 12 to 14
 * parse an HTTP response body, and 15 to 26 build a CallAnalyticsEvent from a DataGateway. Kinds
 * 27, 28 and every other value map a JSObject into a model. The argument must have the type the
 * kind expects, otherwise the cast throws a ClassCastException. Each dependency is looked up by
 * its class's hashCode, with a new scope from createScope for every single lookup.
 */
package app.mapping5

import actions.model.AsyncError
import app.analytics.call.CallAnalyticsEvent
import app.calls.janus.DataGateway
import app.colorlabel.ColorLabel
import app.colorlabel.TitledData
import app.json.JSObject
import app.localization.LocalizedString
import app.navigation3.BadgesRepositoryImpl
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
import app.scenario2.ScenarioResponseDto
import app.transfer.model3.TransferTransactionResponse
import app.ui.scope.ScopedBlockLauncher
import kotlinx.coroutines.CoroutineScope as DependencyScope
import net.jalvovia.HttpResponse2
import photo.VerificationFlow
import push.PushTokenProvider
import push.remote.PushPrefsSource

/** Factories for push dependencies and JSON-mapped models, selected by [kind]. */
class DataFactory(private val kind: Int) : (Any?) -> Any? {
    /**
     * The argument is ignored for kinds 0, 1, 4 and 6 to 11, which take all their inputs from the
     * container.
     */
    override fun invoke(it: Any?) = when (kind) {
        0 -> {
            // Each resolve gets the class's hashCode, true and a new scope; casting the result to
            // a non-null type throws if the container returns null or an object of another type.
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(PushSettingsRepository::class.hashCode(), true, holder.createScope()) as PushSettingsRepository
            val notifier = holder.resolve(NotificationBridge::class.hashCode(), true, holder.createScope()) as NotificationBridge
            NotificationSetupTask(source, notifier)
        }
        1 -> {
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(PushSettingsRepository::class.hashCode(), true, holder.createScope()) as PushSettingsRepository
            val config = holder.resolve(PushServiceConfig::class.hashCode(), true, holder.createScope()) as PushServiceConfig
            PushConfigTask(source, config)
        }
        // Kinds 2, 3 and 5 wrap the caller's argument, which must be a CoroutineScope.
        2 -> ScopedBlockLauncher(it as DependencyScope)
        3 -> MessageHub(it as DependencyScope)
        // The settings repository is built on the PushPrefsSource resolved from the same
        // container.
        4 -> PushSettingsRepository(PushServiceKey.PUSH_SERVICE_DI.resolve(PushPrefsSource::class.hashCode(), true, PushServiceKey.PUSH_SERVICE_DI.createScope()) as PushPrefsSource)
        5 -> ActionBus(it as DependencyScope)
        6 -> {
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(PushSyncRepository::class.hashCode(), true, holder.createScope()) as PushSyncRepository
            val settings = holder.resolve(PushSettingsRepository::class.hashCode(), true, holder.createScope()) as PushSettingsRepository
            val messageHub = holder.resolve(MessageHub::class.hashCode(), true, holder.createScope()) as MessageHub
            val notification = holder.resolve(PushNotifier::class.hashCode(), true, holder.createScope()) as PushNotifier
            val actionBus = holder.resolve(ActionBus::class.hashCode(), true, holder.createScope()) as ActionBus
            val tokenProvider = holder.resolve(PushTokenProvider::class.hashCode(), true, holder.createScope()) as PushTokenProvider
            val source2 = holder.resolve(BadgesRepositoryImpl::class.hashCode(), true, holder.createScope()) as BadgesRepositoryImpl
            // The handler takes its seven dependencies in this order: sync repository, settings,
            // message hub, notifier, action bus, token provider, badges repository.
            PushNotificationHandler(source, settings, messageHub, notification, actionBus, tokenProvider, source2)
        }
        7 -> {
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(PushSettingsRepository::class.hashCode(), true, holder.createScope()) as PushSettingsRepository
            val source2 = holder.resolve(PushSyncRepository::class.hashCode(), true, holder.createScope()) as PushSyncRepository
            val source3 = holder.resolve(BadgesRepositoryImpl::class.hashCode(), true, holder.createScope()) as BadgesRepositoryImpl
            // The sync repository is passed first and the settings second, which is the reverse of
            // the order they are resolved in.
            PushTokenUploader(source2, source, source3)
        }
        8 -> {
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(MessageHub::class.hashCode(), true, holder.createScope()) as MessageHub
            val actionBus = holder.resolve(ActionBus::class.hashCode(), true, holder.createScope()) as ActionBus
            val notification = holder.resolve(PushNotifier::class.hashCode(), true, holder.createScope()) as PushNotifier
            val source2 = holder.resolve(BadgesRepositoryImpl::class.hashCode(), true, holder.createScope()) as BadgesRepositoryImpl
            // Unlike the handler, the dismiss handler needs no repositories other than the badges
            // repository.
            NotificationDismissHandler(source, actionBus, notification, source2)
        }
        9 -> {
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(PushSyncRepository::class.hashCode(), true, holder.createScope()) as PushSyncRepository
            val tokenProvider = holder.resolve(PushTokenProvider::class.hashCode(), true, holder.createScope()) as PushTokenProvider
            val notifier = holder.resolve(NotificationBridge::class.hashCode(), true, holder.createScope()) as NotificationBridge
            val source2 = holder.resolve(PushSettingsRepository::class.hashCode(), true, holder.createScope()) as PushSettingsRepository
            val config = holder.resolve(PushServiceConfig::class.hashCode(), true, holder.createScope()) as PushServiceConfig
            val source3= holder.resolve(BadgesRepositoryImpl::class.hashCode(), true, holder.createScope()) as BadgesRepositoryImpl
            // The syncer takes the sync repository, token provider, notification bridge, settings,
            // config and badges repository, in that order.
            PushStateSyncer(source, tokenProvider, notifier, source2, config, source3)
        }
        10 -> {
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(PushSyncRepository::class.hashCode(), true, holder.createScope()) as PushSyncRepository
            val source2 = holder.resolve(PushSettingsRepository::class.hashCode(), true, holder.createScope()) as PushSettingsRepository
            val source3 = holder.resolve(BadgesRepositoryImpl::class.hashCode(), true, holder.createScope()) as BadgesRepositoryImpl
            // The enable task and the disable task below take the same three dependencies in the
            // same order.
            PushEnableTask(source, source2, source3)
        }
        11 -> {
            val holder = PushServiceKey.PUSH_SERVICE_DI
            val source = holder.resolve(PushSyncRepository::class.hashCode(), true, holder.createScope()) as PushSyncRepository
            val source2 = holder.resolve(PushSettingsRepository::class.hashCode(), true, holder.createScope()) as PushSettingsRepository
            val source3 = holder.resolve(BadgesRepositoryImpl::class.hashCode(), true, holder.createScope()) as BadgesRepositoryImpl
            PushDisableTask(source, source2, source3)
        }
        // Reads the body's "data" object with the TransferTransactionResponse factory; kind 14
        // does exactly the same.
        12-> (it as HttpResponse2).body.getObject("data", TransferTransactionResponse.FACTORY as (JSObject) -> TransferTransactionResponse)
        // Passes the whole response body, not its "data" object, to AsyncError.sentinel2.
        13-> AsyncError.sentinel2((it as HttpResponse2).body)
        14-> (it as HttpResponse2).body.getObject("data", TransferTransactionResponse.FACTORY as (JSObject) -> TransferTransactionResponse)
        // Kinds 15 to 26 pass the gateway and a numeric code; kinds 17 and 26 also pass a name
        // first, and both use code 12.
        15-> CallAnalyticsEvent(it as DataGateway, 13)
        16 -> CallAnalyticsEvent( it as DataGateway, 17)
        17 -> CallAnalyticsEvent("hang_up" , (it as DataGateway), 12)
        18 -> CallAnalyticsEvent( it as DataGateway, 14)
        19 -> CallAnalyticsEvent(it as DataGateway, 15)
        // Kinds 20 and 21 build identical events with code 0, which is what the companion's
        // machine, abonent and phone factories rely on.
        20 -> CallAnalyticsEvent(it as DataGateway, 0)
        21 -> CallAnalyticsEvent(it as DataGateway, 0)
        22 -> CallAnalyticsEvent(it as DataGateway, 11)
        23 -> CallAnalyticsEvent(it as DataGateway, 8)
        24 -> CallAnalyticsEvent(it as DataGateway, 18)
        25 -> CallAnalyticsEvent(it as DataGateway, 19)
        26 -> CallAnalyticsEvent("reject", (it as DataGateway), 12)
        // After the first cast, it is smart-cast to JSObject, so the error lookup needs no cast;
        // "data" is read with VerificationFlow.PARSER and "error" with AsyncError.sentinel2, both
        // through getObjectOpt.
        27 ->ScenarioResponseDto((it as JSObject).getObjectOpt<VerificationFlow>("data", VerificationFlow.PARSER), it.getObjectOpt("error", AsyncError.sentinel2))
        // Reads "title" as a required string and "data" as a list of strings.
        28 -> TitledData((it as JSObject).getString("title"), it.getStringList("data"))
        else -> {
            // Every other kind, including negative values and values above 28, treats the argument
            // as ColorLabel JSON: an optional "color" string and a "label" read through
            // LocalizedString.FACTORY.
            val json = it as JSObject
            val label = json.getObjectOpt("label", LocalizedString.FACTORY)
            ColorLabel(json.getStringOpt("color"), label)
        }
    }

    companion object {
        /*
         * The outgoing call's alert views (OutgoingCallUseCase): a status answer of the init
         * request (machine), an alert answer (abonent) and a link without a phone (phone). Each
         * shows an alert instead of the call, and the alert view is the event kinds 20 and 21
         * build (call_alert_view, code 0); the two kinds build the same event.
         */
        @JvmStatic
        fun machine(): DataFactory = DataFactory(20)

        @JvmStatic
        fun abonent(): DataFactory = DataFactory(21)

        /**
         * Uses kind 21, the same kind as abonent, so the two factories are interchangeable.
         */
        @JvmStatic
        fun phone(): DataFactory = DataFactory(21)
    }
}

/*
 * Turns one integer, fixed at construction, into a single factory that either assembles a service
 * object from a dependency container or parses a JSObject into a model. Kinds 0 to 23 ignore the
 * argument. Kinds 0, 1, 2 and 4 pull collaborators from StateHolder.instance, kinds 5 to 20, 22
 * and 23 pull them from MessengerGroupsDi.instance, and kinds 3 and 21 need no lookups. Kinds 24
 * to 28 cast the argument to JSObject and read its fields, and every other kind, negatives
 * included, is passed to ChargingNearby.read. Since kind never changes and the class is a
 * Function1, one instance can serve as a stored provider and be called repeatedly, building a new
 * result on every call.
 */
package app.factories

import app.actions2.SessionEndTask
import app.analytics16.WorkerApi
import android.net.Uri
import app.attachments.MapState
import app.auth5.PermissionBannerConfig
import app.barcode.Badge
import app.barcode.BarcodeData
import app.barcode.BillPaymentParameter
import app.barcode.ParcelableUriFlag
import app.chat.AccountUseCase
import app.chat.AuthErrorResolver
import app.chat.ChatMuteUseCase
import app.chat.ChatSyncer
import app.chat.ChatsSyncRepository
import app.chat.CheckoutUseCase
import app.chat.DeviceUseCase
import app.chat.GroupActionsUseCase
import app.chat.GroupOpenUseCase
import app.chat.GroupsLocalSource
import app.chat.MessageUpdateUseCase
import app.chat.NotificationPermissionUseCase
import app.chat.PermissionBannerRequester
import app.chat.PushPermissionUseCase
import app.chat.RefreshAttachmentUrlUseCase
import app.chat.data.AttachmentManager
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.datasource.ChatRepository
import app.datasource.DataSourceImpl
import app.chat.model2.DeepLink2
import app.di11.MessengerGroupsDi
import app.groups.GroupRepository
import app.history3.ItemList
import app.json.JSObject
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.payments.main.model.ChargingNearby
import app.mapping6.ReplyKeys
import app.navigation3.FirebaseMessageFeature as MessengerGroupsSource
import app.navigation3.AppDialogs
import app.navigation3.AuthEntrance
import app.navigation3.ModuleAnalyticsTracker
import app.navigation3.PromoBannerFeature
import app.navigation3.PushGroupSubscriber
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import app.permissions.MessengerGroupsStore
import app.permissions.PermissionChecker
import app.presenter.ApiClient
import app.settings4.SyncDataWorker
import app.sync2.AttachmentDownloader
import app.network.api.ApiClient as WalletSource
import chatmodule.ChatModule as StateHolder

/**
 * Factory functions for dependency bindings (kinds 0..23) and JSON parsers (24 and above),
 * selected by [kind].
 */
class ServiceFactory2(@JvmField val kind: Int) : Function1<Any, Any> {

    /**
     * Dispatch is a plain when on kind, so a new binding needs an unused number, and renumbering a
     * branch changes what every holder of that kind receives. The value is read only from 24
     * upward, and there it must be a JSObject or the cast throws ClassCastException.
     */
    override operator fun invoke(value: Any): Any = when (kind) {
        // The attachment downloader combines the local message repository, the remote chat
        // repository and the attachment manager, all resolved from StateHolder.
        0 -> {
            val scope = StateHolder.instance
            AttachmentDownloader(
                databaseGateway = scope.get<ChatMessageRepository>(),
                networkGateway = scope.get<ChatRemoteRepository>(),
                fileGateway = scope.get<AttachmentManager>()
            )
        }
        1 -> {
            StateHolder.instance.get<AppDialogs>()
            SessionEndTask()
        }
        2 -> {
            val scope = StateHolder.instance
            SyncDataWorker(
                databaseGateway = scope.get<ChatMessageRepository>(),
                syncDataDatabaseGateway = scope.get<ChatDraftStore>()
            )
        }
        // MapState has no dependencies, so this branch touches neither container.
        3 -> MapState()
        4 -> {
            val scope = StateHolder.instance
            ApiClient(delegate = scope.get<PromoBannerFeature>())
        }
        5 -> {
            // Kind 5 and every later binding except 21 resolve from MessengerGroupsDi rather than
            // StateHolder.
            val scope = MessengerGroupsDi.instance
            // The product is the fully qualified app.chat.ChatRepository. Its networkGateway is
            // the imported app.datasource.ChatRepository, the type kind 16 constructs, and its
            // databaseGateway is DataSourceImpl, the type kind 15 constructs.
            app.chat.ChatRepository(
                networkGateway = scope.get<ChatRepository>(),
                databaseGateway = scope.get<DataSourceImpl>(),
                analyticsLoggerGateway = scope.get<WorkerApi>(),
                delegate = scope.get<MessengerGroupsSource>()
            )
        }
        6 -> {
            AccountUseCase(analyticsLoggerGateway = MessengerGroupsDi.instance.get<WorkerApi>())
        }
        7 -> {
            MessageUpdateUseCase(databaseGateway = MessengerGroupsDi.instance.get<DataSourceImpl>())
        }
        8 -> {
            val scope = MessengerGroupsDi.instance
            RefreshAttachmentUrlUseCase(
                databaseGateway = scope.get<DataSourceImpl>(),
                delegate = scope.get<MessengerGroupsSource>()
            )
        }
        9 -> {
            val scope = MessengerGroupsDi.instance
            // Analytics is resolved as WorkerApi and then cast to ModuleAnalyticsTracker. Whatever
            // the container binds for WorkerApi must therefore also be a ModuleAnalyticsTracker,
            // or this branch throws ClassCastException.
            PermissionBannerRequester(
                config = scope.get<PermissionBannerConfig>(),
                preferencesGateway = scope.get<MessengerGroupsStore>(),
                pushServiceGateway = scope.get<PushGroupSubscriber>(),
                entranceGateway = scope.get<AuthEntrance>(),
                permissionGateway = scope.get<PermissionChecker>(),
                analyticsLoggerGateway = scope.get<WorkerApi>() as ModuleAnalyticsTracker
            )
        }
        10 -> {
            val scope = MessengerGroupsDi.instance
            NotificationPermissionUseCase(
                preferencesGateway = scope.get<MessengerGroupsStore>(),
                analyticsLoggerGateway = scope.get<WorkerApi>(),
                pushServiceGateway = scope.get<PushGroupSubscriber>()
            )
        }
        11 -> {
            val scope = MessengerGroupsDi.instance
            PushPermissionUseCase(
                permissionGateway = scope.get<PermissionChecker>(),
                pushServiceGateway = scope.get<PushGroupSubscriber>()
            )
        }
        12 -> {
            DeviceUseCase(analyticsLoggerGateway = MessengerGroupsDi.instance.get<WorkerApi>())
        }
        13 -> {
            val scope = MessengerGroupsDi.instance
            CheckoutUseCase(
                networkGateway = scope.get<ChatRepository>(),
                databaseGateway = scope.get<DataSourceImpl>(),
                analyticsLoggerGateway = scope.get<WorkerApi>(),
                delegate = scope.get<MessengerGroupsSource>(),
                entranceGateway = scope.get<AuthEntrance>()
            )
        }
        14 -> {
            // WalletSource is the alias for app.network.api.ApiClient, a different class from the
            // app.presenter.ApiClient built in kind 4. Here it receives the object bound as
            // MessengerGroupsSource.
            WalletSource(httpClient = MessengerGroupsDi.instance.get<MessengerGroupsSource>())
        }
        15 -> {
            DataSourceImpl(datasource = MessengerGroupsDi.instance.get<GroupRepository>())
        }
        16 -> {
            val scope = MessengerGroupsDi.instance
            // This is the app.datasource ChatRepository. It takes WalletSource, the type kind 14
            // builds, so kinds 5, 13, 18, 19 and 20, which all request this type, depend on the
            // same pair of types.
            ChatRepository(
                datasource = scope.get<WalletSource>(),
                config = scope.get<PermissionBannerConfig>()
            )
        }
        17 -> {
            val scope = MessengerGroupsDi.instance
            // The parameter names do not describe the types passed: clientId gets DataSourceImpl,
            // repository gets AuthEntrance and httpClient gets MessengerGroupsSource. Because the
            // arguments are named, their order is free, but each type must match its constructor
            // parameter.
            GroupsLocalSource(
                clientId = scope.get<DataSourceImpl>(),
                repository = scope.get<AuthEntrance>(),
                httpClient = scope.get<MessengerGroupsSource>()
            )
        }
        18 -> {
            val scope = MessengerGroupsDi.instance
            // The same naming gap applies here: api receives DataSourceImpl, local the
            // app.datasource ChatRepository, and groupRepository receives PermissionChecker.
            ChatsSyncRepository(
                api = scope.get<DataSourceImpl>(),
                local = scope.get<ChatRepository>(),
                repository = scope.get<MessengerGroupsStore>(),
                eventBus = scope.get<MessengerGroupsSource>(),
                groupRepository = scope.get<PermissionChecker>()
            )
        }
        19 -> {
            val scope = MessengerGroupsDi.instance
            ChatSyncer(
                databaseGateway = scope.get<DataSourceImpl>(),
                networkGateway = scope.get<ChatRepository>(),
                analyticsGateway = scope.get<WorkerApi>(),
                entranceGateway = scope.get<AuthEntrance>(),
                delegate = scope.get<MessengerGroupsSource>()
            )
        }
        20 -> {
            val scope = MessengerGroupsDi.instance
            ChatMuteUseCase(
                databaseGateway = scope.get<DataSourceImpl>(),
                networkGateway = scope.get<ChatRepository>(),
                analyticsGateway = scope.get<WorkerApi>(),
                delegate = scope.get<MessengerGroupsSource>()
            )
        }
        // GroupActionsUseCase is built without any container lookup.
        21 -> GroupActionsUseCase()
        22 -> {
            val scope = MessengerGroupsDi.instance
            GroupOpenUseCase(
                databaseGateway = scope.get<DataSourceImpl>(),
                navigationHelper = scope.get<AppDialogs>(),
                entranceGateway = scope.get<AuthEntrance>(),
                delegate = scope.get<MessengerGroupsSource>()
            )
        }
        23 -> {
            val scope = MessengerGroupsDi.instance
            AuthErrorResolver(
                navigationGateway = scope.get<AppDialogs>(),
                entranceGateway = scope.get<AuthEntrance>()
            )
        }
        24 -> {
            val json = value as JSObject
            // status and hash are read but not kept
            json.getStringOpt("status")
            json.getStringOpt("hash")
            // Each element of the optional replies array is converted by ReplyKeys.replyParser. Of
            // the three fields read, only this result reaches ItemList.
            ItemList(
                json.getObjectArrayOpt("replies", ReplyKeys.replyParser)
            )
        }
        25 -> {
            val json = value as JSObject
            // The title is read with getString and the style with getStringOpt, so style is the
            // only field read through the optional accessor.
            Badge(
                title = json.getString("title"),
                style = json.getStringOpt("style")
            )
        }
        26 -> {
            val json = value as JSObject
            // Inside the let, value is the "type" string, not the invoke argument. It is compared
            // with each BarcodeType's scanValue in declaration order, and the first equal constant
            // wins. If no constant matches, the elvis throws JSException about key 'type', so
            // parsing fails rather than building BarcodeData with a null type.
            BarcodeData(
                matrixType = json.getString("type").let { value -> BarcodeType.values().firstOrNull { it.scanValue == value } }
                    ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType"),
                barcodeUrl = json.getString("barcodeUrl")
            )
        }
        27 -> {
            val json = value as JSObject
            // The named argument value is the JSON "value" field. Both fields go through
            // getString, the same accessor used for other fields this file treats as required.
            BillPaymentParameter(
                name = json.getString("name"),
                value = json.getString("value")
            )
        }
        28 -> {
            val json = value as JSObject
            // The "launchUrl" string is parsed with Uri.parse and wrapped in DeepLink2. When
            // getBooleanOpt yields null for "isEnabled", the elvis sets enabled to false, so the
            // flag is off unless the JSON says otherwise.
            ParcelableUriFlag(
                uri = DeepLink2(Uri.parse(json.getString("launchUrl"))),
                enabled = json.getBooleanOpt("isEnabled") ?: false
            )
        }
        else -> ChargingNearby.read(value as JSObject)
    }
}

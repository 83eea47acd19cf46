/*
 * Builds one object per call, choosing the branch by the integer kind fixed at construction. As a
 * Function1, each instance maps an optional argument to a result. Kinds 0, 1, 2 and 11 read that
 * argument. Kinds 3, 4 and 24 need nothing, and the other branches pull their collaborators from
 * KoinScope.scope. In each scope-backed branch the first collaborator comes from resolveInstance
 * and the rest from getOrCreate, all keyed by class hashCode and passed on in constructor
 * parameter order. Kinds 0 to 28 are listed; every other value falls to the last branch.
 */
package app.dispatch5

import app.actions2.ActionHandler
import app.actions2.LocationLogger
import app.actions2.VoicePlaybackHandler
import app.analytics16.WorkerApi
import app.chat.data.AttachmentManager
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.websocket.ChatWebsocketDataSource
import app.factories.KoinScope
import app.fragment3.ExecuteScope
import app.items3.ItemBundle
import app.json.JSObject
import app.navigation3.AppDialogs
import app.navigation3.PromoBannerFeature
import app.player.AudioPlayer
import app.player.ClipboardGateway
import player.MediaSession
import app.player.PreferencesGateway
import app.share.data.ClipboardCopyTask
import app.share.data.ConversationState
import app.share.data.DeleteItemTask
import app.share.data.SenderResolver
import app.share.data.ShareSyncTask
import app.share.data.ShareTextExtractor
import app.sync2.ChatSyncer
import app.sync2.DeleteMessageUseCase
import app.sync2.InternationalTransfersSyncUseCase
import app.sync2.MarkDownloadUseCase
import app.sync2.MessageDownloader
import app.sync2.MessageFeedbackSender
import app.sync2.MessageListLoader
import app.sync2.PageSyncer
import app.sync2.PinnedMessagesLoader
import app.sync2.SyncWorker
import chat.delivery.DeliveryReporter
import chat.delivery.DeliveryRetrier
import chat.delivery.ReadStatusSync
import kotlinx.coroutines.CoroutineScope as x
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import transfer.receipt.SubscriptionItem
import app.analytics9.PreferencesHolder
import app.callbacks2.PreferencesSource
import chat5.ChatConfig
import chat5.ChatServices

// One factory per definition; kind selects which dependency is built.
class DependencyFactory(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The result is typed Any?, so callers must cast it to the class their kind produces. Branches
     * that call a constructor make a new object on every call; only the collaborators come from
     * the scope.
     */
    override fun invoke(arg: Any?): Any? {
        // The kind is read on each call, so one instance always takes the same branch. For
        // example, kind 29, -1 or 500 all reach the else branch and build a DeliveryRetrier rather
        // than failing.
        return when (kind) {
            // Kinds 0 and 1 require arg to be an ExecuteScope. Any other value, null included,
            // makes the cast throw instead of returning a result.
            0 -> PhotoDocumentFlow.useCameraAction(arg as ExecuteScope)
            1 -> PhotoDocumentFlow.onBackPressedAction(arg as ExecuteScope)
            2 -> {
                // Kind 2 expects a JSObject. Its "items" entry is decoded with
                // SubscriptionItem.FACTORY and wrapped in an ItemBundle.
                val jsObject = arg as JSObject
                val items = jsObject.getSafeObjectArrayOpt<SubscriptionItem>("items", SubscriptionItem.FACTORY)
                ItemBundle(items)
            }
            // Kinds 3 and 4 take nothing from arg or the scope.
            3 -> MediaSession()
            4 -> AudioPlayer()
            5 -> {
                val handler = ActionHandler.Companion.messengerPattern

                // The key is the KClass hash, so every WorkerApi lookup in this method, whether
                // through resolveInstance or getOrCreate, uses the same number.
                val key1 = WorkerApi::class.hashCode()
                // The cast throws if the scope hands back an object of another class for this key.
                val api = KoinScope.scope.resolveInstance(key1) as WorkerApi

                // Each getOrCreate call passes the same true flag and a fresh defaultParameters()
                // value. Together with the class key, these are the only inputs to the lookup.
                val dialogs = KoinScope.scope.getOrCreate<AppDialogs>(
                    AppDialogs::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val remoteRepo = KoinScope.scope.getOrCreate<ChatRemoteRepository>(
                    ChatRemoteRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val messageRepo = KoinScope.scope.getOrCreate<ChatMessageRepository>(
                    ChatMessageRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val attachmentMgr = KoinScope.scope.getOrCreate<AttachmentManager>(
                    AttachmentManager::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                // The arguments follow ActionHandler's parameter order: the API first, then
                // dialogs, both repositories and the attachment manager.
                ActionHandler(api, dialogs, remoteRepo, messageRepo, attachmentMgr)
            }
            6 -> {
                // Kind 6 resolves AudioPlayer directly, the same class that kind 4 constructs.
                val key1 = AudioPlayer::class.hashCode()
                val audioPlayer = KoinScope.scope.resolveInstance(key1) as AudioPlayer

                val attachmentMgr = KoinScope.scope.getOrCreate<AttachmentManager>(
                    AttachmentManager::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val api = KoinScope.scope.getOrCreate<WorkerApi>(
                    WorkerApi::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val dialogs = KoinScope.scope.getOrCreate<AppDialogs>(
                    AppDialogs::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                // ChatConfig is fetched last because it is the final VoicePlaybackHandler
                // parameter.
                val config = KoinScope.scope.getOrCreate<ChatConfig>(
                    ChatConfig::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                VoicePlaybackHandler(audioPlayer, attachmentMgr, api, dialogs, config)
            }
            7 -> {
                // Kind 7 resolves the remote repository first, then fetches the API through
                // getOrCreate.
                val key1 = ChatRemoteRepository::class.hashCode()
                val remoteRepo = KoinScope.scope.resolveInstance(key1) as ChatRemoteRepository

                val api = KoinScope.scope.getOrCreate<WorkerApi>(
                    WorkerApi::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                MessageFeedbackSender(remoteRepo, api)
            }
            8 -> {
                // Kind 8 has a single collaborator and so uses resolveInstance only.
                val key1 = WorkerApi::class.hashCode()
                val api = KoinScope.scope.resolveInstance(key1) as WorkerApi

                LocationLogger(api)
            }
            9 -> {
                // Kind 9 resolves the message repository first; its later collaborators come
                // through getOrCreate.
                val key1 = ChatMessageRepository::class.hashCode()
                val messageRepo = KoinScope.scope.resolveInstance(key1) as ChatMessageRepository

                val remoteRepo = KoinScope.scope.getOrCreate<ChatRemoteRepository>(
                    ChatRemoteRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val attachmentMgr = KoinScope.scope.getOrCreate<AttachmentManager>(
                    AttachmentManager::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                // MediaSession is the class that kind 3 constructs; here it is taken from the
                // scope under its class key.
                val player = KoinScope.scope.getOrCreate<MediaSession>(
                    MediaSession::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                MessageDownloader(messageRepo, remoteRepo, attachmentMgr, player)
            }
            10 -> {
                val key1 = ChatMessageRepository::class.hashCode()
                // Kind 10 needs only the message repository.
                val messageRepo = KoinScope.scope.resolveInstance(key1) as ChatMessageRepository

                MarkDownloadUseCase(messageRepo)
            }
            11 -> {
                // Kind 11 requires the caller to pass a CoroutineScope, imported here as x. That
                // scope goes straight into ChatWebsocketDataSource and is not looked up in the
                // container. A missing or wrong argument makes this cast throw.
                val externalScope = arg as x
                val key1 = ChatServices::class.hashCode()
                val chatServices = KoinScope.scope.resolveInstance(key1) as ChatServices

                val promoFeature = KoinScope.scope.getOrCreate<PromoBannerFeature>(
                    PromoBannerFeature::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                ChatWebsocketDataSource(externalScope, chatServices, promoFeature)
            }
            12 -> {
                val key1 = ChatConfig::class.hashCode()
                // Kinds 12, 13 and 14 all resolve ChatConfig first and then fetch the message
                // repository; they differ only in the extra collaborators they add.
                val config = KoinScope.scope.resolveInstance(key1) as ChatConfig

                val messageRepo = KoinScope.scope.getOrCreate<ChatMessageRepository>(
                    ChatMessageRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val draftStore = KoinScope.scope.getOrCreate<ChatDraftStore>(
                    ChatDraftStore::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                SyncWorker(config, messageRepo, draftStore)
            }
            13 -> {
                val key1 = ChatConfig::class.hashCode()
                val config = KoinScope.scope.resolveInstance(key1) as ChatConfig

                val messageRepo = KoinScope.scope.getOrCreate<ChatMessageRepository>(
                    ChatMessageRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                // PageSyncer takes just the config and the message repository, a subset of what
                // kind 12 and kind 14 pass.
                PageSyncer(config, messageRepo)
            }
            14 -> {
                val key1 = ChatConfig::class.hashCode()
                val config = KoinScope.scope.resolveInstance(key1) as ChatConfig

                val messageRepo = KoinScope.scope.getOrCreate<ChatMessageRepository>(
                    ChatMessageRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val remoteRepo = KoinScope.scope.getOrCreate<ChatRemoteRepository>(
                    ChatRemoteRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val draftStore = KoinScope.scope.getOrCreate<ChatDraftStore>(
                    ChatDraftStore::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                // Compared with kind 13, the remote repository and draft store are added, in that
                // order, after the shared pair.
                InternationalTransfersSyncUseCase(config, messageRepo, remoteRepo, draftStore)
            }
            15 -> {
                val key1 = ChatRemoteRepository::class.hashCode()
                val remoteRepo = KoinScope.scope.resolveInstance(key1) as ChatRemoteRepository

                // Kinds 15 and 17 each wrap the resolved remote repository and nothing else.
                ChatSyncer(remoteRepo)
            }
            16 -> {
                val key1 = ChatMessageRepository::class.hashCode()
                val messageRepo = KoinScope.scope.resolveInstance(key1) as ChatMessageRepository

                // Kind 16 builds its use case from the message repository alone.
                DeleteMessageUseCase(messageRepo)
            }
            17 -> {
                val key1 = ChatRemoteRepository::class.hashCode()
                val remoteRepo = KoinScope.scope.resolveInstance(key1) as ChatRemoteRepository

                MessageListLoader(remoteRepo)
            }
            18 -> {
                val key1 = PreferencesGateway::class.hashCode()
                val prefsGateway = KoinScope.scope.resolveInstance(key1) as PreferencesGateway

                // Kind 18 wraps the resolved PreferencesGateway in a new PreferencesHolder.
                PreferencesHolder(prefsGateway)
            }
            19 -> {
                val key1 = PreferencesGateway::class.hashCode()
                val prefsGateway = KoinScope.scope.resolveInstance(key1) as PreferencesGateway

                // Kind 19 builds its own PreferencesHolder instead of asking the scope for one.
                // The holder inside this PreferencesSource is therefore a different object from
                // any returned by kind 18.
                PreferencesSource(PreferencesHolder(prefsGateway))
            }
            20 -> {
                val key1 = ChatRemoteRepository::class.hashCode()
                val remoteRepo = KoinScope.scope.resolveInstance(key1) as ChatRemoteRepository

                // Unlike MessageListLoader in kind 17, PinnedMessagesLoader also receives the
                // PreferencesGateway, fetched second through getOrCreate.
                val prefsGateway = KoinScope.scope.getOrCreate<PreferencesGateway>(
                    PreferencesGateway::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                PinnedMessagesLoader(remoteRepo, prefsGateway)
            }
            21 -> {
                val key1 = ClipboardGateway::class.hashCode()
                // Kind 21 resolves the ClipboardGateway first and adds the API second.
                val clipboard = KoinScope.scope.resolveInstance(key1) as ClipboardGateway

                val api = KoinScope.scope.getOrCreate<WorkerApi>(
                    WorkerApi::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                ClipboardCopyTask(clipboard, api)
            }
            22 -> {
                val key1 = WorkerApi::class.hashCode()
                val api = KoinScope.scope.resolveInstance(key1) as WorkerApi

                // Kind 22 pairs the resolved API with PromoBannerFeature, the same feature that
                // kind 11 passes to the websocket source.
                val promoFeature = KoinScope.scope.getOrCreate<PromoBannerFeature>(
                    PromoBannerFeature::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                SenderResolver(api, promoFeature)
            }
            23 -> {
                val key1 = AttachmentManager::class.hashCode()
                // Kind 23 resolves the attachment manager first and fetches the API afterwards.
                val attachmentMgr = KoinScope.scope.resolveInstance(key1) as AttachmentManager

                val api = KoinScope.scope.getOrCreate<WorkerApi>(
                    WorkerApi::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                ShareTextExtractor(attachmentMgr, api)
            }
            // Kind 24 ignores arg and the scope entirely.
            24 -> ConversationState()
            25 -> {
                val key1 = ChatMessageRepository::class.hashCode()
                // Kind 25 has the longest chain: one resolved repository plus four getOrCreate
                // lookups, fetched in ShareSyncTask's parameter order.
                val messageRepo = KoinScope.scope.resolveInstance(key1) as ChatMessageRepository

                val draftStore = KoinScope.scope.getOrCreate<ChatDraftStore>(
                    ChatDraftStore::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val remoteRepo = KoinScope.scope.getOrCreate<ChatRemoteRepository>(
                    ChatRemoteRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val api = KoinScope.scope.getOrCreate<WorkerApi>(
                    WorkerApi::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                val attachmentMgr = KoinScope.scope.getOrCreate<AttachmentManager>(
                    AttachmentManager::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                ShareSyncTask(messageRepo, draftStore, remoteRepo, api, attachmentMgr)
            }
            26 -> {
                val key1 = WorkerApi::class.hashCode()
                // Kind 26 needs only the API.
                val api = KoinScope.scope.resolveInstance(key1) as WorkerApi

                DeleteItemTask(api)
            }
            27 -> {
                val key1 = ChatMessageRepository::class.hashCode()
                // Kind 27 needs only the message repository.
                val messageRepo = KoinScope.scope.resolveInstance(key1) as ChatMessageRepository

                ReadStatusSync(messageRepo)
            }
            28 -> {
                val key1 = ChatMessageRepository::class.hashCode()
                // Kind 28 resolves the message repository and adds the API fetched through
                // getOrCreate.
                val messageRepo = KoinScope.scope.resolveInstance(key1) as ChatMessageRepository

                val api = KoinScope.scope.getOrCreate<WorkerApi>(
                    WorkerApi::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                DeliveryReporter(messageRepo, api)
            }
            else -> {
                // This branch serves every kind outside 0 to 28. It resolves the message
                // repository and adds the remote repository.
                val key1 = ChatMessageRepository::class.hashCode()
                val messageRepo = KoinScope.scope.resolveInstance(key1) as ChatMessageRepository

                val remoteRepo = KoinScope.scope.getOrCreate<ChatRemoteRepository>(
                    ChatRemoteRepository::class.hashCode(), true, KoinScope.scope.defaultParameters(),
                )
                DeliveryRetrier(messageRepo, remoteRepo)
            }
        }
    }
}

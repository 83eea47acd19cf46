/*
 * Builds one component per call, chosen by an integer kind, and pulls each constructor argument
 * from the shared ArrestedListener.stateHolder, keyed by the hashCode of the argument's KClass.
 * Kotlin evaluates arguments left to right, so lookups happen in parameter order unless a value is
 * first hoisted into a local. In each branch with dependencies, the first lookup goes through
 * resolveInstance and every later one through getOrCreate with true and a fresh createScope().
 * Several branches build types that other branches take as arguments, such as MessengerApi,
 * MessageRepository, FileWriter, MessengerCacheWriter, ApiClient and MessengerHistoryStore.
 */
package app.factory

import app.analytics16.WorkerApi
import app.gateway3.FileWriter
import app.gateway3.MessageRepository
import app.gateway3.MessengerApi
import app.gateway3.MessengerCacheWriter
import app.gateway3.MessengerHistoryStore
import app.messenger.files.MessengerFileStorage
import app.navigation3.AppDialogs
import app.navigation3.PdfDownloadFeature
import app.network.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import app.startup4.AppStartupHook
import app.sync6.AnalyticsOnlyAction
import app.sync6.ClipboardAction
import app.sync6.ContactsLoader
import app.sync6.ContextMenuHandler
import app.sync6.DeepLinkRouter
import app.sync6.DownloadTaskRunner
import app.sync6.EmptyStep
import app.sync6.EmptyStepAlt
import app.sync6.MessageSyncJob
import app.sync6.MessengerSendAction
import app.sync6.NetworkFetchTask
import app.sync6.PendingTransferProcessor
import app.sync6.ReactionAction
import app.sync6.ReportAction
import app.sync6.RequestAndNavigateAction
import app.sync6.SendMessageAction
import app.sync6.SyncManager
import app.sync6.TrackAndNavigateAction
import app.sync6.TransferActionHandler
import app.sync6.TransferReplySyncUseCase
import app.sync6.TransferRequestHandler
import app.sync6.TransferSubmitHandler
import app.sync6.TransferUpdateHandler
import app.sync6.UserProfileLoader
import tornerix.GuideVideoDataSource
import messenger3.MessengerStorage

/**
 * Creates the component selected by [kind], resolving its dependencies from
 * [ArrestedListener.stateHolder].
 */
class ComponentFactory(private val kind: Int) : (CoroutineScope) -> Any? {
    /**
     * Kinds 0 through 28 map to fixed constructors; any other value, for example 29 or -1, falls
     * through to MessengerHistoryStore. The returned object is always newly constructed here,
     * whatever the holder shares.
     */
    override fun invoke(scope: CoroutineScope): Any? = when (this.kind) {
        // Each cast targets a non-null type, so a null or wrongly typed value from the holder
        // throws here instead of reaching the constructor.
        0 -> NetworkFetchTask(ArrestedListener.stateHolder.resolveInstance(MessengerApi::class.hashCode()) as MessengerApi)
        // createScope() is called once per getOrCreate argument, so SyncManager's three later
        // dependencies each get their own scope rather than sharing one.
        1 -> SyncManager(
                ArrestedListener.stateHolder.resolveInstance(MessageRepository::class.hashCode()) as MessageRepository,
                ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope())
                      as MessengerApi,
                ArrestedListener.stateHolder.getOrCreate(MessengerCacheWriter::class.hashCode(), true, ArrestedListener.stateHolder.createScope())
                      as MessengerCacheWriter,
                ArrestedListener.stateHolder.getOrCreate(PdfDownloadFeature::class.hashCode(), true, ArrestedListener.stateHolder.createScope())
                      as PdfDownloadFeature,
        )
        // Kinds 2 and 9 take no arguments and make no holder calls at all.
        2 -> EmptyStep()
        3 -> AnalyticsOnlyAction(ArrestedListener.stateHolder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi)
        // AppStartupHook is looked up first, so it uses resolveInstance, while WorkerApi, needed
        // second, uses getOrCreate.
        4 -> ClipboardAction(ArrestedListener.stateHolder.resolveInstance(AppStartupHook::class.hashCode()) as AppStartupHook,
                ArrestedListener.stateHolder.getOrCreate(WorkerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as WorkerApi)
        // Kinds 5, 15 and 22 share this shape: MessengerApi via resolveInstance, then WorkerApi
        // via getOrCreate.
        5 -> ReactionAction(ArrestedListener.stateHolder.resolveInstance(MessengerApi::class.hashCode()) as MessengerApi,
                ArrestedListener.stateHolder.getOrCreate(WorkerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as WorkerApi)
        // Because of the hoisted local, WorkerApi takes the resolveInstance path and MessengerApi
        // the getOrCreate path, the reverse of kind 5; kinds 17 and 19 repeat this.
        6 -> {
            // WorkerApi is resolved before MessengerApi, but passed second
            val workerApi = ArrestedListener.stateHolder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi
            SendMessageAction(ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi,
                    workerApi)
        }
        // Here WorkerApi is both looked up and passed first, so no local is needed to keep it on
        // the resolveInstance path.
        7 -> TransferUpdateHandler(ArrestedListener.stateHolder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi,
                ArrestedListener.stateHolder.getOrCreate(MessageRepository::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessageRepository)
        8 -> {
            // This bare read of DeepLinkRouter.messengerActionPattern runs before any holder
            // lookup, so any initialization that access triggers happens first.
            DeepLinkRouter.messengerActionPattern
            // Four lookups, one resolveInstance and three getOrCreate calls, each with its own
            // createScope(); the FileWriter it takes is the type kind 23 builds.
            DeepLinkRouter(ArrestedListener.stateHolder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi,
                    ArrestedListener.stateHolder.getOrCreate(AppDialogs::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as AppDialogs,
                    ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi,
                    ArrestedListener.stateHolder.getOrCreate(FileWriter::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as FileWriter)
        }
        9 -> EmptyStepAlt()
        // The MessageRepository built here from MessengerStorage is the type consumed by kinds 1,
        // 7, 13, 14, 21 and 24.
        10 -> MessageRepository(ArrestedListener.stateHolder.resolveInstance(MessengerStorage::class.hashCode()) as MessengerStorage)
        11 -> TransferReplySyncUseCase(ArrestedListener.stateHolder.resolveInstance(MessengerHistoryStore::class.hashCode()) as MessengerHistoryStore,
                ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi)
        // PdfDownloadFeature is the only argument, so it goes through resolveInstance, unlike
        // kinds 1, 13, 21 and 24, where it comes last via getOrCreate.
        12 -> TransferSubmitHandler(ArrestedListener.stateHolder.resolveInstance(PdfDownloadFeature::class.hashCode()) as PdfDownloadFeature)
        // Five dependencies mean one resolveInstance call, four getOrCreate calls and four
        // separate createScope() calls, all made before the constructor runs.
        13 -> TransferRequestHandler(ArrestedListener.stateHolder.resolveInstance(MessageRepository::class.hashCode()) as MessageRepository,
                ArrestedListener.stateHolder.getOrCreate(MessengerHistoryStore::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerHistoryStore,
                ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi,
                ArrestedListener.stateHolder.getOrCreate(WorkerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as WorkerApi,
                ArrestedListener.stateHolder.getOrCreate(PdfDownloadFeature::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as PdfDownloadFeature)
        14 -> PendingTransferProcessor(ArrestedListener.stateHolder.resolveInstance(MessageRepository::class.hashCode()) as MessageRepository)
        15 -> MessengerSendAction(ArrestedListener.stateHolder.resolveInstance(MessengerApi::class.hashCode()) as MessengerApi,
                ArrestedListener.stateHolder.getOrCreate(WorkerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as WorkerApi)
        // Kinds 0, 16 and 25 each read MessengerApi alone through resolveInstance.
        16 -> ContactsLoader(ArrestedListener.stateHolder.resolveInstance(MessengerApi::class.hashCode()) as MessengerApi)
        17 -> {
            // As with kind 8, the bare read of COMMENTS_URL_PATTERN precedes every holder call in
            // this branch.
            TransferActionHandler.COMMENTS_URL_PATTERN
            // WorkerApi is resolved before MessengerApi, but passed second
            val workerApi = ArrestedListener.stateHolder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi
            TransferActionHandler(ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi,
                    workerApi)
        }
        // AppDialogs comes second and so uses getOrCreate, as it does in kinds 8 and 26.
        18 -> RequestAndNavigateAction(ArrestedListener.stateHolder.resolveInstance(MessengerApi::class.hashCode()) as MessengerApi,
                ArrestedListener.stateHolder.getOrCreate(AppDialogs::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as AppDialogs)
        19 -> {
            // WorkerApi is resolved before MessengerApi, but passed second
            val workerApi = ArrestedListener.stateHolder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi
            ContextMenuHandler(ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi,
                    workerApi)
        }
        // MessengerApi depends on ApiClient, which kind 28 builds from PdfDownloadFeature, and on
        // GuideVideoDataSource, which no branch here builds.
        20 -> MessengerApi(ArrestedListener.stateHolder.resolveInstance(ApiClient::class.hashCode()) as ApiClient,
                ArrestedListener.stateHolder.getOrCreate(GuideVideoDataSource::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as GuideVideoDataSource)
        // GuideVideoDataSource is the sole resolveInstance lookup; the other four go through
        // getOrCreate in the order MessengerApi, MessageRepository, MessengerCacheWriter,
        // PdfDownloadFeature.
        21 -> {
            // MessengerApi is resolved before MessageRepository, but passed after it
            val guideVideoDataSource = ArrestedListener.stateHolder.resolveInstance(GuideVideoDataSource::class.hashCode()) as GuideVideoDataSource
            val messengerApi = ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi
            MessageSyncJob(guideVideoDataSource,
                    ArrestedListener.stateHolder.getOrCreate(MessageRepository::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessageRepository,
                    messengerApi,
                    ArrestedListener.stateHolder.getOrCreate(MessengerCacheWriter::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerCacheWriter,
                    ArrestedListener.stateHolder.getOrCreate(PdfDownloadFeature::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as PdfDownloadFeature)
        }
        22 -> ReportAction(ArrestedListener.stateHolder.resolveInstance(MessengerApi::class.hashCode()) as MessengerApi,
                ArrestedListener.stateHolder.getOrCreate(WorkerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as WorkerApi)
        // FileWriter is built from MessengerFileStorage and is what kind 8 receives as its last
        // dependency.
        23 -> FileWriter(ArrestedListener.stateHolder.resolveInstance(MessengerFileStorage::class.hashCode()) as MessengerFileStorage)
        // Its arguments are kind 1's list without MessengerCacheWriter, looked up in the same
        // order.
        24 -> DownloadTaskRunner(ArrestedListener.stateHolder.resolveInstance(MessageRepository::class.hashCode()) as MessageRepository,
                ArrestedListener.stateHolder.getOrCreate(MessengerApi::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as MessengerApi,
                ArrestedListener.stateHolder.getOrCreate(PdfDownloadFeature::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as PdfDownloadFeature)
        25 -> UserProfileLoader(ArrestedListener.stateHolder.resolveInstance(MessengerApi::class.hashCode()) as MessengerApi)
        26 -> TrackAndNavigateAction(ArrestedListener.stateHolder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi,
                ArrestedListener.stateHolder.getOrCreate(AppDialogs::class.hashCode(), true, ArrestedListener.stateHolder.createScope()) as AppDialogs)
        // MessengerCacheWriter, MessageRepository and the fallback MessengerHistoryStore all take
        // MessengerStorage; this writer feeds kinds 1 and 21.
        27 -> MessengerCacheWriter(ArrestedListener.stateHolder.resolveInstance(MessengerStorage::class.hashCode()) as MessengerStorage)
        // ApiClient is built from PdfDownloadFeature alone; ComponentAccessor reads its other parts
        // (kind 1 the entrance gateway) from that same feature.
        28 -> ApiClient(ArrestedListener.stateHolder.resolveInstance(PdfDownloadFeature::class.hashCode()) as PdfDownloadFeature)
        else -> MessengerHistoryStore(ArrestedListener.stateHolder.resolveInstance(MessengerStorage::class.hashCode()) as MessengerStorage)
    }
}

/*
 * Constructs one chat, attachment, sync, session or analytics service per call, its kind fixed by
 * the index given at construction. Each branch reads its collaborators from KoinScope.scope, keyed
 * by the hash code of each collaborator's Kotlin class, casts them to the expected type and hands
 * them straight to the service's constructor. In every branch that takes arguments, the first
 * collaborator comes from resolveInstance and any later ones from getOrCreate with true and a
 * createScope() result. Many services take the ChatMessageRepository or ChatRemoteRepository that
 * indices 0 and 20 build, so those types must be obtainable from the holder before dependent
 * indices are invoked.
 */
package app.factories

import app.database.DatabaseManager
import app.actions2.AnalyticsReportTask
import app.actions2.ScrollerRequestHandler
import app.attachments.AttachmentPreviewHandler
import app.attachments.AudioDurationUpdater
import app.attachments.AudioRecordingHandler
import app.attachments.FetchItemUseCase
import app.attachments.MediaAttachmentHandler
import app.attachments.MessageSender
import app.attachments.SettingsEffectHandler
import app.analytics16.WorkerApi
import app.chat.data.AttachmentManager
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.websocket.ChatWebsocketDataSource
import app.coroutines5.DownloadRepository
import app.navigation3.AppDialogs
import app.navigation3.AppNameAlertDialog
import app.navigation3.AuthEntrance
import app.navigation3.PromoBannerFeature
import app.player.AudioFileGateway
import app.player.AudioRecordGateway as AudioRecorder
import app.player.ItemSource
import app.presenter.ApiClient
import app.session3.DatabaseRecordUpdater
import app.session3.RequestSender
import app.session3.SessionErrorHandler
import app.session3.StatementAnalyticsSender
import app.state5.Connector
import app.sync2.DownloadFileUseCase
import app.sync2.FetchMessageUseCase
import app.sync2.SyncPageRepository
import app.sync4.OutboxSyncer
import app.sync4.PendingFlusher
import app.sync4.PendingUploadRepository
import app.sync4.SyncRepository
import chat.sending.MessageSender as ChatMessageSender
import chat.sending.FileMessageUploader
import chat.sending.MessageEventLogger
import chat.sending.TypingIndicatorSender
import chat.sending.UploadStatusUpdater
import chat5.ChatConfig
import chat5.ChatServices
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the service selected by [index], taking its constructor arguments
 * from the shared dependency holder.
 */
class ServiceFactory(private val index: Int) : (CoroutineScope) -> Any? {
    /**
     * The CoroutineScope argument is not read; every call runs a constructor, so two calls with
     * the same index return two distinct service objects.
     */
    override fun invoke(it: CoroutineScope): Any? {
        // The holder is read again on each invoke rather than captured at construction, so the
        // factory uses whatever KoinScope.scope holds at call time.
        val holder = KoinScope.scope
        // Indices 0 to 28 each select one service; any other value, negatives included, builds
        // FetchMessageUseCase in the else branch.
        return when(index) {
            0 -> {
                // Each cast throws if the holder returns null or an object of another type, so a
                // missing registration fails here, before the service is constructed.
                val dep = holder.resolveInstance(DatabaseManager::class.hashCode()) as DatabaseManager
                // This is the ChatMessageRepository that many later branches fetch from the holder
                // as their first or second argument.
                ChatMessageRepository(dep)
            }
            1 -> {
                val attachmentManager = holder.resolveInstance(AttachmentManager::class.hashCode() ) as AttachmentManager
                // Every getOrCreate call passes the flag true and the result of its own
                // createScope() call on the holder.
                val wApi = holder.getOrCreate(WorkerApi::class.hashCode(), true, holder.createScope()) as WorkerApi
                val dialogs = holder.getOrCreate(AppDialogs::class.hashCode(), true, holder.createScope()) as AppDialogs
                val alertDialog = holder.getOrCreate(AppNameAlertDialog::class.hashCode(), true, holder.createScope()) as AppNameAlertDialog
                MediaAttachmentHandler(attachmentManager, wApi, dialogs, alertDialog)
            }
            // The only branch that queries the holder for nothing; the preview handler is built
            // with no arguments.
            2 -> AttachmentPreviewHandler()
            3 -> {
                // ChatConfig is the sole collaborator here; branches 7, 23 and 25 also receive it.
                val config = holder.resolveInstance(ChatConfig::class.hashCode() ) as ChatConfig
                SettingsEffectHandler(config)
            }
            4 -> {
                val dependency = holder.resolveInstance(AttachmentManager::class.hashCode()) as AttachmentManager
                // AudioRecorder is the import alias for app.player.AudioRecordGateway, so the
                // lookup key is that class's hash code.
                val recorder = holder.getOrCreate(AudioRecorder::class.hashCode(), true, holder.createScope()) as AudioRecorder
                val wApi = holder.getOrCreate(WorkerApi::class.hashCode(), true, holder.createScope()) as WorkerApi
                AudioRecordingHandler(dependency, recorder, wApi)
            }
            5 -> {
                // Branches 5 and 6 both start from the message repository and the remote
                // repository and differ only in the third argument: AttachmentManager for the
                // uploader, WorkerApi for the sender.
                val manager = holder.resolveInstance(ChatMessageRepository::class.hashCode() ) as ChatMessageRepository
                val  remote = holder.getOrCreate(ChatRemoteRepository::class.hashCode(), true, holder.createScope()) as ChatRemoteRepository
                val attachmentManager = holder.getOrCreate(AttachmentManager::class.hashCode(), true, holder.createScope() ) as AttachmentManager
                FileMessageUploader(manager, remote, attachmentManager )
            }
            6 -> {
                val manager = holder.resolveInstance(ChatMessageRepository::class.hashCode() ) as ChatMessageRepository
                val  remote = holder.getOrCreate(ChatRemoteRepository::class.hashCode(), true, holder.createScope()) as ChatRemoteRepository
                val  workerApi = holder.getOrCreate(WorkerApi::class.hashCode(), true, holder.createScope()) as WorkerApi
                // ChatMessageSender is the alias for chat.sending.MessageSender, a different class
                // from the app.attachments.MessageSender that index 21 builds.
                ChatMessageSender( manager, remote, workerApi )
            }
            7 -> {
                val remote = holder.resolveInstance(ChatRemoteRepository::class.hashCode()) as ChatRemoteRepository
                // Despite the variable name, the second constructor argument is the ChatConfig
                // instance.
                val analyticsManager = holder.getOrCreate(ChatConfig::class.hashCode(), true, holder.createScope()) as ChatConfig
                TypingIndicatorSender(remote, analyticsManager)
            }
            8 -> {
                val dependency = holder.resolveInstance(ChatMessageRepository::class.hashCode() ) as ChatMessageRepository
                // Branches 8, 9, 13, 19 and 21 share one shape: a single ChatMessageRepository
                // passed to the constructor.
                UploadStatusUpdater(dependency)
            }
            9 -> {
                val dependency = holder.resolveInstance(ChatMessageRepository::class.hashCode()) as ChatMessageRepository
                PendingUploadRepository(dependency)
            }
            10 -> {
                val manager = holder.resolveInstance(
                    DatabaseManager::class.hashCode()
                ) as DatabaseManager
                // ChatDraftStore, like the repository at index 0, takes the DatabaseManager
                // directly; branches 12 and 25 later ask the holder for the draft store.
                ChatDraftStore(manager)
            }
            11 -> {
                val manager = holder.resolveInstance(
                    ChatMessageRepository::class.hashCode()
                ) as ChatMessageRepository
                val remote = holder.getOrCreate(
                    ChatRemoteRepository::class.hashCode(),
                    true, holder.createScope()
                ) as ChatRemoteRepository
                // PendingFlusher, OutboxSyncer at index 24 and DownloadRepository at index 28 are
                // all built from the message repository followed by the remote repository.
                PendingFlusher(manager, remote)
            }
            12 -> {
                val manager = holder.resolveInstance(
                    ChatMessageRepository::class.hashCode()
                ) as ChatMessageRepository
                val remote = holder.getOrCreate(
                    ChatRemoteRepository::class.hashCode(), true, holder.createScope() ) as ChatRemoteRepository
                val drafts = holder.getOrCreate(
                    ChatDraftStore::class.hashCode(),
                    true, holder.createScope() ) as ChatDraftStore
                // The fourth argument is the PromoBannerFeature instance, the same type
                // FieldSelector reads its members from.
                val analytics = holder.getOrCreate(
                    PromoBannerFeature::class.hashCode(),
                    true, holder.createScope() ) as PromoBannerFeature
                SyncRepository( manager, remote, drafts, analytics )
            }
            13 -> {
                val dependency = holder.resolveInstance(ChatMessageRepository::class.hashCode()) as ChatMessageRepository
                Connector(dependency)
            }
            14-> {
                // AuthEntrance is requested by no other branch; it is paired here with the app
                // dialogs.
                val dialogs = holder.resolveInstance(AppDialogs::class.hashCode()) as AppDialogs
                val entrance = holder.getOrCreate(
                    AuthEntrance::class.hashCode(), true,
                    holder.createScope()
                ) as AuthEntrance
                SessionErrorHandler(dialogs, entrance)
            }
            15 -> {
                val remote = holder.resolveInstance(ChatRemoteRepository::class.hashCode()) as ChatRemoteRepository
                ScrollerRequestHandler(remote)
            }
            16 -> {
                // WorkerApi is the first collaborator here, so it comes from resolveInstance,
                // whereas branches 1, 4, 6 and others fetch it with getOrCreate.
                val wApi = holder.resolveInstance(WorkerApi::class.hashCode()) as WorkerApi
                val dialogs = holder.getOrCreate(AppDialogs::class.hashCode(), true, holder.createScope()) as AppDialogs
                AnalyticsReportTask(wApi, dialogs)
            }
            17 -> {
                val analytics = holder.resolveInstance(PromoBannerFeature::class.hashCode()) as PromoBannerFeature
                RequestSender(analytics)
            }
            18 -> {
                val dependency = holder.resolveInstance(ChatMessageRepository::class.hashCode()) as ChatMessageRepository
                val workerApi  = holder.getOrCreate(
                    WorkerApi::class.hashCode(), true,
                    holder.createScope()
                ) as WorkerApi
                val buildInfo = holder.getOrCreate(
                    PromoBannerFeature::class.hashCode(), true,
                    holder.createScope()
                ) as PromoBannerFeature
                StatementAnalyticsSender(dependency, workerApi, buildInfo)
            }
            19 -> {
                val dependency = holder.resolveInstance(ChatMessageRepository::class.hashCode()) as ChatMessageRepository
                DatabaseRecordUpdater(dependency)
            }
            20 -> {
                // ChatRemoteRepository, which branches 5 to 7, 11, 12, 15, 24 to 28 and the else
                // branch look up, is assembled here from the API client, ChatServices, the
                // websocket data source and PromoBannerFeature.
                val client = holder.resolveInstance(ApiClient::class.hashCode()) as ApiClient
                val retro  = holder.getOrCreate(
                    ChatServices::class.hashCode(), true,
                    holder.createScope()
                ) as ChatServices
                val scope_  = holder.getOrCreate(
                    ChatWebsocketDataSource::class.hashCode(), true,
                    holder.createScope()
                ) as ChatWebsocketDataSource
                val analytics = holder.getOrCreate(
                    PromoBannerFeature::class.hashCode(), true, holder.createScope()
                ) as PromoBannerFeature
                // The variables retro and scope_ hold the ChatServices and ChatWebsocketDataSource
                // instances; the argument order follows the constructor.
                ChatRemoteRepository( client, retro, scope_, analytics )
            }
            21 -> {
                val dependency = holder.resolveInstance(ChatMessageRepository::class.hashCode()) as ChatMessageRepository
                MessageSender(dependency)
            }
            22 -> {
                // Unlike branch 4, the audio dependency here is AudioFileGateway rather than the
                // recorder gateway.
                val fileGateway = holder.resolveInstance(AudioFileGateway::class.hashCode()) as AudioFileGateway
                val manager = holder.getOrCreate(ChatMessageRepository::class.hashCode(), true, holder.createScope()) as ChatMessageRepository
                val  workerApi = holder.getOrCreate(WorkerApi::class.hashCode(), true, holder.createScope()) as WorkerApi
                AudioDurationUpdater(fileGateway, manager, workerApi)
            }
            23 -> {
                val dependency = holder.resolveInstance(ItemSource::class.hashCode()) as ItemSource
                val manager = holder.getOrCreate(ChatMessageRepository::class.hashCode(), true, holder.createScope()) as ChatMessageRepository
                val  attachmentManager = holder.getOrCreate(AttachmentManager::class.hashCode(), true, holder.createScope()) as AttachmentManager
                val config = holder.getOrCreate(ChatConfig::class.hashCode(), true, holder.createScope()) as ChatConfig
                // Four collaborators, the largest count in this factory, shared with branches 1,
                // 12, 20 and 25.
                FetchItemUseCase(dependency, manager, attachmentManager, config)
            }
            24 -> {
                val manager = holder.resolveInstance(ChatMessageRepository::class.hashCode() ) as ChatMessageRepository
                val remote = holder.getOrCreate(ChatRemoteRepository::class.hashCode(), true, holder.createScope()) as ChatRemoteRepository
                OutboxSyncer( manager, remote )
            }
            25 -> {
                val dependency = holder.resolveInstance(ChatConfig::class.hashCode()) as ChatConfig
                val manager = holder.getOrCreate(ChatMessageRepository::class.hashCode(), true, holder.createScope()) as ChatMessageRepository
                val remote = holder.getOrCreate(ChatRemoteRepository::class.hashCode(), true, holder.createScope()) as ChatRemoteRepository
                val drafts = holder.getOrCreate(ChatDraftStore::class.hashCode(), true, holder.createScope() ) as ChatDraftStore
                // ChatConfig is the first argument, so it is the one taken from resolveInstance,
                // while both repositories and the draft store come from getOrCreate.
                SyncPageRepository( dependency, manager, remote, drafts )
            }
            26 -> {
                val dependency = holder.resolveInstance( ChatRemoteRepository::class.hashCode() ) as ChatRemoteRepository
                // AttachmentManager is also used by branches 1, 4, 5 and 23.
                val manager = holder.getOrCreate( AttachmentManager::class.hashCode(), true,
                    holder.createScope() ) as AttachmentManager
                DownloadFileUseCase(dependency, manager)
            }
            27 -> {
                val dependency = holder.resolveInstance(ChatRemoteRepository::class.hashCode()) as ChatRemoteRepository
                val workerApi = holder.getOrCreate(WorkerApi::class.hashCode(), true, holder.createScope()) as WorkerApi
                MessageEventLogger(dependency, workerApi)
            }
            28 -> {
                val dependency = holder.resolveInstance(ChatMessageRepository::class.hashCode()) as ChatMessageRepository
                val remote = holder.getOrCreate(ChatRemoteRepository::class.hashCode(), true, holder.createScope()) as ChatRemoteRepository
                DownloadRepository(dependency, remote)
            }
            else -> {
                // Reached for index 29 and above or below 0; for example ServiceFactory(42) and
                // ServiceFactory(-1) both return a FetchMessageUseCase.
                val analytics = holder.resolveInstance( PromoBannerFeature::class.hashCode() ) as PromoBannerFeature
                val remote = holder.getOrCreate(ChatRemoteRepository::class.hashCode(), true, holder.createScope()) as ChatRemoteRepository
                FetchMessageUseCase(analytics, remote)
            }
        }
    }
}

/*
 * Builds the dependency graphs for three feature areas, Messages, Chat and Groups, in that order,
 * from one application dependency object. For each area it starts a background preload and gathers
 * shared services from global providers. It then asks the environment factory for that area's
 * configuration modules, bundles everything into one delegate object and registers singleton
 * factories in the area's registry. After its registrations, each section stores a component built
 * from its delegate in a holder object. The Groups section reads the Messages and Chat holders, so
 * the three sections must run in this order within the one call.
 */
package app.bootstrap3

import analytics.AnalyticsDepsProvider
import app.analytics.AnalyticsWrapper
import app.analytics13.AwsAnalytics
import app.sync.ComponentHolder as BadgesUnitProvider
import chatapi.ChatComponentHolder
import app.attachments.FetchItemUseCase
import app.attachments.MessageSender
import app.attachments.AudioDurationUpdater
import app.attachments.AudioRecordingHandler
import app.attachments.MediaAttachmentHandler
import app.attachments.AttachmentPreviewHandler
import app.attachments.MapState
import app.attachments.SettingsEffectHandler
import chat5.ChatConfig
import chat5.ChatServices
import app.state5.Connector
import app.chat.data.AttachmentManager
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.database.DatabaseManager as ChatDatabaseManager
import chat.delivery.DeliveryReporter
import chat.delivery.DeliveryRetrier
import chat.delivery.ReadStatusSync
import app.coroutines5.DownloadRepository
import chatenvironment.ChatEnvironment
import chatenvironment.ChatGuideServicesEnvironment
import chatenvironment.ChatMediaEnvironment
import app.dispatch5.DependencyFactory as ChatUseCaseFactory
import app.chat.files.ChatFileManager
import app.actions2.ActionHandler
import app.actions2.AnalyticsReportTask
import chathandlers.ChatScreenHandler
import app.actions2.LocationLogger
import app.actions2.ScrollerRequestHandler
import app.actions2.SessionEndTask
import app.player.AudioPlayer
import chatmedia.ChatMediaRepository
import app.player.ClipboardGateway
import app.player.NoOpAudioPlayer
import chatmedia.PlayerCallbacks
import chatmedia.PlayerHolder
import chatmedia.PlayerListener
import app.sync2.AttachmentDownloader
import app.sync2.DeleteMessageUseCase
import app.sync2.DownloadFileUseCase
import app.sync2.FetchMessageUseCase
import app.sync2.InternationalTransfersSyncUseCase
import app.sync2.MarkDownloadUseCase
import app.sync2.MessageDownloader
import app.sync2.MessageFeedbackSender
import chatmessages.MessageHistoryLoader
import app.sync2.MessageListLoader
import app.sync2.PageSyncer
import app.sync2.PinnedMessagesLoader
import app.sync2.SyncPageRepository
import app.sync2.SyncWorker
import app.factories.FieldSelector as ChatDelegateFactory
import app.factories.ServiceFactory2 as ChatHandlerFactory
import app.factories.ServiceFactory as ChatInstanceFactory
import chatmodule.ChatModule
import app.presenter.ApiClient as ChatApiClient
import app.sync4.OutboxSyncer
import app.sync4.PendingFlusher
import app.sync4.PendingUploadRepository
import app.sync4.SyncRepository
import chatpreferences.PreferencesHolder
import app.callbacks2.PreferencesSource as PreferencesState
import chatreports.ChatReportHandler
import app.chat.sending.ChatMessageSender
import chat.sending.FileMessageUploader
import chat.sending.MessageEventLogger
import chat.sending.TypingIndicatorSender
import chat.sending.UploadStatusUpdater
import app.session3.DatabaseRecordUpdater
import app.session3.RequestSender
import app.session3.SessionErrorHandler
import app.session3.StatementAnalyticsSender
import app.share.data.ClipboardCopyTask
import app.share.data.ConversationState
import app.share.data.DeleteItemTask
import app.share.data.SenderResolver
import app.share.data.ShareSyncTask
import app.share.data.ShareTextExtractor
import app.chat.websocket.ChatWebsocketDataSource
import chatcomponent.ChatComponent
import contextfactories.ContextBoundFactory
import documents.DocumentManager
import documents.DocumentsDepsProvider
import app.miniapp.domain.AppDomain
import environment.AppDomainEnvironment
import environments.ChatWebSocketEnvironment
import events.RouteProvider
import groupsapi.GroupsComponentHolder
import app.navigation3.FirebaseMessageFeature as GroupsChatRepository
import groupscomponent.GroupsComponent
import app.auth5.PermissionBannerConfig
import app.groups.GroupRepository
import app.chat.AccountUseCase
import app.chat.AuthErrorResolver
import app.chat.ChatMuteUseCase
import app.chat.ChatSyncer
import app.chat.ChatsSyncRepository
import app.chat.CheckoutUseCase
import app.chat.DeviceUseCase
import app.chat.GroupActionsUseCase
import groupsdomain.GroupArgsProvider
import app.chat.GroupOpenUseCase
import app.chat.GroupsLocalSource as GroupsHistoryRepository
import app.chat.MessageUpdateUseCase
import app.chat.NotificationPermissionUseCase
import app.chat.PermissionBannerRequester
import app.chat.PushPermissionUseCase
import app.chat.RefreshAttachmentUrlUseCase
import groupsenvironment.GroupsChatEnvironment
import groupsenvironment.GroupsMessengerEnvironment
import app.di11.FieldSelector as GroupsDelegateFactory
import app.di11.MessengerGroupsDi
import app.datasource.DataSourceImpl as GroupsDataSource
import app.datasource.ChatRepository as GroupsRemoteSource
import app.chat.GroupsLocalSource
import app.permissions.PermissionChecker
import tornerix.GuideVideoDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.sync6.AnalyticsOnlyAction
import messageactions.CardStepAction
import app.sync6.ClipboardAction
import app.sync6.ContactsLoader
import app.sync6.ContextMenuHandler
import app.sync6.DeepLinkRouter
import messageactions.DeviceConfigAction
import app.sync6.DownloadTaskRunner
import app.sync6.FullSyncTask
import app.sync6.GroupSyncJob
import messageactions.InviteFriendAction
import app.sync6.MessageSyncJob
import app.sync6.MessengerSendAction
import app.sync6.NetworkFetchTask
import app.sync6.PagedFetchTask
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
import messagesapi.MessagesComponentHolder
import messagescomponent.MessagesComponent
import app.factory.ComponentAccessor as MessagesDelegateFactory
import app.factory.PaymentFlowFactory as MessagesHandlerFactory
import app.factory.ComponentFactory as MessagesInstanceFactory
import messagesmodule.MessagesModule
import app.navigation3.AppDialogs
import app.navigation3.AuthEntrance
import app.navigation3.PromoBannerFeature as ChatDelegate
import messenger.ChatMessagingDependency
import app.navigation3.FirebaseMessageFeature as GroupsDelegate
import app.navigation3.PdfDownloadFeature as MessagesDelegate
import app.navigation3.PushGroupSubscriber
import messenger.preloadMessengerDependencies
import app.network.api.ApiClient as MessengerApiClient
import app.gateway3.MessengerCacheWriter
import app.gateway3.MessageRepository as AccountType
import app.gateway3.MessengerApi
import app.gateway3.FileWriter as MessengerFileWriter
import app.gateway3.MessengerHistoryStore
import messengerdata.PaymentType
import messengerenvironment.MessengerEnvironment
import messengerenvironment.TorneRixServicesEnvironment
import messenger3.MessengerStorage
import network.HttpClientProvider
import push.PushServiceProvider
import app.startup4.AppStartupHook
import startup.StartupCallbacks
import app.network.api.ApiClient as WalletSource
import app.analytics16.WorkerApi

/**
 * Holds no state of its own; everything it builds ends up in the three registries and the three
 * component holders it writes to.
 */
object MessagesDepsResolver {

    /**
     * Takes an AppDependencies instance typed as Any? and returns nothing. Nothing records that
     * the method has run, so a second call builds new delegates, registers every factory again and
     * overwrites all three holders.
     */
    fun registerComponents(deps: Any?) {
        // The cast throws if deps is null or of another type. Because this is the first statement,
        // nothing has been launched or registered by then.
        val messagesDeps = deps as AppDependencies

        // Messages
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // The preload runs on the IO dispatcher in a new scope that nothing here keeps, so
            // this method neither waits for it nor can cancel it. The registrations below go ahead
            // while it may still be running, so they must not depend on the preload having
            // finished.
            preloadMessengerDependencies()
        }
        // The same provider is called twice. This result supplies only analyticsWrapper, and the
        // next call supplies only awsManager.
        val analyticsDeps = AnalyticsDepsProvider.get()
        val awsDeps = AnalyticsDepsProvider.get()
        // This client goes only into the Messages delegate; the Chat and Groups sections call the
        // same provider again for theirs.
        val httpClient = HttpClientProvider.httpClient()
        // Only the Messages delegate receives a document manager; the Chat and Groups delegates
        // are built without one.
        val documentsDeps = DocumentsDepsProvider.get()
        val pushServiceInterface = PushServiceProvider.get()
        val badgesUnitInterface = BadgesUnitProvider.get()
        // environmentFactory and apiConfProvider serve every section. Each createModule call
        // passes an AppDomain value with the same apiConfProvider and casts the result to the type
        // that section expects, so a mismatched module fails with a ClassCastException during
        // startup.
        val environmentFactory = messagesDeps.environmentFactory
        val apiConfProvider = messagesDeps.apiConfProvider
        val messengerEnvironment =
            environmentFactory.createModule(AppDomain.MessengerServices, apiConfProvider) as MessengerEnvironment
        val appDomainEnvironment =
            environmentFactory.createModule(AppDomain.AppDomain, apiConfProvider) as AppDomainEnvironment
        val torneRixServicesEnvironment =
            environmentFactory.createModule(AppDomain.TorneRixServices, apiConfProvider) as TorneRixServicesEnvironment
        // This single context is passed to every section's delegate and to every
        // ContextBoundFactory registered below.
        val context = messagesDeps.context
        val appSettings = messagesDeps.appSettings
        // These casts narrow the loosely typed provider fields, so a provider holding another
        // implementation fails here rather than later inside the delegate.
        val analyticsWrapper = analyticsDeps.analyticsWrapper as AnalyticsWrapper
        val awsManager = awsDeps.awsManager as AwsAnalytics
        val documentManager = documentsDeps.documentManager as DocumentManager
        val localeManager = messagesDeps.localeManager
        val authContext = messagesDeps.authContext
        // These three objects are built fresh and passed only into the Messages delegate. Chat and
        // Groups build their own, so no AppDialogs, PushGroupSubscriber or AuthEntrance instance
        // is shared between the three delegates.
        val appDialogs = AppDialogs(context, appDomainEnvironment)
        val pushGroupSubscriber = PushGroupSubscriber(context, pushServiceInterface)
        val authEntrance = AuthEntrance(authContext)
        // Bundles every outside dependency of the Messages area. Each MessagesDelegateFactory
        // below is given this one object, so whatever is passed here is what those keys are served
        // from.
        val messagesDelegate = MessagesDelegate(
            appSettings,
            messengerEnvironment,
            torneRixServicesEnvironment,
            localeManager,
            badgesUnitInterface,
            httpClient,
            context,
            analyticsWrapper,
            awsManager,
            documentManager,
            appDialogs,
            pushGroupSubscriber,
            authEntrance
        )

        // Factories are keyed by the hash code of the Kotlin class they provide.
        val messagesRegistry = MessagesModule.registry
        // MessagesDelegateFactory receives the delegate plus an index from 0 to 5. Index 0 is used
        // twice, so the MessagesDelegate and RouteProvider keys share a selector value; every
        // other index appears once.
        messagesRegistry.registerSingletonFactory(MessagesDelegate::class.hashCode(), MessagesDelegateFactory(messagesDelegate, 0))
        messagesRegistry.registerSingletonFactory(RouteProvider::class.hashCode(), MessagesDelegateFactory(messagesDelegate, 0))
        messagesRegistry.registerSingletonFactory(AuthEntrance::class.hashCode(), MessagesDelegateFactory(messagesDelegate, 1))
        messagesRegistry.registerSingletonFactory(AppDialogs::class.hashCode(), MessagesDelegateFactory(messagesDelegate, 2))
        messagesRegistry.registerSingletonFactory(PushGroupSubscriber::class.hashCode(), MessagesDelegateFactory(messagesDelegate, 3))
        messagesRegistry.registerSingletonFactory(GuideVideoDataSource::class.hashCode(), MessagesDelegateFactory(messagesDelegate, 4))
        // ContextBoundFactory receives only the context and an index. Messages uses 9 through 12,
        // Chat 15 through 22 and Groups 23 through 25, so no two keys in this method pass the same
        // context-bound index.
        messagesRegistry.registerSingletonFactory(MessengerStorage::class.hashCode(), ContextBoundFactory(context, 10))
        // MessagesInstanceFactory is built from an index alone, with no delegate or context. In
        // this block it receives every value from 0 through 29 exactly once, though not in order.
        messagesRegistry.registerSingletonFactory(MessengerApiClient::class.hashCode(), MessagesInstanceFactory(28))
        // WorkerApi is registered in all three registries, each time through that area's own
        // delegate factory: index 5 here, 6 in Chat and 2 in Groups.
        messagesRegistry.registerSingletonFactory(WorkerApi::class.hashCode(), MessagesDelegateFactory(messagesDelegate, 5))
        messagesRegistry.registerSingletonFactory(AppStartupHook::class.hashCode(), ContextBoundFactory(context, 11))
        // AccountType and PaymentType take instance indices 10 and 20, which is why the ascending
        // run of action and job entries below skips those two values.
        messagesRegistry.registerSingletonFactory(AccountType::class.hashCode(), MessagesInstanceFactory(10))
        messagesRegistry.registerSingletonFactory(PaymentType::class.hashCode(), MessagesInstanceFactory(20))
        messagesRegistry.registerSingletonFactory(MessengerApi::class.hashCode(), MessagesInstanceFactory(27))
        messagesRegistry.registerSingletonFactory(MessengerHistoryStore::class.hashCode(), MessagesInstanceFactory(29))
        messagesRegistry.registerSingletonFactory(StartupCallbacks::class.hashCode(), ContextBoundFactory(context, 12))
        // MessagesHandlerFactory is used only for these four keys, with indices 0 through 3.
        messagesRegistry.registerSingletonFactory(DeepLinkRouter::class.hashCode(), MessagesHandlerFactory(0))
        messagesRegistry.registerSingletonFactory(TransferUpdateHandler::class.hashCode(), MessagesHandlerFactory(1))
        messagesRegistry.registerSingletonFactory(TransferRequestHandler::class.hashCode(), MessagesHandlerFactory(2))
        messagesRegistry.registerSingletonFactory(FullSyncTask::class.hashCode(), MessagesHandlerFactory(3))
        // From here to NetworkFetchTask the instance indices rise from 0 to 22, skipping 10 and
        // 20.
        messagesRegistry.registerSingletonFactory(PendingTransferProcessor::class.hashCode(), MessagesInstanceFactory(0))
        messagesRegistry.registerSingletonFactory(SyncManager::class.hashCode(), MessagesInstanceFactory(1))
        messagesRegistry.registerSingletonFactory(RequestAndNavigateAction::class.hashCode(), MessagesInstanceFactory(2))
        messagesRegistry.registerSingletonFactory(TrackAndNavigateAction::class.hashCode(), MessagesInstanceFactory(3))
        messagesRegistry.registerSingletonFactory(ClipboardAction::class.hashCode(), MessagesInstanceFactory(4))
        messagesRegistry.registerSingletonFactory(ReactionAction::class.hashCode(), MessagesInstanceFactory(5))
        messagesRegistry.registerSingletonFactory(SendMessageAction::class.hashCode(), MessagesInstanceFactory(6))
        messagesRegistry.registerSingletonFactory(MessengerSendAction::class.hashCode(), MessagesInstanceFactory(7))
        messagesRegistry.registerSingletonFactory(ReportAction::class.hashCode(), MessagesInstanceFactory(8))
        messagesRegistry.registerSingletonFactory(AnalyticsOnlyAction::class.hashCode(), MessagesInstanceFactory(9))
        messagesRegistry.registerSingletonFactory(TransferReplySyncUseCase::class.hashCode(), MessagesInstanceFactory(11))
        messagesRegistry.registerSingletonFactory(TransferSubmitHandler::class.hashCode(), MessagesInstanceFactory(12))
        messagesRegistry.registerSingletonFactory(DownloadTaskRunner::class.hashCode(), MessagesInstanceFactory(13))
        messagesRegistry.registerSingletonFactory(TransferActionHandler::class.hashCode(), MessagesInstanceFactory(14))
        messagesRegistry.registerSingletonFactory(ContactsLoader::class.hashCode(), MessagesInstanceFactory(15))
        messagesRegistry.registerSingletonFactory(UserProfileLoader::class.hashCode(), MessagesInstanceFactory(16))
        messagesRegistry.registerSingletonFactory(GroupSyncJob::class.hashCode(), MessagesInstanceFactory(17))
        messagesRegistry.registerSingletonFactory(PagedFetchTask::class.hashCode(), MessagesInstanceFactory(18))
        messagesRegistry.registerSingletonFactory(ContextMenuHandler::class.hashCode(), MessagesInstanceFactory(19))
        messagesRegistry.registerSingletonFactory(MessageSyncJob::class.hashCode(), MessagesInstanceFactory(21))
        messagesRegistry.registerSingletonFactory(NetworkFetchTask::class.hashCode(), MessagesInstanceFactory(22))
        // The one context-bound entry among the instance-factory entries; its index 9 is the
        // lowest context-bound index in this method.
        messagesRegistry.registerSingletonFactory(MessengerCacheWriter::class.hashCode(), ContextBoundFactory(context, 9))
        // Instance indices resume at 23 and run to 26. Together with 27, 28 and 29, registered
        // near the top, they complete the 0 to 29 set.
        messagesRegistry.registerSingletonFactory(MessengerFileWriter::class.hashCode(), MessagesInstanceFactory(23))
        messagesRegistry.registerSingletonFactory(InviteFriendAction::class.hashCode(), MessagesInstanceFactory(24))
        messagesRegistry.registerSingletonFactory(DeviceConfigAction::class.hashCode(), MessagesInstanceFactory(25))
        messagesRegistry.registerSingletonFactory(CardStepAction::class.hashCode(), MessagesInstanceFactory(26))
        // Set only after every Messages factory is registered. The Groups section reads this
        // holder later, so it must be assigned before that section runs.
        MessagesComponentHolder.component = MessagesComponent(messagesDelegate)

        // Chat
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // The same fire-and-forget preload is started again, independent of the first launch.
            // This method waits for neither.
            preloadMessengerDependencies()
        }
        // As in Messages, two separate provider calls supply the analytics wrapper and the AWS
        // manager.
        val chatAnalyticsDeps = AnalyticsDepsProvider.get()
        val chatAwsDeps = AnalyticsDepsProvider.get()
        val chatHttpClient = HttpClientProvider.httpClient()
        val chatBadgesUnitInterface = BadgesUnitProvider.get()
        // Chat requests five modules, including a second AppDomain module with the same arguments
        // as in Messages. Each result is cast to its expected environment type.
        val chatEnvironment =
            environmentFactory.createModule(AppDomain.ChatServices, apiConfProvider) as ChatEnvironment
        val webSocketEnvironment =
            environmentFactory.createModule(AppDomain.ChatWebSocket, apiConfProvider) as ChatWebSocketEnvironment
        val chatMediaEnvironment =
            environmentFactory.createModule(AppDomain.ChatMediaServices, apiConfProvider) as ChatMediaEnvironment
        val chatAppDomainEnvironment =
            environmentFactory.createModule(AppDomain.AppDomain, apiConfProvider) as AppDomainEnvironment
        val chatPushServiceInterface = PushServiceProvider.get()
        val chatGuideServicesEnvironment =
            environmentFactory.createModule(AppDomain.ChatGuideServices, apiConfProvider) as ChatGuideServicesEnvironment
        val chatAnalyticsWrapper = chatAnalyticsDeps.analyticsWrapper as AnalyticsWrapper
        val chatAwsManager = chatAwsDeps.awsManager as AwsAnalytics
        // Fresh AppDialogs, PushGroupSubscriber and AuthEntrance are built for the Chat delegate
        // from this section's own AppDomain environment and push service result.
        val chatAppDialogs = AppDialogs(context, chatAppDomainEnvironment)
        val chatPushGroupSubscriber = PushGroupSubscriber(context, chatPushServiceInterface)
        val chatAuthEntrance = AuthEntrance(authContext)
        // Unlike the Messages delegate, this one receives the chat, media, websocket and guide
        // environments and no document manager. Its factory is used with indices 0 through 7
        // below.
        val chatDelegate = ChatDelegate(
            appSettings,
            context,
            chatEnvironment,
            chatMediaEnvironment,
            webSocketEnvironment,
            chatGuideServicesEnvironment,
            localeManager,
            chatBadgesUnitInterface,
            chatHttpClient,
            chatAnalyticsWrapper,
            chatAwsManager,
            chatAppDialogs,
            chatPushGroupSubscriber,
            chatAuthEntrance
        )

        // Keys such as RouteProvider, AuthEntrance, AppDialogs and WorkerApi were already used in
        // the Messages registry. They can be used again because ChatModule.registry is a separate
        // registry.
        val chatRegistry = ChatModule.registry
        // As in Messages, delegate index 0 serves both the delegate's own key and RouteProvider.
        // ChatServices and ChatConfig follow at indices 4 and 5.
        chatRegistry.registerSingletonFactory(ChatDelegate::class.hashCode(), ChatDelegateFactory(chatDelegate, 0))
        chatRegistry.registerSingletonFactory(RouteProvider::class.hashCode(), ChatDelegateFactory(chatDelegate, 0))
        chatRegistry.registerSingletonFactory(AuthEntrance::class.hashCode(), ChatDelegateFactory(chatDelegate, 1))
        chatRegistry.registerSingletonFactory(AppDialogs::class.hashCode(), ChatDelegateFactory(chatDelegate, 2))
        chatRegistry.registerSingletonFactory(PushGroupSubscriber::class.hashCode(), ChatDelegateFactory(chatDelegate, 3))
        chatRegistry.registerSingletonFactory(ChatServices::class.hashCode(), ChatDelegateFactory(chatDelegate, 4))
        chatRegistry.registerSingletonFactory(ChatConfig::class.hashCode(), ChatDelegateFactory(chatDelegate, 5))
        // Chat's context-bound indices run from 15 to 22 out of order: 17, 18 and 19 go to the
        // attachment, database and file managers, and the rest to the media, player and clipboard
        // entries.
        chatRegistry.registerSingletonFactory(ChatDatabaseManager::class.hashCode(), ContextBoundFactory(context, 18))
        chatRegistry.registerSingletonFactory(ChatFileManager::class.hashCode(), ContextBoundFactory(context, 19))
        // ChatHandlerFactory gets index 4 here and 0 through 3 at the end of this block. Groups
        // uses the same factory class with 5 through 23, so the two areas never pass it the same
        // index.
        chatRegistry.registerSingletonFactory(ChatApiClient::class.hashCode(), ChatHandlerFactory(4))
        // ChatUseCaseFactory is built from an index alone. In this block it receives every value
        // from 3 through 29 exactly once; 11 is placed here, and the others rise from 3 through
        // the player and sync entries.
        chatRegistry.registerSingletonFactory(ChatWebsocketDataSource::class.hashCode(), ChatUseCaseFactory(11))
        chatRegistry.registerSingletonFactory(AttachmentManager::class.hashCode(), ContextBoundFactory(context, 17))
        // ChatInstanceFactory likewise covers 0 through 29 once each. Values 0, 10 and 20 are
        // registered up here, and the rest appear in ascending order further down.
        chatRegistry.registerSingletonFactory(ChatMessageRepository::class.hashCode(), ChatInstanceFactory(0))
        chatRegistry.registerSingletonFactory(ChatDraftStore::class.hashCode(), ChatInstanceFactory(10))
        chatRegistry.registerSingletonFactory(ChatRemoteRepository::class.hashCode(), ChatInstanceFactory(20))
        // Chat's WorkerApi comes from the Chat delegate at index 6, separate from the Messages
        // registration.
        chatRegistry.registerSingletonFactory(WorkerApi::class.hashCode(), ChatDelegateFactory(chatDelegate, 6))
        chatRegistry.registerSingletonFactory(ChatMediaRepository::class.hashCode(), ContextBoundFactory(context, 20))
        chatRegistry.registerSingletonFactory(PlayerCallbacks::class.hashCode(), ContextBoundFactory(context, 21))
        chatRegistry.registerSingletonFactory(NoOpAudioPlayer::class.hashCode(), ContextBoundFactory(context, 22))
        chatRegistry.registerSingletonFactory(PlayerListener::class.hashCode(), ContextBoundFactory(context, 15))
        // PlayerHolder and AudioPlayer use the use-case factory, while the neighbouring player
        // entries use the context-bound one.
        chatRegistry.registerSingletonFactory(PlayerHolder::class.hashCode(), ChatUseCaseFactory(3))
        chatRegistry.registerSingletonFactory(AudioPlayer::class.hashCode(), ChatUseCaseFactory(4))
        chatRegistry.registerSingletonFactory(ClipboardGateway::class.hashCode(), ContextBoundFactory(context, 16))
        chatRegistry.registerSingletonFactory(ActionHandler::class.hashCode(), ChatUseCaseFactory(5))
        chatRegistry.registerSingletonFactory(LocationLogger::class.hashCode(), ChatUseCaseFactory(6))
        chatRegistry.registerSingletonFactory(MessageFeedbackSender::class.hashCode(), ChatUseCaseFactory(7))
        chatRegistry.registerSingletonFactory(SessionEndTask::class.hashCode(), ChatUseCaseFactory(8))
        chatRegistry.registerSingletonFactory(MarkDownloadUseCase::class.hashCode(), ChatUseCaseFactory(9))
        chatRegistry.registerSingletonFactory(SyncWorker::class.hashCode(), ChatUseCaseFactory(10))
        // Use-case indices continue from 12 to 29 in order through the delivery entries; 11 was
        // already given to ChatWebsocketDataSource.
        chatRegistry.registerSingletonFactory(PageSyncer::class.hashCode(), ChatUseCaseFactory(12))
        chatRegistry.registerSingletonFactory(InternationalTransfersSyncUseCase::class.hashCode(), ChatUseCaseFactory(13))
        chatRegistry.registerSingletonFactory(MessageDownloader::class.hashCode(), ChatUseCaseFactory(14))
        chatRegistry.registerSingletonFactory(DeleteMessageUseCase::class.hashCode(), ChatUseCaseFactory(15))
        chatRegistry.registerSingletonFactory(MessageListLoader::class.hashCode(), ChatUseCaseFactory(16))
        chatRegistry.registerSingletonFactory(AttachmentDownloader::class.hashCode(), ChatUseCaseFactory(17))
        chatRegistry.registerSingletonFactory(PreferencesHolder::class.hashCode(), ChatUseCaseFactory(18))
        chatRegistry.registerSingletonFactory(PreferencesState::class.hashCode(), ChatUseCaseFactory(19))
        chatRegistry.registerSingletonFactory(PinnedMessagesLoader::class.hashCode(), ChatUseCaseFactory(20))
        chatRegistry.registerSingletonFactory(ClipboardCopyTask::class.hashCode(), ChatUseCaseFactory(21))
        chatRegistry.registerSingletonFactory(SenderResolver::class.hashCode(), ChatUseCaseFactory(22))
        chatRegistry.registerSingletonFactory(ShareTextExtractor::class.hashCode(), ChatUseCaseFactory(23))
        chatRegistry.registerSingletonFactory(ConversationState::class.hashCode(), ChatUseCaseFactory(24))
        chatRegistry.registerSingletonFactory(ShareSyncTask::class.hashCode(), ChatUseCaseFactory(25))
        chatRegistry.registerSingletonFactory(DeleteItemTask::class.hashCode(), ChatUseCaseFactory(26))
        chatRegistry.registerSingletonFactory(ReadStatusSync::class.hashCode(), ChatUseCaseFactory(27))
        chatRegistry.registerSingletonFactory(DeliveryReporter::class.hashCode(), ChatUseCaseFactory(28))
        chatRegistry.registerSingletonFactory(DeliveryRetrier::class.hashCode(), ChatUseCaseFactory(29))
        // From here to FetchMessageUseCase the instance indices rise from 1 to 29, skipping 10 and
        // 20, which were used above.
        chatRegistry.registerSingletonFactory(MediaAttachmentHandler::class.hashCode(), ChatInstanceFactory(1))
        chatRegistry.registerSingletonFactory(AttachmentPreviewHandler::class.hashCode(), ChatInstanceFactory(2))
        chatRegistry.registerSingletonFactory(SettingsEffectHandler::class.hashCode(), ChatInstanceFactory(3))
        chatRegistry.registerSingletonFactory(AudioRecordingHandler::class.hashCode(), ChatInstanceFactory(4))
        chatRegistry.registerSingletonFactory(FileMessageUploader::class.hashCode(), ChatInstanceFactory(5))
        chatRegistry.registerSingletonFactory(ChatMessageSender::class.hashCode(), ChatInstanceFactory(6))
        chatRegistry.registerSingletonFactory(TypingIndicatorSender::class.hashCode(), ChatInstanceFactory(7))
        chatRegistry.registerSingletonFactory(UploadStatusUpdater::class.hashCode(), ChatInstanceFactory(8))
        chatRegistry.registerSingletonFactory(PendingUploadRepository::class.hashCode(), ChatInstanceFactory(9))
        chatRegistry.registerSingletonFactory(PendingFlusher::class.hashCode(), ChatInstanceFactory(11))
        chatRegistry.registerSingletonFactory(SyncRepository::class.hashCode(), ChatInstanceFactory(12))
        chatRegistry.registerSingletonFactory(Connector::class.hashCode(), ChatInstanceFactory(13))
        chatRegistry.registerSingletonFactory(SessionErrorHandler::class.hashCode(), ChatInstanceFactory(14))
        chatRegistry.registerSingletonFactory(ScrollerRequestHandler::class.hashCode(), ChatInstanceFactory(15))
        chatRegistry.registerSingletonFactory(AnalyticsReportTask::class.hashCode(), ChatInstanceFactory(16))
        chatRegistry.registerSingletonFactory(RequestSender::class.hashCode(), ChatInstanceFactory(17))
        chatRegistry.registerSingletonFactory(StatementAnalyticsSender::class.hashCode(), ChatInstanceFactory(18))
        chatRegistry.registerSingletonFactory(DatabaseRecordUpdater::class.hashCode(), ChatInstanceFactory(19))
        chatRegistry.registerSingletonFactory(MessageSender::class.hashCode(), ChatInstanceFactory(21))
        chatRegistry.registerSingletonFactory(AudioDurationUpdater::class.hashCode(), ChatInstanceFactory(22))
        chatRegistry.registerSingletonFactory(FetchItemUseCase::class.hashCode(), ChatInstanceFactory(23))
        chatRegistry.registerSingletonFactory(OutboxSyncer::class.hashCode(), ChatInstanceFactory(24))
        chatRegistry.registerSingletonFactory(SyncPageRepository::class.hashCode(), ChatInstanceFactory(25))
        chatRegistry.registerSingletonFactory(DownloadFileUseCase::class.hashCode(), ChatInstanceFactory(26))
        chatRegistry.registerSingletonFactory(MessageEventLogger::class.hashCode(), ChatInstanceFactory(27))
        chatRegistry.registerSingletonFactory(DownloadRepository::class.hashCode(), ChatInstanceFactory(28))
        chatRegistry.registerSingletonFactory(FetchMessageUseCase::class.hashCode(), ChatInstanceFactory(29))
        // Handler indices 0 through 3 are completed here, interleaved with delegate index 7 for
        // ChatMessagingDependency.
        chatRegistry.registerSingletonFactory(MessageHistoryLoader::class.hashCode(), ChatHandlerFactory(0))
        chatRegistry.registerSingletonFactory(ChatScreenHandler::class.hashCode(), ChatHandlerFactory(1))
        chatRegistry.registerSingletonFactory(ChatMessagingDependency::class.hashCode(), ChatDelegateFactory(chatDelegate, 7))
        chatRegistry.registerSingletonFactory(ChatReportHandler::class.hashCode(), ChatHandlerFactory(2))
        chatRegistry.registerSingletonFactory(MapState::class.hashCode(), ChatHandlerFactory(3))
        // Set after every Chat registration. The Groups section below reads this holder and hands
        // it to its delegate.
        ChatComponentHolder.component = ChatComponent(chatDelegate)

        // Groups
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // This third launch of the same preload is not awaited either.
            preloadMessengerDependencies()
        }
        val groupsAnalyticsDeps = AnalyticsDepsProvider.get()
        val groupsAwsDeps = AnalyticsDepsProvider.get()
        val groupsHttpClient = HttpClientProvider.httpClient()
        val groupsPushServiceInterface = PushServiceProvider.get()
        val groupsBadgeUnitInterface = BadgesUnitProvider.get()
        // Groups requests its own AppDomain module plus the two groups environments, passing the
        // same apiConfProvider as the other sections.
        val groupsAppDomainEnvironment =
            environmentFactory.createModule(AppDomain.AppDomain, apiConfProvider) as AppDomainEnvironment
        val groupsMessengerEnvironment =
            environmentFactory.createModule(AppDomain.GroupsMessengerServices, apiConfProvider) as GroupsMessengerEnvironment
        val groupsChatEnvironment =
            environmentFactory.createModule(AppDomain.GroupsChatServices, apiConfProvider) as GroupsChatEnvironment
        // These reads depend on both holders having been assigned earlier in this method. If this
        // section ran earlier, the delegate would receive whatever the holders held before.
        val messagesUnitInterface = MessagesComponentHolder.component
        val chatUnitInterface = ChatComponentHolder.component
        val groupsAnalyticsWrapper = groupsAnalyticsDeps.analyticsWrapper as AnalyticsWrapper
        val groupsAwsManager = groupsAwsDeps.awsManager as AwsAnalytics
        val groupsAppDialogs = AppDialogs(context, groupsAppDomainEnvironment)
        val groupsPushGroupSubscriber = PushGroupSubscriber(context, groupsPushServiceInterface)
        val groupsAuthEntrance = AuthEntrance(authContext)
        // The only delegate that receives the other areas' components. It gets no websocket,
        // media, guide or document dependencies.
        val groupsDelegate = GroupsDelegate(
            groupsMessengerEnvironment,
            groupsChatEnvironment,
            appSettings,
            localeManager,
            groupsBadgeUnitInterface,
            groupsHttpClient,
            context,
            groupsAnalyticsWrapper,
            groupsAwsManager,
            chatUnitInterface,
            messagesUnitInterface,
            groupsAppDialogs,
            groupsPushGroupSubscriber,
            groupsAuthEntrance
        )

        // The Groups registry comes from MessengerGroupsDi.instance rather than a module's
        // registry field, but it is filled through the same registerSingletonFactory calls.
        val groupsRegistry = MessengerGroupsDi.instance
        // GroupsChatRepository is an import alias of the same class as GroupsDelegate, so this key
        // is the delegate's own class. Here RouteProvider takes index 1 instead of sharing index 0
        // with the delegate.
        groupsRegistry.registerSingletonFactory(GroupsChatRepository::class.hashCode(), GroupsDelegateFactory(groupsDelegate, 0))
        groupsRegistry.registerSingletonFactory(RouteProvider::class.hashCode(), GroupsDelegateFactory(groupsDelegate, 1))
        // Delegate indices 3 to 6 serve the shared helper types and PermissionBannerConfig.
        // Together with 0, 1 and 2 for WorkerApi, every value from 0 to 6 is used once.
        groupsRegistry.registerSingletonFactory(AuthEntrance::class.hashCode(), GroupsDelegateFactory(groupsDelegate, 3))
        groupsRegistry.registerSingletonFactory(AppDialogs::class.hashCode(), GroupsDelegateFactory(groupsDelegate, 4))
        groupsRegistry.registerSingletonFactory(PushGroupSubscriber::class.hashCode(), GroupsDelegateFactory(groupsDelegate, 5))
        groupsRegistry.registerSingletonFactory(PermissionBannerConfig::class.hashCode(), GroupsDelegateFactory(groupsDelegate, 6))
        // WalletSource aliases the same class as MessengerApiClient. That class is served in
        // Groups by handler index 14 and in Messages by instance index 28.
        groupsRegistry.registerSingletonFactory(WalletSource::class.hashCode(), ChatHandlerFactory(14))
        // Groups takes context-bound indices 23, 24 and 25, continuing after Chat's 22.
        groupsRegistry.registerSingletonFactory(GroupRepository::class.hashCode(), ContextBoundFactory(context, 24))
        // Handler indices rise from 14 to 23 over these entries, then 5 through 13 follow with the
        // argument, account and permission entries.
        groupsRegistry.registerSingletonFactory(GroupsDataSource::class.hashCode(), ChatHandlerFactory(15))
        groupsRegistry.registerSingletonFactory(GroupsRemoteSource::class.hashCode(), ChatHandlerFactory(16))
        // Delegate index 2 serves WorkerApi, between RouteProvider at 1 and AuthEntrance at 3.
        groupsRegistry.registerSingletonFactory(WorkerApi::class.hashCode(), GroupsDelegateFactory(groupsDelegate, 2))
        groupsRegistry.registerSingletonFactory(GroupsLocalSource::class.hashCode(), ContextBoundFactory(context, 25))
        groupsRegistry.registerSingletonFactory(GroupsHistoryRepository::class.hashCode(), ChatHandlerFactory(17))
        groupsRegistry.registerSingletonFactory(ChatsSyncRepository::class.hashCode(), ChatHandlerFactory(18))
        groupsRegistry.registerSingletonFactory(ChatSyncer::class.hashCode(), ChatHandlerFactory(19))
        groupsRegistry.registerSingletonFactory(ChatMuteUseCase::class.hashCode(), ChatHandlerFactory(20))
        groupsRegistry.registerSingletonFactory(GroupActionsUseCase::class.hashCode(), ChatHandlerFactory(21))
        groupsRegistry.registerSingletonFactory(GroupOpenUseCase::class.hashCode(), ChatHandlerFactory(22))
        groupsRegistry.registerSingletonFactory(AuthErrorResolver::class.hashCode(), ChatHandlerFactory(23))
        groupsRegistry.registerSingletonFactory(GroupArgsProvider::class.hashCode(), ChatHandlerFactory(5))
        groupsRegistry.registerSingletonFactory(AccountUseCase::class.hashCode(), ChatHandlerFactory(6))
        groupsRegistry.registerSingletonFactory(MessageUpdateUseCase::class.hashCode(), ChatHandlerFactory(7))
        groupsRegistry.registerSingletonFactory(RefreshAttachmentUrlUseCase::class.hashCode(), ChatHandlerFactory(8))
        groupsRegistry.registerSingletonFactory(PermissionBannerRequester::class.hashCode(), ChatHandlerFactory(9))
        groupsRegistry.registerSingletonFactory(NotificationPermissionUseCase::class.hashCode(), ChatHandlerFactory(10))
        groupsRegistry.registerSingletonFactory(PushPermissionUseCase::class.hashCode(), ChatHandlerFactory(11))
        // The only context-bound entry among the permission entries, with index 23.
        groupsRegistry.registerSingletonFactory(PermissionChecker::class.hashCode(), ContextBoundFactory(context, 23))
        groupsRegistry.registerSingletonFactory(DeviceUseCase::class.hashCode(), ChatHandlerFactory(12))
        groupsRegistry.registerSingletonFactory(CheckoutUseCase::class.hashCode(), ChatHandlerFactory(13))
        // After this assignment, all three holders point at components built during this call,
        // each wrapping the delegate of its own section.
        GroupsComponentHolder.component = GroupsComponent(groupsDelegate)
    }
}

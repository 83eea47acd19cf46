/*
 * Holds the state of one chat screen and turns its screen events into background coroutines. Each
 * collaborator is a SuspendingLazy taken from the shared KoinHolder scope, with the dependency
 * class's hashCode as the lookup key. A method reaches the dependency through .value, as
 * handleIntent does for sessionEndTask and onCleared does for pushGroupSubscriber. handleIntent
 * maps each ScreenEvent to a block and passes it to launchOnce. launchOnce runs the block on the
 * IO dispatcher inside viewModelScope and, when given a key, records the Job so that a repeat
 * request under that key gets the running job back. Results reach the screen through effectFlow,
 * which holds the latest state, and effectChannel, which carries one-off items.
 */
package app.chat5

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions2.ActionHandler
import app.actions2.AnalyticsReportTask
import app.actions2.LocationLogger
import app.actions2.ScrollerRequestHandler
import app.actions2.SessionEndTask
import app.actions2.VoicePlaybackHandler
// Chosen by registration order (no member is read): MessagesDepsResolver registers AttachmentPreviewHandler between
// MediaAttachmentHandler and SettingsEffectHandler, where this class's fields have AttachmentStateHandler.
import app.attachments.AttachmentPreviewHandler as AttachmentStateHandler
import app.attachments.AudioDurationUpdater
import app.attachments.AudioRecordingHandler
import app.attachments.FetchItemUseCase
import app.attachments.MapState
import app.attachments.MediaAttachmentHandler
import app.attachments.MessageSender
import app.attachments.SettingsEffectHandler
import app.audio2.InputFieldData
import app.chat.action.GroupData
import chat.delivery.DeliveryReporter
import chat.delivery.DeliveryRetrier
import chat.delivery.ReadStatusSync
import app.chat.list.MessageItemCache
import chat.sending.FileMessageUploader as FileUploader
import chat.sending.MessageEventLogger as EventLogger
import chat.sending.MessageSender as PendingSender
import chat.sending.TypingIndicatorSender as TypingSender
import chat.sending.UploadStatusUpdater as UploadUpdater
import chatstate.AttributeChangeListener
import app.chat.state.MessagesState
import app.chat2.ChatData
import app.chat2.ChatEffect
import app.di.koin.KoinHolder
import app.coroutines5.DownloadRepository as DownloadGateway
import app.di.SuspendingLazy
import app.events3.*
import ratingevent.RatingDialogEvent
import chatpins.PinsHeaderClicked
import app.factories.KoinScope
import app.message3.Direction
import app.message3.Message2
import app.messenger.item.ListItem
import app.messenger.item.ListItemType
import app.navigation3.PushGroupSubscriber
import calls.CallState
// The two classes DependencyFactory kinds 18/19 build and MessagesDepsResolver registers side by side, in this
// class's field order (chosen by that order; no member is read).
import app.analytics9.PreferencesHolder
import app.callbacks2.PreferencesSource as PreferencesReader
import app.session3.RequestSender
import app.session3.SessionErrorHandler
import app.settings4.SyncDataWorker
import app.share.data.ClipboardCopyTask
import app.share.data.ConversationState
import app.share.data.DeleteItemTask
import app.share.data.SenderResolver
import app.share.data.ShareSyncTask
import app.share.data.ShareTextExtractor
import app.state5.Connector
import app.sync2.AttachmentDownloader
import app.sync2.ChatSyncer
import app.sync2.DeleteMessageUseCase
import app.sync2.InternationalTransfersSyncUseCase
import app.sync2.MarkDownloadUseCase
import app.sync2.MessageDownloader
import app.sync2.MessageFeedbackSender
import app.sync2.MessageListLoader
import app.sync2.PageSyncer
import app.sync2.PinnedMessagesLoader
import app.sync2.SyncPageRepository
import app.sync2.SyncWorker
import app.sync4.OutboxSyncer
import app.sync4.PendingFlusher
import app.sync4.PendingUploadRepository
import app.sync4.SyncRepository
import app.sheets2.AppUtils
import app.sheets2.ChatDateHeaders
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The SavedStateHandle seeds both chatData and savedState at construction, and updateChatData
 * writes chatData back under the same key, so the key strings must stay identical between reads
 * and writes.
 */
class ChatViewModel(
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Unlike the fields below, this one is resolved through KoinScope.lazyDefault rather than
     * lazyInstance. Every field here passes the dependency class's hashCode as the key instead of
     * the class itself.
     */
    val actionHandler: SuspendingLazy<ActionHandler> =
        KoinScope.lazyDefault(KoinHolder.scope, ActionHandler::class.hashCode())
    /**
     * Each remaining field repeats one pattern: lazyInstance on KoinHolder.scope with the class
     * hashCode, the flag true and the scope's default parameters.
     */
    val voicePlaybackHandler: SuspendingLazy<VoicePlaybackHandler> =
        KoinHolder.scope.lazyInstance(VoicePlaybackHandler::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    internal val messageFeedbackSender: SuspendingLazy<MessageFeedbackSender> =
        KoinHolder.scope.lazyInstance(MessageFeedbackSender::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val locationLogger: SuspendingLazy<LocationLogger> =
        KoinHolder.scope.lazyInstance(LocationLogger::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val scrollerRequestHandler: SuspendingLazy<ScrollerRequestHandler> =
        KoinHolder.scope.lazyInstance(ScrollerRequestHandler::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val analyticsReportTask: SuspendingLazy<AnalyticsReportTask> =
        KoinHolder.scope.lazyInstance(AnalyticsReportTask::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val messageDownloader: SuspendingLazy<MessageDownloader> =
        KoinHolder.scope.lazyInstance(MessageDownloader::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    internal val attachmentDownloader: SuspendingLazy<AttachmentDownloader> =
        KoinHolder.scope.lazyInstance(AttachmentDownloader::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val markDownloadUseCase: SuspendingLazy<MarkDownloadUseCase> =
        KoinHolder.scope.lazyInstance(MarkDownloadUseCase::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val syncWorker: SuspendingLazy<SyncWorker> =
        KoinHolder.scope.lazyInstance(SyncWorker::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val pageSyncer: SuspendingLazy<PageSyncer> =
        KoinHolder.scope.lazyInstance(PageSyncer::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val internationalTransfersSyncUseCase: SuspendingLazy<InternationalTransfersSyncUseCase> =
        KoinHolder.scope.lazyInstance(InternationalTransfersSyncUseCase::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    internal val chatSyncer: SuspendingLazy<ChatSyncer> =
        KoinHolder.scope.lazyInstance(ChatSyncer::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val deleteMessageUseCase: SuspendingLazy<DeleteMessageUseCase> =
        KoinHolder.scope.lazyInstance(DeleteMessageUseCase::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val requestSender: SuspendingLazy<RequestSender> =
        KoinHolder.scope.lazyInstance(RequestSender::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val syncPageRepository: SuspendingLazy<SyncPageRepository> =
        KoinHolder.scope.lazyInstance(SyncPageRepository::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    internal val pinnedMessagesLoader: SuspendingLazy<PinnedMessagesLoader> =
        KoinHolder.scope.lazyInstance(PinnedMessagesLoader::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    internal val messageListLoader: SuspendingLazy<MessageListLoader> =
        KoinHolder.scope.lazyInstance(MessageListLoader::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val preferencesHolder: SuspendingLazy<PreferencesHolder> =
        KoinHolder.scope.lazyInstance(PreferencesHolder::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val preferencesReader: SuspendingLazy<PreferencesReader> =
        KoinHolder.scope.lazyInstance(PreferencesReader::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val conversationState: SuspendingLazy<ConversationState> =
        KoinHolder.scope.lazyInstance(ConversationState::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val shareSyncTask: SuspendingLazy<ShareSyncTask> =
        KoinHolder.scope.lazyInstance(ShareSyncTask::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val deleteItemTask: SuspendingLazy<DeleteItemTask> =
        KoinHolder.scope.lazyInstance(DeleteItemTask::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val clipboardCopyTask: SuspendingLazy<ClipboardCopyTask> =
        KoinHolder.scope.lazyInstance(ClipboardCopyTask::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val senderResolver: SuspendingLazy<SenderResolver> =
        KoinHolder.scope.lazyInstance(SenderResolver::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val shareTextExtractor: SuspendingLazy<ShareTextExtractor> =
        KoinHolder.scope.lazyInstance(ShareTextExtractor::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val readStatusSync: SuspendingLazy<ReadStatusSync> =
        KoinHolder.scope.lazyInstance(ReadStatusSync::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val deliveryReporter: SuspendingLazy<DeliveryReporter> =
        KoinHolder.scope.lazyInstance(DeliveryReporter::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val deliveryRetrier: SuspendingLazy<DeliveryRetrier> =
        KoinHolder.scope.lazyInstance(DeliveryRetrier::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val mediaAttachmentHandler: SuspendingLazy<MediaAttachmentHandler> =
        KoinHolder.scope.lazyInstance(MediaAttachmentHandler::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val attachmentStateHandler: SuspendingLazy<AttachmentStateHandler> =
        KoinHolder.scope.lazyInstance(AttachmentStateHandler::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val settingsEffectHandler: SuspendingLazy<SettingsEffectHandler> =
        KoinHolder.scope.lazyInstance(SettingsEffectHandler::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val audioRecordingHandler: SuspendingLazy<AudioRecordingHandler> =
        KoinHolder.scope.lazyInstance(AudioRecordingHandler::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    /**
     * app.attachments.MessageSender. It shares its simple name with chat.sending.MessageSender,
     * which is why that one is imported under the PendingSender alias at 178.
     */
    val messageSender: SuspendingLazy<MessageSender> =
        KoinHolder.scope.lazyInstance(MessageSender::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val audioDurationUpdater: SuspendingLazy<AudioDurationUpdater> =
        KoinHolder.scope.lazyInstance(AudioDurationUpdater::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val fetchItemUseCase: SuspendingLazy<FetchItemUseCase> =
        KoinHolder.scope.lazyInstance(FetchItemUseCase::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val mapState: SuspendingLazy<MapState> =
        KoinHolder.scope.lazyInstance(MapState::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    /**
     * UploadUpdater is the import alias of chat.sending.UploadStatusUpdater, so that class's
     * hashCode is the key.
     */
    val uploadStatusUpdater: SuspendingLazy<UploadUpdater> =
        KoinHolder.scope.lazyInstance(UploadUpdater::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val fileMessageUploader: SuspendingLazy<FileUploader> =
        KoinHolder.scope.lazyInstance(FileUploader::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    /**
     * PendingSender aliases chat.sending.MessageSender. This keeps its lookup key apart from the
     * app.attachments.MessageSender held in messageSender.
     */
    val pendingSender: SuspendingLazy<PendingSender> =
        KoinHolder.scope.lazyInstance(PendingSender::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val typingIndicatorSender: SuspendingLazy<TypingSender> =
        KoinHolder.scope.lazyInstance(TypingSender::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val messageEventLogger: SuspendingLazy<EventLogger> =
        KoinHolder.scope.lazyInstance(EventLogger::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val pendingUploadRepository: SuspendingLazy<PendingUploadRepository> =
        KoinHolder.scope.lazyInstance(PendingUploadRepository::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val pendingFlusher: SuspendingLazy<PendingFlusher> =
        KoinHolder.scope.lazyInstance(PendingFlusher::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val syncRepository: SuspendingLazy<SyncRepository> =
        KoinHolder.scope.lazyInstance(SyncRepository::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val outboxSyncer: SuspendingLazy<OutboxSyncer> =
        KoinHolder.scope.lazyInstance(OutboxSyncer::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val connector: SuspendingLazy<Connector> =
        KoinHolder.scope.lazyInstance(Connector::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val sessionErrorHandler: SuspendingLazy<SessionErrorHandler> =
        KoinHolder.scope.lazyInstance(SessionErrorHandler::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    /**
     * DownloadGateway is an import alias for app.coroutines5.DownloadRepository, so the field name
     * and the alias refer to the same class, whose hashCode is the key.
     */
    internal val downloadRepository: SuspendingLazy<DownloadGateway> =
        KoinHolder.scope.lazyInstance(DownloadGateway::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val sessionEndTask: SuspendingLazy<SessionEndTask> =
        KoinHolder.scope.lazyInstance(SessionEndTask::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val syncDataWorker: SuspendingLazy<SyncDataWorker> =
        KoinHolder.scope.lazyInstance(SyncDataWorker::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    val pushGroupSubscriber: SuspendingLazy<PushGroupSubscriber> =
        KoinHolder.scope.lazyInstance(PushGroupSubscriber::class.hashCode(), true, KoinHolder.scope.defaultParameters())
    /**
     * Restored from the saved-state key when the screen is recreated; otherwise a fresh ChatData
     * with a random UUID string, 0L, false, true and two nulls in its positional slots.
     * updateChatData replaces it and writes it back to the same key.
     */
    var chatData: ChatData = savedStateHandle.get<ChatData>("ChatViewModel.CHAT_DATA")
        ?: ChatData(null, UUID.randomUUID().toString(), 0L, false, true, null)


    /**
     * Feeds buildMessageList. updateChatData sets its rawBytes and config from the incoming bytes
     * and group type.
     */
    val messagesRepository = MessageItemCache()
    /**
     * Jobs started by launchOnce under a non-null key. isJobActive checks isActive rather than
     * mere presence, so a finished entry left in the map reads as idle.
     */
    val activeJobs = mutableMapOf<String?, Job>()

    /**
     * Starts as a MessagesState with an empty list. As a StateFlow it keeps only the latest value,
     * ignores a value equal to the current one, and hands a new collector just that latest value.
     */
    val effectFlow = MutableStateFlow<AttributeChangeListener>(
        MessagesState(emptyList())
    )
    /**
     * Read-only view of effectFlow for the screen to collect.
     */
    val state: StateFlow<AttributeChangeListener> = effectFlow.asStateFlow()
    /**
     * Read from its own saved-state key, separate from chatData. When that key is absent it falls
     * back to InputFieldData(null, null).
     */
    var savedState: InputFieldData =
        savedStateHandle.get<InputFieldData>("ChatViewModel.SAVED_STATE_DATA")
            ?: InputFieldData(null, null)

    /**
     * With replay 0, items emitted while nobody collects are dropped, and a late collector sees
     * none of the earlier ones. With a slow collector, up to 10 items wait in the buffer; an
     * eleventh evicts the oldest, so emit never suspends.
     */
    val effectChannel = MutableSharedFlow<Any?>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val receiver: SharedFlow<Any?> = effectChannel.asSharedFlow()

    /**
     * Replaces the whole screen state with the given object. Setting a value equal to the current
     * one causes no new emission.
     */
    internal fun emitEvent(newState: AttributeChangeListener) {
        effectFlow.value = newState
    }

    internal fun buildMessageList(): ArrayList<ListItem> {
        // Takes the cached items as they are now. Any later change to messagesRepository needs
        // another call to show up.
        val items = messagesRepository.getItems()
        // Inserts date header rows for the CHAT list type between the cached items before the list
        // reaches the screen.
        return ChatDateHeaders.insertDateHeaders(items, ListItemType.CHAT)
    }

    // Load or Intents
    //region

    internal fun loadMoreFromNetworkIfIdle(callState: CallState) {
        // One key per direction. For example, a Direction whose key is MIDDLE gives
        // loadMoreFromNetwork.MIDDLE, the same key that the MessageRemoved branch and
        // loadMoreFromDatabase check. The cast throws ClassCastException if callState.value is not
        // a Direction.
        val loadKey = "loadMoreFromNetwork.${(callState.value as Direction).key}"
        // launchOnce would return the running job anyway. The check only skips building a new
        // ContentLoadLambda when a load for that direction is already active.
        if (!isJobActive(loadKey)) {
            launchOnce(loadKey, ContentLoadLambda(this, callState))
        }
    }

    internal fun handleChatSelection(effect: ChatEffect) {
        // No key, so each selection starts its own job even while an earlier one is still running.
        launchOnce(block = MessageRouter(this, effect))
    }

    internal fun loadMoreForGroup(message: Message2) {
        val k = message.id
        // Keyed by the bare message id, so a repeat request for the same message reuses the
        // running job. refreshGroup uses the same key, so a load and a refresh of one message
        // never run together: whichever is asked for second is dropped.
        launchOnce(key = k, block = { processChatMessage(message) })
    }

    internal fun refreshGroup(message: Message2) {
        val k = message.id
        // Shares the bare-id key with loadMoreForGroup, as described there.
        launchOnce(key = k, block = { handleChatOutcome(message) })
    }

    //endregion

    internal fun syncGroup(message: Message2): Job {
        val k = message.id
        // The sync_ prefix keeps sync jobs apart from the bare-id jobs. For example, id 42 gives
        // sync_42, so a sync and a refresh of message 42 can run side by side.
        val syncKey = "sync_$k"
        // Returns the already running job if a sync for this id is active, so callers may join or
        // cancel the shared job.
        return launchOnce(syncKey, ResolveTaskLambda(this, message))
    }

    /** Returns the job still running under [key], otherwise starts [block] on the IO dispatcher. */
    fun launchOnce(
        key: String? = null,
        block: suspend () -> Unit,
    ): Job {
        // A null key looks up the null entry, which launchOnce never stores, so a null-keyed call
        // always launches.
        val existingJob = activeJobs[key]

        // Only a job that is still active is reused. A completed or cancelled job under the same
        // key is replaced by the new launch below.
        if (existingJob?.isActive == true) {
            return existingJob
        }

        // Running in viewModelScope ties every job to the ViewModel's lifetime, so all of them are
        // cancelled when it is cleared. SafeRunner wraps the block and receives this ViewModel and
        // the key.
        val job = viewModelScope.launch(
            Dispatchers.IO,
            block = SafeRunner(block, this, key),
        )

        if (key != null) {
            // Recorded right after launching, so a later call with the same key finds this job
            // while it runs.
            activeJobs[key] = job
        }

        return job
    }

    fun loadInitialChat(): Job {
        // Unkeyed, so each call, including each InitialLoadRequested event, starts another job.
        return launchOnce(block = SaveStateLambda(this))
    }

    /**
     * Runs on the caller's thread and returns without waiting for any work. Keys are passed only
     * by TextReceived, MessageRemoved and the VectorReceived database load, so most other events
     * may run concurrently with earlier ones of the same kind.
     */
    fun handleIntent(intent: ScreenEvent) {
        when (intent) {
            is LoadStarted -> launchOnce(block = RunChatStartupSequence(this))
            is VectorReceived -> loadMoreFromDatabase(intent.vector)
            is ProgressRequested -> launchOnce(block = ProgressLoadLambda(this))
            is RefreshStarted -> launchOnce(block = RefreshMessagesLambda(null, this, intent.callType))
            is DetailsOpened -> launchOnce(block = MessageRefreshTask(this, intent.callType, null))
            is ShowPreviewEvent -> loadMessagesSince(null)
            is WebSocketDataArrived -> launchOnce(block = WebSocketDataLambda(this, null))
            is PageNavigated -> launchOnce(block = PageNavigationLambda(this, null))
            is PinMessageReceived -> launchOnce(block = PageNavigationLambda(this, intent.data, intent.pinMessage))
            is PinStateRequested -> launchOnce { InitialStateLambda(this)() }
            is PinsHeaderClicked -> launchOnce(block = EmitSingletonLambda(this)) // Chosen (no caller names it): the pins bar's tap is the one chat event left unhandled and EmitSingletonLambda the one unlaunched emitter of ShowPinnedMessages, which opens the pinned list
            is ShowHelpEvent -> launchOnce(block = ShowHelpLambda(this, null))
            is ShowSettingsEvent -> launchOnce(block = ShowSettingsLambda(this, null))
            is ItemDismissed -> launchOnce(block = DismissReplyLambda(this, intent.item, null))
            is ItemRestored -> launchOnce { ReplyPersister(this, intent.item, false)() }
            is ItemEdited -> launchOnce { ReplyPersister(this, intent.item, true)() }
            is ItemStarred -> launchOnce(block = StarMessageLambda(this, intent.item, null))
            is ItemDeleted -> launchOnce { ProcessItemAction(this, intent.item)() }
            is ItemSeen -> launchOnce(block = MarkSeenLambda(this, intent.item, null))
            is TextReceived -> launchOnce("typing", TypingLambda(this, intent.text, null))
            is TextMessage -> launchOnce { sendTextChunks(intent.text) }
            is StateChanged -> launchOnce { AudioMessageLoader(this, intent.state)() }
            is ResultReceived -> launchOnce(block = ApplyConversationLambda(this, intent.result))
            is InitialLoadRequested -> loadInitialChat()
            is ItemPinned -> launchOnce(block = PinItemLambda(this, intent.item, null))
            is ItemTyped -> launchOnce(block = ChatResultDispatcher(this, intent.item, intent.type))
            is ItemTypeChanged -> launchOnce { DispatchCommandCoroutine(this, intent.item, intent.type).dispatch() }
            is TagMessageReceived -> launchOnce { sendTagMessage(intent.tagMessage) }
            is ItemUpdated -> launchOnce(block = UpdateMessageLambda(this, intent.item, null))
            is MessageRemoved -> {
                // Loads around the given message unless a middle page load is already running.
                val isLoad = isJobActive("loadMoreFromDatabase.MIDDLE")
                val isticky = isJobActive("loadMoreFromNetwork.MIDDLE")
                if (!isLoad && !isticky) {
                    // The job is stored under the middle database-load key. A later
                    // MessageRemoved, or a VectorReceived whose direction key is MIDDLE, therefore
                    // sees it running and skips.
                    launchOnce("loadMoreFromDatabase.MIDDLE", LoadAroundMessageLambda(this, intent.messageId, null))
                }
            }
            is ImageLoaded -> launchOnce(block = ShowImageLambda(this, intent.result, null))
            is ItemLinkOpened -> launchOnce(block = OpenLinkLambda(this, intent.item, intent.url, null))
            is ResultLoaded -> launchOnce(block = DirectDownloadLambda(this, intent.result, null))
            is ShowAboutEvent -> launchOnce(key = null) {
                // getOrThrow turns a failed Result into an exception thrown inside this unkeyed
                // job, instead of a value that is silently ignored.
                sessionEndTask.value.runTask(chatData).getOrThrow()
            }
            is GeolocationResultReceived -> launchOnce(block = RouteRequestAction(this, intent.latitude, intent.longitude, null) as suspend () -> Unit)
            is ShowErrorEvent -> launchOnce(block = ShowErrorLambda(this, null))
            is RatingDialogEvent -> launchOnce { trackAttachment(intent.action) }
        }
    }

    /**
     * Only groupData changes in chatData; the other fields of the current value are copied.
     */
    fun updateChatData(groupData: GroupData, bytes: ByteArray?) {
        val updated = chatData.copy(
            groupData = groupData
        )
        // Persisting before the field is assigned means that a recreated ViewModel restores the
        // same groupData. The bytes and the group type below live only in memory.
        savedStateHandle["ChatViewModel.CHAT_DATA"] = updated
        chatData = updated
        messagesRepository.rawBytes = bytes
        messagesRepository.config = groupData.groupType
    }

    fun isJobActive(key: String): Boolean {
        // False both for a key that was never used and for a job that has completed or been
        // cancelled.
        return activeJobs[key]?.isActive == true
    }

    /**
     * Starts a database load for the call's direction unless a database or network load
     * for that direction is still running.
     */
    fun loadMoreFromDatabase(callState: CallState) {
        // Both keys come from the same direction key. For example, MIDDLE gives
        // loadMoreFromDatabase.MIDDLE and loadMoreFromNetwork.MIDDLE.
        val key = "loadMoreFromDatabase.${(callState.value as Direction).key}"
        val loadKey = "loadMoreFromNetwork.${(callState.value as Direction).key}"
        val isLoad = isJobActive(key)
        val isticky = isJobActive(loadKey)

        // A running load of either kind for this direction blocks a new database load, while loads
        // for other directions proceed independently.
        if (!isLoad && !isticky ) {
            // Chosen: the uncalled CallState step that reads local messages, then loads from network.
            launchOnce(key) { PinStateCollectLambda(this, callState)() }
        }
    }

    fun loadMessagesSince(l: Long?): Job {
        // Unkeyed, so overlapping calls each start a job. ShowPreviewEvent calls it with null.
        return launchOnce(block = SyncAllLambda(this, l))
    }

    suspend fun runOnDatabase(utils: AppUtils?) {
        // Switches to the main thread for the callback; the caller suspends until it finishes.
        // Chosen: the uncalled (owner, AppUtils) suspend (CoroutineScope) block that emits the list state.
        withContext(Dispatchers.Main, UpdateChatGuideLambda(this, utils))
    }

    override fun onCleared() {
        // Called directly rather than in a coroutine, so subscribeToGroup runs synchronously on
        // the thread that clears the ViewModel, with the groupId of the current chatData.
        pushGroupSubscriber.value.subscribeToGroup(chatData.groupId)
    }
}

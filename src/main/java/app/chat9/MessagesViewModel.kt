/*
 * Runs the messages screen by turning each incoming intent into a coroutine job that calls use
 * cases resolved from the service locator. All those jobs share one item cache, pendingPayload,
 * and the current group state. Results reach the UI through two flows: eventFlow holds the latest
 * item-list state and effects carries one-shot events. Lists shown to the UI are rebuilt from the
 * cache, with date headers, on every read. After each load, processMessagesState republishes them
 * on the main thread. The group state is kept in the SavedStateHandle so it survives process
 * recreation, and setGroupData updates both that copy and the in-memory one.
 */
package app.chat9

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.action.GroupData
import app.chat.list.MessageItemCache
import app.dialog2.CancelDialog
import app.dialog2.CertificateSubmitIntent
import app.dialog2.ConfirmDialog
import app.dialog2.GroupRecordSubmitEvent
import app.dialog2.GroupSelectedIntent
import app.dialog2.ItemAction
import app.dialog2.ItemListIntent
import app.dialog2.ItemOpenIntent
import app.dialog2.ItemRecordSubmitEvent
import app.dialog2.ItemRefAction
import app.dialog2.ItemRefreshIntent
import app.dialog2.ItemSelectIntent
import app.dialog2.ItemShareIntent
import app.dialog2.ItemSubscribeIntent
import app.dialog2.ItemTypeAction
import app.dialog2.ParcelableStateIntent
import app.dialog2.PrimaryDialog
import app.dialog2.SecondaryDialog
import app.dialog2.SendMessageIntent
import app.dialog2.SubhistoryIntent
import app.factory.ServiceLocator
import app.messenger.item.HeaderType
import app.messenger.item.ListItem
import app.navigation3.PushGroupSubscriber
import app.reply.state.DefaultItems
import app.reply.state.EmptyItems
import app.reply.state.ItemListLoaded
import app.reply.state.ItemsState
import app.sheet.IconContent
import app.sheets2.ChatDateHeaders
import app.sync6.AnalyticsOnlyAction
import app.sync6.ClipboardAction
import app.sync6.DeepLinkRouter
import app.sync6.DownloadTaskRunner
import app.sync6.EmptyStep
import app.sync6.EmptyStepAlt
import app.sync6.FullSyncTask
import app.sync6.GroupSyncJob
import app.sync6.LibrarySyncUseCase
import app.sync6.MessageSyncJob
import app.sync6.MessengerSendAction
import app.sync6.PagedFetchTask
import app.sync6.ReactionAction
import app.sync6.ReportAction
import app.sync6.RequestAndNavigateAction
import app.sync6.SendMessageAction
import app.sync6.SyncManager
import app.sync6.TrackAndNavigateAction
import app.sync6.TransferActionHandler
import app.sync6.TransferReplySyncUseCase
import app.sync6.TransferSubmitHandler
import app.sync6.TransferUpdateHandler
import app.sync6.UserProfileLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.barcode.result.MessengerData
import java.util.UUID

class MessagesViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    val groupsUseCase = ServiceLocator.stateHolder
        .lazyInstance<GroupSyncJob>(GroupSyncJob::class.hashCode(), true, ServiceLocator.stateHolder.defaultParameters())
    /**
     * Each provider here is keyed by the hash code of a class rather than by its property name;
     * groupDataUseCase, for example, yields a TransferReplySyncUseCase. Callers cast getValue() to
     * that keyed class, so the key and the cast must change together.
     */
    val loadGroupsUseCase = ServiceLocator.stateHolder.newScopedProvider(
        PagedFetchTask::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val loadMessagesUseCase = ServiceLocator.stateHolder.newScopedProvider(
        FullSyncTask::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val permissionsUseCase = ServiceLocator.stateHolder.newScopedProvider(
        LibrarySyncUseCase::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val sessionUseCase = ServiceLocator.stateHolder.newScopedProvider(
        SyncManager::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val contactsUseCase = ServiceLocator.stateHolder.newScopedProvider(
        EmptyStep::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val profileUseCase = ServiceLocator.stateHolder.newScopedProvider(
        AnalyticsOnlyAction::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val balanceUseCase = ServiceLocator.stateHolder.newScopedProvider(
        ClipboardAction::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val chatUseCase = ServiceLocator.stateHolder.newScopedProvider(
        ReactionAction::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val settingsUseCase = ServiceLocator.stateHolder.newScopedProvider(
        SendMessageAction::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val groupActionUseCase = ServiceLocator.stateHolder.newScopedProvider(
        TransferUpdateHandler::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val notificationUseCase = ServiceLocator.stateHolder.newScopedProvider(
        DeepLinkRouter::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val attachmentUseCase = ServiceLocator.stateHolder.newScopedProvider(
        EmptyStepAlt::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val groupDataUseCase = ServiceLocator.stateHolder.newScopedProvider(
        TransferReplySyncUseCase::class.hashCode(),
        true, ServiceLocator.stateHolder.createScope()
    )
    val mediaUseCase = ServiceLocator.stateHolder.newScopedProvider(
        TransferSubmitHandler::class.hashCode(),
        true, ServiceLocator.stateHolder.createScope()
    )
    val searchUseCase = ServiceLocator.stateHolder.newScopedProvider(
        MessengerSendAction::class.hashCode(),
        true, ServiceLocator.stateHolder.createScope()
    )
    val groupMessagesUseCase = ServiceLocator.stateHolder.newScopedProvider(
        TransferActionHandler::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val inviteUseCase = ServiceLocator.stateHolder.newScopedProvider(
        RequestAndNavigateAction::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val linkUseCase = ServiceLocator.stateHolder.newScopedProvider(
        MessageSyncJob::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val pinUseCase = ServiceLocator.stateHolder.newScopedProvider(
        ReportAction::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val readStatusUseCase = ServiceLocator.stateHolder.newScopedProvider(
        DownloadTaskRunner::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val analyticsUseCase = ServiceLocator.stateHolder.newScopedProvider(
        PushGroupSubscriber::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val draftUseCase = ServiceLocator.stateHolder.newScopedProvider(
        UserProfileLoader::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    val reactionUseCase = ServiceLocator.stateHolder.newScopedProvider(
        TrackAndNavigateAction::class.hashCode(),
        true,
        ServiceLocator.stateHolder.createScope()
    )
    /**
     * The shared item cache. It is passed to the load, sync and update use cases, read by
     * filterMessengerGroups, and given the group image bytes and group type by setGroupData.
     */
    val pendingPayload = MessageItemCache()
    /**
     * Starts as EmptyItems. As a StateFlow it keeps only the latest state and skips an emit equal
     * to the current value.
     */
    val eventFlow: MutableStateFlow<ItemsState> = MutableStateFlow(EmptyItems())
    val eventFlowReader = eventFlow.asStateFlow()
    /**
     * Replay 0 with no extra buffer means emit suspends until every current subscriber has taken
     * the value, and an event emitted while nobody collects is lost.
     */
    val effects = MutableSharedFlow<Any>(0)
    val effectsReceiver: SharedFlow<Any> = effects.asSharedFlow()
    /**
     * Restored from saved state. On first use it starts with no group data, a zero sync date, all
     * three flags false and a random UUID as session id.
     */
    var currentGroupState: MessengerData =
        savedStateHandle.get<MessengerData>("kz.garroro.mobile.messenger.messages.presentation.MessagesViewModel#GROUP_ID")
            ?: MessengerData(
                null, 0L, false, false, false,
                UUID.randomUUID().toString()
            )
    /**
     * Holds jobs that were launched with a non-null key; TaskWithCleanup is handed the same key.
     */
    val jobs = HashMap<String?, Job>()
    /**
     * The job from restartScrollJob, cancelled before each restart so that a restart replaces the
     * previous run.
     */
    var reloadJob: Job? = null

    /**
     * Fetches the next page for the current group. getOrThrow turns a failed result into an
     * exception, which skips the republish and fails the calling job.
     */
    suspend fun loadGroups() {
        (loadGroupsUseCase.getValue() as
            PagedFetchTask).loadNextPage(pendingPayload, currentGroupState).getOrThrow()
        processMessagesState()
    }

    suspend fun loadChatsAndRefresh() {
        // Shows what the cache already holds, or DefaultItems when that list is empty, before the
        // full sync runs, then republishes afterwards. Each filterMessengerGroups call rebuilds
        // the list.
        emitState(if (filterMessengerGroups().isEmpty()) DefaultItems() else
            ItemListLoaded(filterMessengerGroups()))
        (loadMessagesUseCase.getValue() as FullSyncTask).syncPages(
            pendingPayload,
            currentGroupState
        )
        processMessagesState()
    }

    // A job stored under a non-null key is reused while it is still active.
    fun launchUniqueJob(
        key: String? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        function: suspend () -> Unit
    ): Job {
        // With a null key the lookup finds nothing unless a job was put under null elsewhere,
        // because the store below skips null keys; unkeyed calls therefore launch a fresh job each
        // time.
        val existingJob = jobs[key]
        if (existingJob == null || !existingJob.isActive) {
            // Jobs run on viewModelScope, so they are cancelled when the view model is cleared.
            // The default dispatcher is IO, and the body is wrapped in TaskWithCleanup together
            // with this view model and the key.
            val job = viewModelScope.launch(
                dispatcher,
                block = TaskWithCleanup(function, this, key)
            )
            if (key != null) {
                jobs[key] = job
            }
            return job
        }
        return existingJob
    }

    /**
     * MutableStateFlow.emit sets the value at once and does not actually suspend.
     */
    suspend fun emitState(state: ItemsState) {
        eventFlow.emit(state)
    }

    fun filterMessengerGroups(): ArrayList<Any> {
        // Returns a new list on each call, with DATE_HEADER entries inserted among the cached
        // items.
        return ChatDateHeaders.insertDateHeaders(pendingPayload.getItems(), HeaderType.DATE_HEADER)
    }

    /**
     * Types not matched below are ignored. Only ItemRefAction launches with a key, so repeating
     * any other intent starts parallel jobs.
     */
    fun handleIntent(intent: IconContent) {
        when (intent) {
            is GroupSelectedIntent -> {
                // Only a selection of the group already shown restarts the reload job; selecting
                // any other group does nothing here.
                if (intent.groupId == currentGroupState.groupId) {
                    restartScrollJob()
                }
            }

            is SubhistoryIntent -> {
                // Runs on Main instead of the default IO dispatcher.
                launchUniqueJob(
                    dispatcher = Dispatchers.Main,
                    function = FetchSessionJob(
                        intent.args, this
                    )
                )
            }

            is PrimaryDialog -> launchUniqueJob(function = ProvidersLoader(this))
            is SecondaryDialog -> launchUniqueJob(function = StateLoader(this)::load)
            is ConfirmDialog -> launchUniqueJob(function = ConditionalLoadLambda(this))
            is CancelDialog -> launchUniqueJob(function = InitialLoadLambda(this))
            is SendMessageIntent -> {
                launchUniqueJob(
                    function = SendMessageLambda(
                        this, intent.groupId,
                        intent.messageId, intent.text
                    )
                )
            }

            is CertificateSubmitIntent -> {
                launchUniqueJob(
                    function = UploadItemJob(
                        this,
                        intent.item,
                        intent.options
                    )
                )
            }

            is ItemListIntent ->
                launchUniqueJob(function = SetMessagesLambda(this, intent.items))

            is ParcelableStateIntent -> {
                launchUniqueJob(function = RefreshAccountJob(this, intent.state))
            }

            is ItemRefAction -> {
                val it = intent.message
                // Keying on this constant keeps at most one scroll-to-message job running. A
                // request arriving while one is active is dropped, not queued.
                val jobId = "SCROLL_TO_MESSAGE_JOB"
                val currentJob = jobs[jobId]
                if (currentJob == null || !currentJob.isActive) {
                    launchUniqueJob(key = jobId, function = ResolveItemJob(this, it))
                }
            }

            is GroupRecordSubmitEvent -> {
                // The first argument, false, is passed to SaveItemJob unchanged.
                launchUniqueJob(function = SaveItemJob(false, this, intent.record, intent.item))
            }

            is ItemRecordSubmitEvent ->
                launchUniqueJob(function = ProcessMessageLambda(this, intent.item))

            is ItemSelectIntent -> launchUniqueJob(function = MessageCopier(this, intent.item)::copy)
            is ItemShareIntent ->
                launchUniqueJob(function = SubmitItemJob(this, intent.item, intent.extra))

            is ItemOpenIntent ->
                launchUniqueJob(function = ExportItemsJob(this, intent.item))

            is ItemSubscribeIntent ->
                launchUniqueJob(
                    dispatcher = Dispatchers.Main,
                    function = MarkItemsSyncedJob(
                        this,
                        intent.item
                    )
                )

            is ItemAction ->
                launchUniqueJob(
                    dispatcher = Dispatchers.Main,
                    function = MarkItemsSyncedJob(
                        this,
                        intent.item
                    )
                )

            is ItemRefreshIntent ->
                launchUniqueJob(function = RefreshItemJob(this, intent.item))

            is ItemTypeAction ->
                launchUniqueJob(
                    dispatcher = Dispatchers.Main,
                    function = {
                        dispatchEvent(this,
                        intent.item, intent.action)
                    }
                )

        }
    }

    fun setGroupData(groupData: GroupData, groupImageData: ByteArray?) {
        // Copies every current field except the group data, which comes from the argument. The
        // lastSyncDate, flags and sessionId carry over.
        val updatedState = MessengerData(
            groupData, currentGroupState
                .lastSyncDate,
            currentGroupState.noMoreData, currentGroupState.needLoadFromServer,
            currentGroupState.needSync, currentGroupState.sessionId
        )
        // The saved-state copy is written before the in-memory field, so a restored process sees
        // the same group as the live one.
        savedStateHandle["kz.garroro.mobile.messenger.messages.presentation.MessagesViewModel#GROUP_ID"] =
            updatedState
        currentGroupState = updatedState
        // The image bytes may be null and are stored as given.
        pendingPayload.rawBytes = groupImageData
        pendingPayload.config = groupData.groupType
    }

    fun restartScrollJob() {
        // Cancellation is cooperative, so the old run may finish its current step while the new
        // one starts.
        reloadJob?.cancel(null)
        reloadJob = launchUniqueJob(function = PaymentResultLambda(this))
    }

    /**
     * Switches to the main thread to count selections and publish the result, and suspends the
     * caller until that is done.
     */
    suspend fun processMessagesState() {
        withContext(Dispatchers.Main, CheckMessagesLambda(this))
    }

    public override fun onCleared() {
        (analyticsUseCase.getValue() as PushGroupSubscriber)
            .subscribeToGroup(currentGroupState.groupId)
    }
}

/*
 * Holds the groups screen's state and turns each GroupsIntent passed to handleIntent into a
 * coroutine started through launchWork, which records some intents in the saved state, runs the
 * work and turns any exception into a ShowErrorEvent. The work calls feature objects taken from a
 * DI container, unwraps their Result with getOrThrow, stores the new GroupListData or
 * GroupPermissionsData through saveGroupsData or savePermissionsData, then reports through one of
 * three flows. eventFlow keeps only the latest GroupsEvent, eventSender carries one-off values,
 * and stateFlow carries state starting from InitialState. Reload work and the follow-up work
 * started by ToggleIntent share pendingJob, so starting either cancels the other.
 */
package app.session2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.*
import app.core.StateHolder
import app.di11.MessengerGroupsDi
import app.group.GroupListData
import intents.*
import events.*
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException
import permission.banner.*

class GroupsViewModel(
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {

    // Job of the latest reload-style work; ReloadIntent, and ToggleIntent when askPermissions is
    // set, cancel it before storing a new one, so the newest request replaces the older job.
    internal var pendingJob: Job? = null

    // Every feature property below is obtained through a delegate on this shared container, keyed
    // by the hash code of the type's boxed Java class.
    private val container: StateHolder = MessengerGroupsDi.container

    // Resolved with resolveLeaf and no scope, while each of the others calls newScopedProvider
    // with the flag true and its own createScope() result.
    internal val stateFeature: GroupOpenUseCase by container.resolveLeaf(GroupOpenUseCase::class.javaObjectType.hashCode())

    private val settingsFeature: ChatsSyncRepository by container.newScopedProvider(ChatsSyncRepository::class.javaObjectType.hashCode(), true, container.createScope())

    private val membersFeature: GroupsLocalSource by container.newScopedProvider(GroupsLocalSource::class.javaObjectType.hashCode(), true, container.createScope())

    private val pinnedFeature: ChatMuteUseCase by container.newScopedProvider(ChatMuteUseCase::class.javaObjectType.hashCode(), true, container.createScope())

    internal val chatFeature: ChatSyncer by container.newScopedProvider(ChatSyncer::class.javaObjectType.hashCode(), true, container.createScope())

    private val actionFeature: GroupActionsUseCase by container.newScopedProvider(GroupActionsUseCase::class.javaObjectType.hashCode(), true, container.createScope())

    private val inviteFeature: AuthErrorResolver by container.newScopedProvider(AuthErrorResolver::class.javaObjectType.hashCode(), true, container.createScope())

    private val dataFeature: ChatRepository by container.newScopedProvider(ChatRepository::class.javaObjectType.hashCode(), true, container.createScope())

    private val inviteLinkFeature: AccountUseCase by container.newScopedProvider(AccountUseCase::class.javaObjectType.hashCode(), true, container.createScope())

    private val mediaFeature: RefreshAttachmentUrlUseCase by container.newScopedProvider(RefreshAttachmentUrlUseCase::class.javaObjectType.hashCode(), true, container.createScope())

    private val contentFeature: PermissionBannerRequester by container.newScopedProvider(PermissionBannerRequester::class.javaObjectType.hashCode(), true, container.createScope())

    private val notificationFeature: NotificationPermissionUseCase by container.newScopedProvider(NotificationPermissionUseCase::class.javaObjectType.hashCode(), true, container.createScope())

    private val loadFeature: PushPermissionUseCase by container.newScopedProvider(PushPermissionUseCase::class.javaObjectType.hashCode(), true, container.createScope())

    // A StateFlow keeps only the newest value and drops one equal to the current value, so two
    // equal events in a row reach collectors once; it starts at NoEvent.
    private val eventChannelFlow = MutableStateFlow<GroupsEvent>(NoEvent())

    val eventFlow = eventChannelFlow.asStateFlow()

    // Created with no replay or buffer, so emit suspends until current collectors take the value,
    // and a value emitted while nothing collects is lost.
    internal val eventChannel = MutableSharedFlow<Any>()

    val eventSender = eventChannel.asSharedFlow()

    // Typed Any; ActionIntent writes PermissionsUpdatedEvent here, so collectors have to check the
    // type of each value.
    internal val stateChannelFlow = MutableStateFlow<Any>(InitialState())

    val stateFlow = stateChannelFlow.asStateFlow()

    // Restored from the saved state after recreation, falling back to a default-constructed value
    // when nothing was saved.
    internal var groupsData = savedStateHandle.get<GroupListData>(KEY_DATA) ?: GroupListData()
    internal var permissionsData = savedStateHandle.get<GroupPermissionsData>(KEY_PERMISSIONS_DATA) ?: GroupPermissionsData()

    internal fun emitEvent(event: GroupsEvent) {
        eventChannelFlow.value = event
    }

    // The saved state is written before the field, so a recreated view model restores the same
    // value that later work reads from groupsData.
    internal fun saveGroupsData(data: GroupListData) {
        savedStateHandle[KEY_DATA] = data
        groupsData = data
    }

    internal fun savePermissionsData(data: GroupPermissionsData) {
        savedStateHandle[KEY_PERMISSIONS_DATA] = data
        permissionsData = data
    }

    // Keeps the intent in the saved state while the work runs and turns failures into an error event.
    internal fun launchWork(
        intent: GroupsIntent? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend () -> Unit
    ): Job {
        // Runs on Dispatchers.IO unless the caller picks another dispatcher; only the reload-style
        // callers keep the returned Job.
        return viewModelScope.launch(dispatcher) {
            try {
                // The intent is stored before the block and cleared only after the block finishes
                // normally, so after a failure it stays in the saved state.
                intent?.let { savedStateHandle[KEY_INTENT] = it }
                block()
                intent?.let { savedStateHandle[KEY_INTENT] = null }
            } catch (e: Exception) {
                // This exception carries its own GroupListData, which replaces the current data
                // first, so the error event below is built from it.
                if (e is GroupsInvalidAuthTicketException) {
                    saveGroupsData(e.data)
                }
                emitEvent(ShowErrorEvent(groupsData, e))
            }
        }
    }

    // Returns at once: every branch except the no-op ones starts a coroutine, and callers see
    // results only through later flow emissions.
    fun handleIntent(intent: GroupsIntent) {
        when (intent) {
            is ReloadIntent -> {
                // Cancels the earlier reload or follow-up job before the new one is stored in
                // pendingJob.
                pendingJob?.cancel(null)
                pendingJob = launchWork(
                    block = EventDispatcher(this@GroupsViewModel)
                )
            }

            is ToggleIntent -> {
                // Read before launching so the coroutine uses this intent's flag.
                val askPermissions = intent.askPermissions
                launchWork {
                    // getOrThrow turns a failed Result into an exception that launchWork reports
                    // as ShowErrorEvent, skipping the rest of the block.
                    saveGroupsData(membersFeature.loadGroups(groupsData).getOrThrow())
                    // Example: no items gives SetGroupsEvent whatever the flag is; with items and
                    // askPermissions true it gives ReloadGroupsEvent; with items and false it
                    // gives ShowLoadingEvent.
                    when {
                        groupsData.items.isEmpty() -> emitEvent(SetGroupsEvent(askPermissions, groupsData))
                        askPermissions -> emitEvent(ReloadGroupsEvent(groupsData))
                        else -> emitEvent(ShowLoadingEvent(groupsData))
                    }

                    // Also runs when the list is empty, and is started from inside this coroutine,
                    // replacing any pending reload job.
                    if (askPermissions) {
                        pendingJob?.cancel(null)
                        pendingJob = launchWork(
                            block = FileShareResultCoroutine(this@GroupsViewModel)
                        )
                    }
                }
            }

            is RefreshIntent -> launchWork(
                intent = intent,
                block = ChatMuteContinuation(this@GroupsViewModel)
            )
            is ChatIntent -> launchWork(
                intent = intent,
                block = TransferProcessFragment(this@GroupsViewModel)
            )
            is SelectIntent -> launchWork(intent) {
                // Only SelectIntent, RefreshIntent and ChatIntent pass their intent to launchWork,
                // so only they are recorded in the saved state while they run.
                saveGroupsData(dataFeature.syncChatStatus(groupsData).getOrThrow())
                emitEvent(ShowLoadingEvent(groupsData))
            }
            is GroupActionIntent -> launchWork(dispatcher = Dispatchers.Main) {
                saveGroupsData(actionFeature.selectGroup(groupsData, intent.group).getOrThrow())
                when {
                    groupsData.selectedGroup != null -> emitEvent(ShowSelectedGroupEvent(groupsData))
                    else -> emitEvent(ShowLoadingEvent(groupsData))
                }
            }
            is ClearIntent -> launchWork(dispatcher = Dispatchers.Main) {
                // Passing null to selectGroup clears the selection before the loading event is
                // sent.
                saveGroupsData(actionFeature.selectGroup(groupsData, null).getOrThrow())
                emitEvent(ShowLoadingEvent(groupsData))
            }
            is CheckoutIntent -> launchWork(
                dispatcher = Dispatchers.Main,
                block = CheckoutInfoCallbacks(this@GroupsViewModel, intent)
            )
            is ResetIntent, is NoopIntent, is EmptyIntent -> Unit
            is SearchIntent -> {
                // The query string is read now and handed to the block together with the view
                // model.
                val query = intent.query
                launchWork(
                    block = AnimatedTransition(this@GroupsViewModel, query)
                )
            }
            is OpenIntent -> launchWork(
                block = ClickListener2(this@GroupsViewModel, intent.value)
            )
            is PermissionRequestIntent -> launchWork(
                block = AdapterCallbacks(this@GroupsViewModel, intent.request)
            )

            is ActionIntent -> {
                val action = intent.action
                launchWork {
                    // RequestFsiPermission goes out once through eventChannel instead of
                    // eventFlow; PermissionHandled refreshes the banners and publishes the result
                    // on stateFlow; any other outcome does nothing.
                    when (val outcome = loadFeature.handlePermissionAction(action).getOrThrow()) {
                        is RequestFsiPermission -> eventChannel.emit(PermissionsErrorEvent(outcome.permission))
                        is PermissionHandled -> {
                            savePermissionsData(contentFeature.showPermissionBanners(permissionsData).getOrThrow())
                            stateChannelFlow.value = PermissionsUpdatedEvent(permissionsData)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Saved-state keys: the two data entries let groupsData and permissionsData survive
         * recreation, and the intent entry holds a recorded intent whose work has not finished.
         */
        private const val KEY_DATA = "kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.DATA"
        private const val KEY_PERMISSIONS_DATA = "kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.PERMISSIONS_DATA"
        private const val KEY_INTENT = "kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.INTENT"
    }
}

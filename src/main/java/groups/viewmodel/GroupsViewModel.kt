/*
 * Holds the groups screen state and turns each GroupsIntent into a coroutine. handleIntent picks
 * the work, and launchIntent starts it on viewModelScope, on IO unless told otherwise.
 * intentCoroutine records the intent in saved state and turns any exception into a ShowErrorEvent.
 * Screen states go to effectsFlow, which keeps the latest value, while one-shot effects go to
 * eventChannel, which keeps none. setData and loadPermissions copy data and permissions into the
 * SavedStateHandle so they return after process recreation, and the use cases come lazily from the
 * MessengerGroupsDi holder.
 */
package groups.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.AccountUseCase
import app.chat.AuthErrorResolver
import app.chat.ChatMuteUseCase
import app.chat.ChatRepository
import app.chat.ChatSyncer
import app.chat.ChatsSyncRepository
import app.chat.CheckoutUseCase
import app.chat.DeviceUseCase
import app.chat.GroupActionsUseCase
import app.chat.GroupOpenUseCase
import app.chat.GroupsLocalSource
import app.chat.NotificationPermissionUseCase
import app.chat.PermissionBannerRequester
import app.chat.PushPermissionUseCase
import app.chat.RefreshAttachmentUrlUseCase
import app.core.StateHolder
import app.di11.MessengerGroupsDi
import app.group.GroupListData
import kotlin.Lazy as LazyValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import permission.banner.GroupPermissionsData

class GroupsViewModel(
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Only InitIntent sets this, so a repeated InitIntent can cancel the previous load before
     * starting another. All other intents run side by side without tracking.
     */
    internal var loadJob: Job? = null

    private val stateHolder = MessengerGroupsDi.instance
    /**
     * Each dependency is looked up by its class's hashCode and built on first .value access. This
     * one alone goes through lazyDefault rather than lazyOf.
     */
    val openGroupUseCase: LazyValue<GroupOpenUseCase> =
        StateHolder.lazyDefault(stateHolder, GroupOpenUseCase::class.hashCode())
    val chatsSyncRepository: LazyValue<ChatsSyncRepository> =
        stateHolder.lazyOf(ChatsSyncRepository::class.hashCode(), true, stateHolder.defaultScope())
    val groupsLocalSource: LazyValue<GroupsLocalSource> =
        stateHolder.lazyOf(GroupsLocalSource::class.hashCode(), true, stateHolder.defaultScope())
    val chatMuteUseCase: LazyValue<ChatMuteUseCase> =
        stateHolder.lazyOf(ChatMuteUseCase::class.hashCode(), true, stateHolder.defaultScope())
    val viewModelSyncer: LazyValue<ChatSyncer> =
        stateHolder.lazyOf(ChatSyncer::class.hashCode(), true, stateHolder.defaultScope())
    val dataState: LazyValue<GroupActionsUseCase> =
        stateHolder.lazyOf(GroupActionsUseCase::class.hashCode(), true, stateHolder.defaultScope())
    val permissionsState: LazyValue<AuthErrorResolver> =
        stateHolder.lazyOf(AuthErrorResolver::class.hashCode(), true, stateHolder.defaultScope())
    val chatRepository: LazyValue<ChatRepository> =
        stateHolder.lazyOf(ChatRepository::class.hashCode(), true, stateHolder.defaultScope())
    val ratingState: LazyValue<AccountUseCase> =
        stateHolder.lazyOf(AccountUseCase::class.hashCode(), true, stateHolder.defaultScope())
    val refreshAttachmentUrlUseCase: LazyValue<RefreshAttachmentUrlUseCase> =
        stateHolder.lazyOf(RefreshAttachmentUrlUseCase::class.hashCode(), true, stateHolder.defaultScope())
    val permissionsFlowState: LazyValue<PermissionBannerRequester> =
        stateHolder.lazyOf(PermissionBannerRequester::class.hashCode(), true, stateHolder.defaultScope())
    val notificationPermissionUseCase: LazyValue<NotificationPermissionUseCase> =
        stateHolder.lazyOf(NotificationPermissionUseCase::class.hashCode(), true, stateHolder.defaultScope())
    val pushPermissionUseCase: LazyValue<PushPermissionUseCase> =
        stateHolder.lazyOf(PushPermissionUseCase::class.hashCode(), true, stateHolder.defaultScope())
    val notificationsState: LazyValue<DeviceUseCase> =
        stateHolder.lazyOf(DeviceUseCase::class.hashCode(), true, stateHolder.defaultScope())
    val groupLockUseCase: LazyValue<CheckoutUseCase> =
        stateHolder.lazyOf(CheckoutUseCase::class.hashCode(), true, stateHolder.defaultScope())
    /**
     * Latest screen state, starting at NoEffect. As a StateFlow it drops a value equal to the
     * current one, so posting the same state twice notifies collectors once.
     */
    val effectsFlow: MutableStateFlow<groups.viewmodel.GroupsEvent> =
        MutableStateFlow(groups.viewmodel.NoEffect())
    val effectsFlowView: StateFlow<groups.viewmodel.GroupsEvent> =
        effectsFlow.asStateFlow()
    /**
     * No replay and no buffer: emit suspends until every current collector takes the effect, and
     * an effect emitted while nothing is collecting is lost.
     */
    val eventChannel: MutableSharedFlow<groups.viewmodel.GroupsEffect> =
        MutableSharedFlow(0)
    val eventFlow: SharedFlow<groups.viewmodel.GroupsEffect> =
        eventChannel.asSharedFlow()

    // The screen's launchers collect these two under the names below.
    val effects: SharedFlow<groups.viewmodel.GroupsEffect> get() = eventFlow
    val groupsState: StateFlow<groups.viewmodel.GroupsEvent> get() = effectsFlowView
    /**
     * A separate Any-typed flow that starts at InitialState and, within this class, is written
     * only by loadPermissions.
     */
    val stateFlow: MutableStateFlow<Any> =
        MutableStateFlow(groups.viewmodel.InitialState())
    val stateFlowView: StateFlow<Any> =
        stateFlow.asStateFlow()
    /**
     * Restored from saved state when present, otherwise a fresh GroupListData. Assign it through
     * setData so the saved copy stays in step.
     */
    var data: GroupListData =
        savedStateHandle[KEY_DATA] ?: GroupListData()
    var permissions: GroupPermissionsData =
        savedStateHandle[KEY_PERMISSIONS_DATA] ?: GroupPermissionsData()

    companion object {
        private const val KEY_DATA = "kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.DATA"
        internal const val KEY_INTENT = "kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.INTENT"
        private const val KEY_PERMISSIONS_DATA = "kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.PERMISSIONS_DATA"

        /** [loadPermissions] in the static form its Java continuation frame (StateContinuation) resumes. */
        @JvmStatic
        suspend fun loadPermissions(viewModel: GroupsViewModel) = viewModel.loadPermissions()
    }

    /**
     * getOrThrow throws on a failed result before any write, so saved state, permissions and
     * stateFlow stay as they were. Saved state is written before the field, and the field before
     * the event, so a collector that reads permissions on PermissionsUpdatedEvent sees the new
     * value.
     */
    internal suspend fun loadPermissions() {
        val requester = permissionsFlowState.value
        val updated = requester.showPermissionBanners(permissions).getOrThrow()
        savedStateHandle[KEY_PERMISSIONS_DATA] = updated
        permissions = updated
        stateFlow.value = groups.viewmodel.PermissionsUpdatedEvent(permissions)
    }

    internal suspend fun emitEvent(effect: groups.viewmodel.GroupsEffect) {
        eventChannel.emit(effect)
    }

    /**
     * Not suspending, since setting a StateFlow value needs no coroutine. It can be called from
     * the IO-dispatched steps and from catch blocks alike.
     */
    internal fun postState(state: groups.viewmodel.GroupsEvent) {
        effectsFlow.value = state
    }

    // The steps post states and send effects under these names too.
    internal fun emitEvent(state: groups.viewmodel.GroupsEvent) = postState(state)

    internal suspend fun sendEvent(effect: groups.viewmodel.GroupsEffect) = emitEvent(effect)

    /**
     * Only intents passed here are stored under KEY_INTENT while their work runs; handleIntent
     * passes one just for RefreshIntent, MuteIntent and PinIntent. The returned Job is kept only
     * for InitIntent.
     */
    internal fun launchIntent(
        intent: groups.viewmodel.GroupsIntent? = null,
        context: CoroutineDispatcher = Dispatchers.IO,
        block: suspend () -> Unit,
    ): Job = viewModelScope.launch(context) {
        intentCoroutine(intent, block, this@GroupsViewModel)
    }

    /**
     * LoadDataIntent, ResetDataIntent and LoadGroupIntent run on Dispatchers.Main and every other
     * intent on the IO default. A step's exception ends up as a ShowErrorEvent instead of reaching
     * the caller.
     */
    fun handleIntent(intent: groups.viewmodel.GroupsIntent) {
        when (intent) {
            is InitIntent -> {
                // Cancelling first stops an earlier initGroups from posting stale results after
                // the new one starts.
                loadJob?.cancel(null)
                loadJob = launchIntent { initGroups(this@GroupsViewModel) }
            }
            is ToggleIntent -> launchIntent { refreshState(intent.enabled, intent.item) }
            is RefreshIntent -> launchIntent(intent) { deleteGroup() }
            is MuteIntent -> launchIntent(intent) { resolveMuteState() }
            is PinIntent -> launchIntent(intent) { resolvePinState() }
            is LoadDataIntent -> launchIntent(context = Dispatchers.Main) { loadDataCoroutine(intent) }
            is ResetDataIntent -> launchIntent(context = Dispatchers.Main) { resetDataCoroutine() }
            is LoadGroupIntent -> launchIntent(context = Dispatchers.Main) { loadGroup(intent) }
            is SearchIntent -> launchIntent { refresh(intent.query) }
            is OpenGroupIntent -> launchIntent { loadGroup(intent.groupId) }
            is PermissionsResultIntent -> launchIntent { handlePermissionsResult(intent.result) }
            is ActionResultIntent -> launchIntent { handleActionResult(intent.result) }
            is ToggleNotificationsIntent -> launchIntent { toggleNotifications() }
            is LockStateIntent -> launchIntent { resolveLockState() }
            is EmitEffectIntent -> launchIntent { emitEffectCoroutine() }
        }
    }

    /**
     * Saved state is written before the field, as in loadPermissions. intentCoroutine also calls
     * this with the data carried by GroupsInvalidAuthTicketException.
     */
    fun setData(groupListData: GroupListData) {
        savedStateHandle[KEY_DATA] = groupListData
        data = groupListData
    }
}

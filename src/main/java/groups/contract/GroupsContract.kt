package groups.contract

import app.group.Group
import app.group.GroupListData
import audio.AudioSource2
import permission.banner.GroupPermissionsData

/**
 * The groups screen's state, as its view model posts it and the fragment's collector shows it.
 * Every state but the idle one carries the group list as it stood when the state was posted; the
 * collector refreshes the list from [groupsData] after its per-state view updates.
 */
abstract class GroupsEvent {
    open fun groupsData(): GroupListData? = null
}

/** Nothing has happened yet: the state before the first load. */
class IdleEvent : GroupsEvent()

/**
 * The groups are set. With [fromNavigationMenu] ([cleanReload] to the collector) the refresh
 * indicator keeps running; without it the list is final.
 */
class SetGroupsEvent(val fromNavigationMenu: Boolean, val groupsData: GroupListData) : GroupsEvent() {
    val cleanReload: Boolean
        get() = fromNavigationMenu

    override fun groupsData(): GroupListData = groupsData
}

/** The list is shown and being refreshed (the refresh indicator runs). */
class ReloadGroupsEvent(val groupsData: GroupListData) : GroupsEvent() {
    override fun groupsData(): GroupListData = groupsData
}

/** The list is shown with no load running. */
class ShowLoadingEvent(val groupsData: GroupListData) : GroupsEvent() {
    override fun groupsData(): GroupListData = groupsData
}

/** A load or an action on a group runs: the screen shows its loader. */
class LoadGroupsEvent(val groupsData: GroupListData) : GroupsEvent() {
    override fun groupsData(): GroupListData = groupsData
}

/** A group is selected ([selection]'s selectedGroup): the fragment opens its action mode. */
class SelectGroupEvent(val selection: GroupListData) : GroupsEvent() {
    override fun groupsData(): GroupListData = selection
}

/** A step failed with [error]; [groupsData] is the list as it stood. */
class ShowErrorEvent(val groupsData: GroupListData, val error: Throwable) : GroupsEvent() {
    override fun groupsData(): GroupListData = groupsData
}

/** One-off effects of the groups screen (permission requests, dialogs, announcements). */
abstract class GroupsEffect

/** The user is to be asked for [permission]. */
class PermissionsGrantedEvent(val permission: AudioSource2) : GroupsEffect() {
    val request: AudioSource2
        get() = permission
}

/** [permission] can only be given in the system settings: the fragment offers to open them. */
class PermissionsErrorEvent(val permission: AudioSource2) : GroupsEffect()

/** Notifications of the protected group [request] are toggled: the fragment asks to confirm. */
class NotificationsEvent(val request: Group) : GroupsEffect()

/** What an action did to the selected group. */
enum class GroupFlag {
    PINNED,
    UNPINNED,
    LOCKED,
    UNLOCKED,
    MUTED,
    UNMUTED,
    DELETED,
}

/** An action on the selected group succeeded with [flag]. */
class GroupStateEvent(val flag: GroupFlag) : GroupsEffect()

/** Clears any pending one-shot effect: there is nothing for the collectors to show. */
object ClearEffect : GroupsEffect()

/** The permission banners of the groups screen. */
abstract class PermissionBannersEvent {
    open fun bannersData(): GroupPermissionsData? = null
}

/** No banner data yet: the adapter's banners stay as they are. */
class InitialState : PermissionBannersEvent()

/** The banners to show are [permissions]. */
class PermissionsUpdatedEvent(val permissions: GroupPermissionsData) : PermissionBannersEvent() {
    override fun bannersData(): GroupPermissionsData = permissions
}

/*
 * Syncs pin status through the chat repository between LoadGroupsEvent and ShowLoadingEvent posts,
 * then reports PINNED or UNPINNED for the group selected before the sync.
 */
package groups.viewmodel

import groups.contract.GroupFlag
import groups.contract.GroupStateEvent
import groups.contract.LoadGroupsEvent
import groups.contract.ShowLoadingEvent

suspend fun GroupsViewModel.resolvePinState() {
    val selectedGroupId = this.data.selectedGroup?.groupId
    postState(LoadGroupsEvent(this.data))

    // A failure throws here, leaving the LoadGroupsEvent state posted and data unchanged.
    val synced = this.chatRepository.value.syncChatStatus(this.data).getOrThrow()
    data = synced
    postState(ShowLoadingEvent(data))

    val updated = data.items.firstOrNull { it.groupId == selectedGroupId }
    if (updated != null) {
        emitEvent(
            GroupStateEvent(
                if (updated.isPinned) GroupFlag.PINNED
                else GroupFlag.UNPINNED
            )
        )
    }
}

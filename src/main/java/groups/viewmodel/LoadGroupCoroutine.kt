/*
 * Refreshes attachment URLs for one group, reloads groups from the local source and posts the list
 * state.
 */
package groups.viewmodel

import groups.contract.SetGroupsEvent
import groups.contract.ShowLoadingEvent

suspend fun GroupsViewModel.loadGroup(groupId: String) {
    // Let a running reload finish before refreshing the group.
    this.loadJob?.join()
    val refreshResult = refreshAttachmentUrlUseCase.value
        .refreshAttachmentUrl(this.data, groupId)
    // A failed refresh returns without reloading or posting anything.
    if (!refreshResult.isSuccess) return

    val withWallpapers = this.groupsLocalSource.value.loadGroups(this.data).getOrThrow()
    data = withWallpapers
    if (data.items.isEmpty()) {
        // SetGroupsEvent always gets false here, whatever flags started the reload.
        postState(SetGroupsEvent(false, data))
    } else {
        postState(ShowLoadingEvent(data))
    }
}

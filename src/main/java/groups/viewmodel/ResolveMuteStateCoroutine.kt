/*
 * Applies the mute use case to the group list, posting LoadGroupsEvent before and ShowLoadingEvent
 * after. It then reports MUTED or UNMUTED for the group selected beforehand.
 */
package groups.viewmodel

import groups.contract.GroupFlag
import groups.contract.GroupStateEvent
import groups.contract.LoadGroupsEvent
import groups.contract.ShowLoadingEvent

suspend fun GroupsViewModel.resolveMuteState() {
    val selectedGroupId = this.data.selectedGroup?.groupId
    postState(LoadGroupsEvent(this.data))
    val withMute = this.chatMuteUseCase.value.execute(this.data).getOrThrow()
    data = withMute
    postState(ShowLoadingEvent(data))

    // No event is sent when the selected group is missing from the updated list.
    val updated = data.items.firstOrNull { it.groupId == selectedGroupId }

    if (updated != null) {
        emitEvent(
            GroupStateEvent(
                if (updated.muted) GroupFlag.MUTED
                else GroupFlag.UNMUTED
            )
        )
    }
}

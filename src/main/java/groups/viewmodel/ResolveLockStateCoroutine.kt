/*
 * Recomputes which groups need authentication, posts the updated list, then reports LOCKED or
 * UNLOCKED for the selected group.
 */
package groups.viewmodel

import groups.contract.GroupFlag
import groups.contract.GroupStateEvent
import groups.contract.ShowLoadingEvent

suspend fun GroupsViewModel.resolveLockState() {
    // Captured before data is replaced; if that group is not in the new list, no event is sent.
    val selectedGroupId = this.data.selectedGroup?.groupId
    val withAuthRequired = this.groupLockUseCase.value(this.data).getOrThrow()
    data = withAuthRequired
    postState(ShowLoadingEvent(data))

    val updated = data.items.firstOrNull { it.groupId == selectedGroupId }
    if (updated != null) {
        emitEvent(
            GroupStateEvent(
                if (updated.isAuthRequired) GroupFlag.LOCKED
                else GroupFlag.UNLOCKED
            )
        )
    }
}

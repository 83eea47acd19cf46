/*
 * Opens the group with the intent's id, stores the returned data and emits ShowLoadingEvent; a
 * failure throws before data changes.
 */
package groups.viewmodel

import app.group.ShowLoadingEvent

internal suspend fun GroupsViewModel.loadGroup(intent: LoadGroupIntent) {
    val place = openGroupUseCase.value
    val openGroup = place.openGroup(data, intent.groupId).getOrThrow()
    setData(openGroup)
    emitEvent(ShowLoadingEvent(data))
}

/*
 * Runs toggleMute on the groups data, saves the result, then emits ShowLoadingEvent.
 */
package app.session2

import app.events.ShowLoadingEvent

internal suspend fun GroupsViewModel.clearState() {
    pinnedMessagesUseCase.toggleMute(groupsData).getOrThrow().let {
        saveGroupsData(it)
    }

    val event = ShowLoadingEvent(
        groupsData = groupsData,
    )

    emitEvent(event)
}

/*
 * Waits on joinSet2 when it is non-null, then refreshes attachment URLs for the query. It then
 * reloads groups and emits SetGroupsEvent for an empty list, or ShowLoadingEvent otherwise.
 */
package app.session2

import app.events.SetGroupsEvent
import app.events.ShowLoadingEvent

internal suspend fun GroupsViewModel.resolveAndLoad(query: String) {
    joinSet2?.await()

    refreshAttachmentUrlUseCase.let { useCase ->
        val result = useCase.refreshAttachmentUrl(groupsData, query)

        if (result.isFailure)
            // A failed refresh returns from the whole function, so no group load or event follows.
            return
    }

    groupsLocalSource.let { useCase ->
        useCase.loadGroups(groupsData).getOrThrow().let {
            saveGroupsData(it)
        }
    }

    if (groupsData.items.isEmpty()) {
        val event = SetGroupsEvent(
            fromNavigationMenu = false,
            groupsData = groupsData,
        )

        emitEvent(event)
    } else {
        val event = ShowLoadingEvent(
            groupsData = groupsData,
        )

        emitEvent(event)
    }
}

/*
 * Syncs chats and permissions in one call and saves both results. It then emits SetGroupsEvent
 * when there are no group items, or ShowLoadingEvent otherwise.
 */
package app.session2

import app.events.SetGroupsEvent
import app.events.ShowLoadingEvent

internal suspend fun GroupsViewModel.loadSettings() {
    chatsSyncRepository.let { useCase ->
        val (groupsData, userPermissionsData) = useCase.syncChats(
            groupsData = groupsData,
            permissionsData = permissionsData,
        ).getOrThrow()

        // The destructured names shadow the properties, so these saves store the synced values.
        saveGroupsData(groupsData)

        savePermissionsData(userPermissionsData)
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

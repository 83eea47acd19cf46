/*
 * Opens the group with the request's id through stateFeature, saves the returned data, then emits
 * ShowLoadingEvent.
 */
package app.session2

import app.events.ShowLoadingEvent
import app.requests.ItemRequest

internal suspend fun GroupsViewModel.itemRefresher(request: ItemRequest) {
    stateFeature.openGroup(groupsData, request.id).getOrThrow().let {
        saveGroupsData(it)
    }

    emitEvent(ShowLoadingEvent(groupsData))
}

/*
 * Reloads groups from the local source and posts a state chosen by list emptiness and the two
 * flags. When skipCallForReload is set, it also starts a background chat sync that stores new data
 * and permissions, posts the state again and reloads permissions.
 */
package groups.viewmodel

import groups.contract.LoadGroupsEvent
import groups.contract.ReloadGroupsEvent
import groups.contract.SetGroupsEvent
import groups.contract.ShowLoadingEvent

suspend fun GroupsViewModel.refreshState(
    skipCallForReload: Boolean,
    forceVisibleLoading: Boolean,
) {
    val withLocalGroups = groupsLocalSource.value.loadGroups(data).getOrThrow()
    data = withLocalGroups
    // Example: a non-empty list with skipCallForReload true and forceVisibleLoading false posts
    // LoadGroupsEvent. With skipCallForReload false, forceVisibleLoading is ignored.
    if (data.items.isEmpty()) {
        postState(SetGroupsEvent(skipCallForReload, data))
    } else if (skipCallForReload) {
        if (forceVisibleLoading) {
            postState(ReloadGroupsEvent(data))
        } else {
            postState(LoadGroupsEvent(data))
        }
    } else {
        postState(ShowLoadingEvent(data))
    }
    if (skipCallForReload) {
        // Replace any running reload with a fresh sync.
        this.loadJob?.cancel()
        // Storing the job in loadJob lets loadGroup join it and lets the next refresh cancel it.
        this.loadJob = launchIntent(block = {
            val refreshed = chatsSyncRepository.value.syncChats(data, permissions).getOrThrow()
            data = refreshed.data
            val storedPermissions = refreshed.permissions
            savedStateHandle["kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.PERMISSIONS_DATA"] = storedPermissions
            permissions = storedPermissions

            if (data.items.isEmpty()) {
                postState(SetGroupsEvent(false, data))
            } else {
                postState(ShowLoadingEvent(data))
            }
            loadPermissions()
        })
    }
}

/*
 * Loads groups in stages and emits a progress event after each one. Local groups are loaded first,
 * then a remote sync that also returns permissions, which are stored both in saved state and on
 * the view model, and finally loadPermissions runs. Every step works on the viewModel argument,
 * and refresh passes the receiver itself. Any failed result throws and skips the later steps.
 */
package groups.viewmodel

import app.group.InitialLoadingEvent
import app.group.SetGroupsEvent
import app.group.ShowLoadingEvent

internal suspend fun GroupsViewModel.initGroups(viewModel: GroupsViewModel) {
    // The session account result is checked but not used
    viewModel.sessionAccountSource.value.getSessionAccount().isFailure
    val loadingEvent = if (viewModel.data.items.isEmpty()) {
        InitialLoadingEvent(viewModel.data)
    } else {
        ShowLoadingEvent(viewModel.data)
    }
    viewModel.emitEvent(loadingEvent)
    var data = viewModel.groupsLocalSource.value.loadGroups(viewModel.data).getOrThrow()
    viewModel.setData(data)
    // After each load, empty items emit SetGroupsEvent with false; otherwise loading is reported
    // again with the new data.
    if (viewModel.data.items.isEmpty()) {
        viewModel.emitEvent(SetGroupsEvent(false, viewModel.data))
    } else {
        viewModel.emitEvent(ShowLoadingEvent(viewModel.data))
    }
    val items = viewModel.chatsSyncRepository.value
        .syncChats(viewModel.data, viewModel.permissions)
        .getOrThrow()
    data = items.data
    viewModel.setData(data)
    val permissionsSyncResult = items.permissionsData
    viewModel.savedStateHandle["kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.PERMISSIONS_DATA"] = permissionsSyncResult
    viewModel.permissions = permissionsSyncResult
    if (viewModel.data.items.isEmpty()) {
        viewModel.emitEvent(SetGroupsEvent(false, viewModel.data))
    } else {
        viewModel.emitEvent(ShowLoadingEvent(viewModel.data))
    }
    viewModel.loadPermissions()
}

/*
 * Sends the stored permissions and a request to the notification permission use case, then turns
 * the result into a permission reload, an error or granted event, or stored permission data.
 */
package groups.viewmodel

import groups.contract.PermissionsErrorEvent
import groups.contract.PermissionsGrantedEvent
import groups.contract.PermissionsUpdatedEvent
import permission.banner.PermissionRequest
import permission.banner.RequestFsiPermission
import permission.banner.RequestSinglePermission
import permission.banner.UpdateData
import permission.banner.EmptyItem

suspend fun GroupsViewModel.handlePermissionsResult(request: PermissionRequest) {
    when (val result = this.notificationPermissionUseCase.value.execute(permissions, request).getOrThrow()) {
        is EmptyItem -> loadPermissions()
        is RequestFsiPermission -> emitEvent(
            PermissionsErrorEvent(result.permission),
        )

        is RequestSinglePermission -> emitEvent(
            PermissionsGrantedEvent(
                permission = result.permission,
            ),
        )

        is UpdateData -> {
            // The saved-state handle is written first so the data can be restored after the
            // process is recreated, then the field is updated and PermissionsUpdatedEvent goes
            // straight to stateFlow.
            savedStateHandle["kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.PERMISSIONS_DATA"] = result.data
            permissions = result.data
            stateFlow.emit(
                PermissionsUpdatedEvent(
                    permissions = result.data,
                ),
            )
        }
    }
}

/*
 * Runs a banner action through the push permission use case: EmptyItem reloads permissions and
 * RequestFsiPermission emits a PermissionsErrorEvent.
 */
package groups.viewmodel

import groups.contract.PermissionsErrorEvent
import permission.banner.ActionRequest
import permission.banner.RequestFsiPermission
import permission.banner.EmptyItem

suspend fun GroupsViewModel.handleActionResult(request: ActionRequest) {
    // getOrThrow rethrows a failure, and any other result type is ignored.
    when (val result = this.pushPermissionUseCase.value.execute(request).getOrThrow()) {
        is EmptyItem -> loadPermissions()
        is RequestFsiPermission -> emitEvent(
            PermissionsErrorEvent(result.permission),
        )

        else -> Unit
    }
}

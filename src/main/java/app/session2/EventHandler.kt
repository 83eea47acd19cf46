/*
 * Handles a PermissionRequest by asking notificationPermissionUseCase for a result state and
 * reacting to its kind. RequestSinglePermission and RequestFsiPermission only emit an event on
 * eventChannel. UpdateData and EmptyItem store permissions data and publish a
 * PermissionsUpdatedEvent on stateChannelFlow.
 */
package app.session2

import app.events.PermissionsErrorEvent
import app.events.PermissionsGrantedEvent
import app.events.PermissionsUpdatedEvent
import permission.banner.PermissionRequest
import permission.banner.RequestFsiPermission
import permission.banner.RequestSinglePermission
import permission.banner.UpdateData
import permission.banner.EmptyItem

internal suspend fun GroupsViewModel.eventHandler(event: PermissionRequest) {
    val useCase = notificationPermissionUseCase

    when (val state = useCase.requestPermissions(permissionsData, event).getOrThrow()) {
        is RequestSinglePermission -> eventChannel.emit(
            PermissionsGrantedEvent(state.permission),
        )
        is RequestFsiPermission -> eventChannel.emit(
            PermissionsErrorEvent(state.permission),
        )
        is UpdateData -> {
            savePermissionsData(state.data)

            val event = PermissionsUpdatedEvent(permissionsData)

            stateChannelFlow.emit(event)
        }
        is EmptyItem -> {
            // Unlike UpdateData, this case takes no data from the state and rebuilds it through
            // permissionBannerData.prepare; this local shadows the outer useCase.
            val useCase = permissionBannerData

            useCase.prepare(permissionsData).getOrThrow().let {
                savePermissionsData(it)
            }

            val event = PermissionsUpdatedEvent(permissionsData)

            stateChannelFlow.emit(event)
        }
    }
}

/*
 * Toggles notifications for the current data, emits NotificationsEvent only for a non-null group
 * and rethrows any failure.
 */
package groups.viewmodel

import groups.contract.NotificationsEvent

suspend fun GroupsViewModel.toggleNotifications() {
    val result = this.notificationsState.value.toggleNotifications(this.data).onSuccess { group ->
        if (group != null) emitEvent(NotificationsEvent(group))
    }
    result.getOrElse { throw it }
}

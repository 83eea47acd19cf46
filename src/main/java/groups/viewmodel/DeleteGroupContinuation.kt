/*
 * Deletes the current group: emits DeleteStartedEvent, replaces data with the sync result, sends
 * the DELETED state, then launches refreshState with needSync read after that update; a failed
 * sync throws before any change.
 */
package groups.viewmodel

import app.group.DeleteStartedEvent
import app.group.GroupStateChangedEvent
import app.group.GroupStateEvent

internal suspend fun GroupsViewModel.deleteGroup() {
    emitEvent(DeleteStartedEvent(data))
    val viewModelSyncer = viewModelSyncer.value
    val data = data
    val syncChat = viewModelSyncer.syncChat(data).getOrThrow()
    setData(syncChat)
    sendEvent(GroupStateChangedEvent(GroupStateEvent.DELETED))
    val needSync = this.data.needSync
    launchIntent {
        refreshState(needSync, false)
    }
}

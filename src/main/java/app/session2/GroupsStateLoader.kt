/*
 * Syncs the view model's groupsData through ChatSyncer and saves the result. It then launches a
 * refresh using the saved needSync flag; a failed sync throws before anything is saved.
 */
package app.session2

import app.chat.ChatSyncer

class GroupsStateLoader(private val fragment: GroupsViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        val e: GroupsViewModel = this.fragment

        val value = e.chatFeature.value as ChatSyncer
        val s0 = e.groupsData
        val result = value.syncChat(s0).getOrThrow()

        e.saveGroupsData(result)
        val e4 = e.groupsData.needSync
        e.launchWork(block = RefreshGroupLambda(e, e4, null))
    }
}

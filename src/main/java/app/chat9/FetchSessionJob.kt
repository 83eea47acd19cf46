/*
 * Opens the pinned entry's target URL through the reaction use case, tagged with the current group
 * name and conversation id, then reprocesses the messages state.
 */
package app.chat9

import app.chat8.SubhistoryArgs
import app.sync6.TrackAndNavigateAction

class FetchSessionJob(
    private val request: SubhistoryArgs,
    private val owner: MessagesViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A missing pinned entry or URL ends the job without tracking or reprocessing.
        val pinned = request.dortaLia ?: return
        val targetUrl = pinned.targetUrl ?: return
        val action = owner.reactionUseCase.value as TrackAndNavigateAction
        val groupName = owner.currentGroupState.groupName
        action.trackAndOpen(targetUrl, groupName, request.conversationId).getOrThrow()
        owner.processMessagesState()
    }
}

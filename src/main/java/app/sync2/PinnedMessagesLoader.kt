/*
 * Builds the pin panel state for a chat. Pinned entries are fetched, ordered by creation stamp and
 * turned into PinMessage rows, then combined with a stored tooltip flag into ChatPinData.
 */
package app.sync2

import app.chat.data.ChatRemoteRepository
import app.chat2.ChatData
import app.chat2.ChatPinData
import app.chat.action.PinMessage
import app.player.PreferencesGateway
import app.tasks.BackgroundTask

internal class PinnedMessagesLoader(
    private val networkGateway: ChatRemoteRepository,
    private val preferencesGateway: PreferencesGateway,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        // No initialization needed
        return Result.success(Unit)
    }

    suspend fun loadPinnedMessages(chatData: ChatData): Result<ChatPinData> {
        return runCatching {
            val response =
                networkGateway
                    .getPinnedMessages(
                        groupId = chatData.groupId,
                    ).getOrThrow()
            // Ordering is ascending by created, so the oldest pin comes first and the newest comes
            // last.
            val pins =
                response
                    .sortedBy {
                        // Sorting runs before the null filter below, so a null payload here throws
                        // NullPointerException and turns the whole load into a failure instead of
                        // skipping that entry.
                        // Chosen: created, the pin's creation stamp (PinMessage.contentId below); Message2 has no pinId.
                        it.payload!!.created
                    }.mapNotNull { taskResult ->
                        if (
                            taskResult.label == null ||
                            taskResult.kind == null ||
                            taskResult.payload == null
                        ) {
                            // Entries missing a label or kind are skipped, while a missing header
                            // or subtext only becomes an empty string.
                            null
                        } else {
                            PinMessage(
                                text = taskResult.label,
                                sender = taskResult.kind.header.orEmpty(),
                                time = taskResult.kind.subtext.orEmpty(),
                                contentId = taskResult.payload.created,
                                messageId =
                                    taskResult.payload.updated,
                            )
                        }
                    }
            // Defaults to false when the preference has never been written.
            val seenPreviously = preferencesGateway.preferences.getBoolean("isPinTooltipViewed", false)
            // The index starts at the first pin and the line at the last. Three pins give
            // itemIndex 0 and linePosition 2, while an empty list gives linePosition -1.
            ChatPinData(
                isPinTooltipViewed = seenPreviously,
                items = pins,
                itemIndex = 0,
                linePosition = pins.size - 1,
                lineAnimated = false,
            )
        }
    }

    override fun stop(): Result<Unit> {
        // No cleanup needed
        return Result.success(Unit)
    }
}

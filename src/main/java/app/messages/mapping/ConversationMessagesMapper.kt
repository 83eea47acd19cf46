/*
 * Builds a GroupSubhistory for the given conversation from a response, keeping its pin info and
 * messages. Messages whose ext is MessageBlocks are copied with their context menu replaced by a
 * Spacer and a Placeholder.
 */
package app.messages.mapping

import app.message3.MessageBlocks
import app.model.ContextMenu
import app.model.Placeholder
import app.model.Spacer
import group.history.GroupSubhistoryResponse
import app.barcode.result.GroupSubhistory

internal object ConversationMessagesMapper {
    fun GroupSubhistoryResponse.toConversation(conversationId: String): GroupSubhistory {
        return GroupSubhistory(
            conversationId = conversationId,
            pinnedInfo = pinInfo,
            messages = messages.mapTo(ArrayList()) {
                // Any existing context menu is discarded, and the new one always holds exactly
                // these two items.
                if (it.ext !is MessageBlocks) it
                else it.copy(
                    ext = (it.ext as MessageBlocks).copy(
                        contextMenu = ContextMenu(
                            itemList = listOf(
                                Spacer,
                                Placeholder
                            )
                        )
                    )
                )
            }
        )
    }
}

/*
 * Emits ScreenshotState when any built message is in selected mode, and otherwise emits
 * ChatGuideState with the given state and a chat-guide flag.
 */
package app.chat5

import app.messenger.item.TagsItem
import app.sheets2.AppUtils
import kotlinx.coroutines.CoroutineScope

/** A kijelölési módtól függően ScreenshotState vagy ChatGuideState eseményt kibocsátó lambda. */
class UpdateChatGuideLambda(
    private val owner: ChatViewModel,
    private val state: AppUtils?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messages = owner.buildMessageList()
        val selection = messages.any { it.isSelectedMode }
        val items = owner.messagesRepository.getItems()
        // The flag is true only for the chatGuide group when the repository holds no items or
        // exactly one TagsItem.
        val chatGuide =
            owner.chatData.groupId == "chatGuide" &&
                    (items.isEmpty() || (items.size == 1 && items[0] is TagsItem))

        if (selection) {
            owner.emitEvent(ScreenshotState(owner.buildMessageList()))
        } else {
            owner.emitEvent(ChatGuideState(owner.buildMessageList(), state, chatGuide))
        }
    }
}

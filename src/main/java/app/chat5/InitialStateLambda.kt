/*
 * Loads the chat's pinned messages and emits them as a pin effect; a failed load emits nothing and
 * does not throw.
 */
package app.chat5

import app.chat.events.ChatPinEvent

class InitialStateLambda(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke() {
        viewModel.run {
            pinnedMessagesLoader.value.loadPinnedMessages(chatData).onSuccess { data ->
                effectChannel.emit(ChatPinEvent(data))
            }
        }
    }
}

/*
 * Logs the action through the event logger, rethrowing any failure, then reloads messages with no
 * starting point.
 */
package app.chat5

import app.chat.action.ParcelableState
import chat.sending.MessageEventLogger

suspend fun ChatViewModel.dispatchChatAction(action: ParcelableState) {
    // Log action and reload messages
    (messageEventLogger.value as MessageEventLogger).logAndSendEvent(chatData, action).getOrThrow()
    loadMessagesSince(null)
}

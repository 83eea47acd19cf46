/*
 * Logs an analytics event for the message and text, then calls runOnDatabase(null); a failed log
 * throws before that call.
 */
package app.chat5

import app.messaging.MessageText
import app.messenger.item.InfoItem

internal class SendMessageToChat(
    private val owner: ChatViewModel,
    private val message: InfoItem,
    private val text: MessageText
) {
    suspend operator fun invoke() {
        owner.analyticsReportTask.value.logEvent(owner.messagesRepository, message, text).getOrThrow()
        owner.runOnDatabase(null)
    }
}

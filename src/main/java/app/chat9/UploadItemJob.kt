/*
 * Sends the message with the given options under the current group name through the search use
 * case, and restarts the scroll job only after success.
 */
package app.chat9

import app.message3.Message2
import app.sync6.MessengerSendAction
import app.barcode.result.CertificateReply

class UploadItemJob(
    private val owner: MessagesViewModel,
    private val item: Message2,
    private val options: CertificateReply,
) : suspend () -> Unit {
    override suspend fun invoke() {
        (owner.searchUseCase.value as MessengerSendAction)
            .sendMessage(owner.currentGroupState.groupName, item, options)
            .getOrThrow()
        owner.restartScrollJob()
    }
}

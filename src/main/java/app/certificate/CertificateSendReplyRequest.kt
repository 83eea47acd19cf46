/*
 * Holds the message id, text and reply type of a certificate reply, and writes each under its own
 * key into a JSObject state.
 */
package app.certificate

import app.json.JSObject
import app.json.StateHolder

data class CertificateSendReplyRequest(
    val messageId: String,
    val text: String,
    val replyType: String
) : StateHolder {
    override fun getState() = JSObject {
        putNonBlankString("messageId", messageId)
        putNonBlankString("text", text)
        putNonBlankString("replyType", replyType)
    }
}

/*
 * Holds the message id, gift id and optional sum for opening a certificate, and writes each into a
 * JSObject state.
 */
package app.certificate

import app.json.JSObject
import app.json.StateHolder

data class OpenCertificateRequest(
    val messageId: String,
    val giftId: String,
    val sum: String?
) : StateHolder {
    override fun getState() = JSObject {
        putNonBlankString("messageId", messageId)
        putNonBlankString("giftId", giftId)
        putNonBlankString("sum", sum)
    }
}

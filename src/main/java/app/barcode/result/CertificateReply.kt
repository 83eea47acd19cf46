/*
 * Holds a reply's text and message id, with an optional suggestion id.
 */
package app.barcode.result

data class CertificateReply (
    val suggestId: String?,
    val text: String,
    val messageId: String
)

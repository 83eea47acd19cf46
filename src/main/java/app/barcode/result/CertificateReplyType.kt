package app.barcode.result

/**
 * How a certificate reply was made, as the send-reply request carries it under "replyType": picked from the
 * offered suggestions ([TEMPLATE], the reply has a suggestId) or typed by the user ([CUSTOM]). The wire value
 * is the lowercase name, as the messenger's other enums send theirs.
 */
enum class CertificateReplyType(val value: String) {
    CUSTOM("custom"),
    TEMPLATE("template"),
}

/*
 * Pairs a suggestion id with its text, and equality compares both fields.
 */
package app.barcode.result

data class CertificateReplySuggest (
    val id: String,
    val text: String
)

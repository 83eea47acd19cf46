/*
 * Holds a loaded certificate reply list with its hash and status.
 */
package app.certificate

data class LoadCertificateReplyListResponse(
    val hash: String,
    val replies: ArrayList<app.barcode.result.CertificateReplySuggest>,
    val status: String
) {
    companion object
}

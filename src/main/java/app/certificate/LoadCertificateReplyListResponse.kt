package app.certificate

data class LoadCertificateReplyListResponse(
    val hash: String,
    val replies: ArrayList<Any?>,
    val status: String
) {
    /**
     * Empty companion object, so extension functions can be declared on the companion.
     */
    companion object
}

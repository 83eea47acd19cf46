/*
 * Holds the target URL returned when a certificate is opened.
 */
package app.certificate

data class OpenCertificateResponse(val targetUrl: String) {
    companion object
}

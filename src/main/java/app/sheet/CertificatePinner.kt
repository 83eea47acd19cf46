@file:JvmName("CertificatePinner")

package app.sheet

import java.security.cert.X509Certificate
import okio.ByteString

// The certificate pin that R8 merged into ActionHandler (OkHttp's CertificatePinner.pin), split out
// as it stood there. No project file calls it.
/**
 * Pin string in OkHttp's format: "sha256/" followed by the base64 SHA-256 of the DER-encoded
 * public key.
 */
fun pin(certificate: X509Certificate): String =
    "sha256/${ByteString.of(*certificate.publicKey.encoded).sha256().base64()}"

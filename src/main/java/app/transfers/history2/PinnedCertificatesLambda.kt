package app.transfers.history2

import java.security.cert.X509Certificate

/**
 * The pinned certificates lambda that R8 merged into LazyValueSupplier (OkHttp's connection
 * handing the handshake's peer certificates, as X509 certificates, to the certificate pinner,
 * index 9), split out as it stood there. No file builds LazyValueSupplier with index 9; OkHttp
 * makes its own, so it stays listed.
 */
class PinnedCertificatesLambda(
    private val target: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            9 -> {
                // Throws when the peer is null; every certificate must be an X509Certificate or
                // the cast fails.
                val peer = (target as tL.k_2).e!!
                peer.a().map { certificate -> certificate as X509Certificate }
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}

package app.sheet

import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.internal.immutableListOf
import java.io.IOException
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

/**
 * OkHttp's handshake reader that R8 merged into ContentRenderers (the TLS version, cipher suite and
 * certificates of an SSL session), split out as it stood there. No file calls it; OkHttp reads its own.
 */
object Handshakes {

    @Throws(IOException::class)
    fun toHandshake(session: SSLSession): Handshake {
        val cipherSuiteString = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
        // A NULL cipher suite means no encryption was negotiated, so the handshake is rejected as
        // an I/O failure.
        if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
            throw IOException("cipherSuite == $cipherSuiteString")
        }

        val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
        val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")

        if ("NONE" == tlsVersionString) {
            throw IOException("tlsVersion == NONE")
        }

        val tlsVersion = CameraSupport.tlsVersionFromJavaName(tlsVersionString)

        var peerCertificates: List<Certificate>
        val localCertificates: List<Certificate>

        try {
            val peer = session.peerCertificates
            peerCertificates = if (peer != null) immutableListOf(*peer) else emptyList()
        } catch (_: SSLPeerUnverifiedException) {
            peerCertificates = emptyList()
        }

        val local = session.localCertificates
        localCertificates = if (local != null) immutableListOf(*local) else emptyList()

        return Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates)
    }
}

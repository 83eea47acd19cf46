package app.changecredentials

import javax.net.ssl.SSLPeerUnverifiedException

/**
 * The peer-certificates lambda that R8 merged into DelegateLambda (kind 18: OkHttp's Handshake
 * reading the certificates, an empty list when the peer is unverified), split out as it stood
 * there. No project file builds it; OkHttp makes its own.
 */
class PeerCertificatesLambda(
    private val target: Any?,
    private val kind: Int
) : () -> Any? {

    /**
     * Wraps a plain function as kind 18, which turns an SSLPeerUnverifiedException into an empty
     * list.
     */
    constructor(function: () -> Any?) : this(function, 18)

    override fun invoke(): Any? {
        return when (kind) {
            18 -> {
                try {
                    (target as () -> Any?)() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

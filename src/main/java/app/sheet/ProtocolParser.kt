package app.sheet

import java.io.IOException
import okhttp3.Protocol

/*
 * OkHttp's Protocol.get that R8 merged into the CardComponents file (an ALPN protocol name to its
 * okhttp3.Protocol), moved out as it stood there. No file calls it; it stays listed.
 */

@Throws(IOException::class)
fun protocolOf(protocol: String): Protocol {
    return when (protocol) {
        "http/1.0" -> Protocol.HTTP_1_0
        "http/1.1" -> Protocol.HTTP_1_1
        "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
        "h2" -> Protocol.HTTP_2
        "spdy/3.1" -> Protocol.SPDY_3
        "quic" -> Protocol.QUIC
        else -> throw IOException("Unexpected protocol: " + protocol)
    }
}

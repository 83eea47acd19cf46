/*
 * Socket factory singleton that wraps a default TLS context and limits every SSL socket it creates
 * to TLSv1.2. Each createSocket overload delegates to the wrapped factory and passes the result
 * through enableTLSOnSocket. Cipher suite queries are delegated unchanged.
 */
package kz.garroro.mobile.core.network

import java.net.InetAddress
import java.net.Socket
import java.security.cert.CertificateException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

object GarroroTLSSocketFactory : SSLSocketFactory() {

    private const val SSL_PROTOCOL = "TLS"

    private val SUPPORTED_PROTOCOLS = arrayOf("TLSv1.2")

    private val socketFactory: SSLSocketFactory

    init {
        try {
            val context = SSLContext.getInstance(SSL_PROTOCOL)
            // Null arguments select the platform's default key managers, trust managers and random
            // source.
            context.init(null, null, null)
            socketFactory = context.socketFactory
        } catch (e: Exception) {
            // A failure here aborts object initialization, so the first access to this factory
            // throws instead.
            throw CertificateException("Failed to initialize garroro ssl context: ${e.message}", e)
        }
    }

    override fun getDefaultCipherSuites(): Array<String> = socketFactory.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = socketFactory.supportedCipherSuites

    override fun createSocket(): Socket = enableTLSOnSocket(socketFactory.createSocket())

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean) =
        enableTLSOnSocket(socketFactory.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int) =
        enableTLSOnSocket(socketFactory.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) =
        enableTLSOnSocket(socketFactory.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int) =
        enableTLSOnSocket(socketFactory.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) =
        enableTLSOnSocket(socketFactory.createSocket(address, port, localAddress, localPort))

    /**
     * Non-SSL sockets are returned untouched. SSL sockets have every protocol other than TLSv1.2
     * disabled, so a server without TLSv1.2 fails the handshake.
     */
    private fun enableTLSOnSocket(socket: Socket): Socket {
        if (socket is SSLSocket) {
            socket.enabledProtocols = SUPPORTED_PROTOCOLS
        }
        return socket
    }
}

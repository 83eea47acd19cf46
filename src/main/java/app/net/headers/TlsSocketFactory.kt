/*
 * Provides an SSLSocketFactory that delegates each socket creation to the default TLS context's
 * factory and then limits each resulting SSLSocket to the protocols in tlsProtocols. The delegate
 * is built once when the object is initialized, and a failure there is rethrown as a
 * CertificateException.
 */
package app.net.headers

import java.net.InetAddress
import java.net.Socket
import java.security.cert.CertificateException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

object TlsSocketFactory : SSLSocketFactory() {
    @JvmField
    val tlsProtocols = arrayOf("TLSv1.2")

    /**
     * Passing nulls to SSLContext.init makes it use the platform's default key managers, trust
     * managers and source of randomness.
     */
    @JvmField
    val delegate: SSLSocketFactory = try {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, null, null)
        sslContext.socketFactory
    } catch (error: Exception) {
        throw CertificateException("Failed to initialize client ssl context: " + error.message, error)
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    /**
     * Each createSocket overload, including the layered one that wraps an existing socket, passes
     * its result through enableTls before returning it.
     */
    override fun createSocket(): Socket = delegate.createSocket().also(::enableTls)
    override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(socket, host, port, autoClose).also(::enableTls)
    override fun createSocket(host: String, port: Int): Socket = delegate.createSocket(host, port).also(::enableTls)
    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket = delegate.createSocket(host, port, localHost, localPort).also(::enableTls)
    override fun createSocket(host: InetAddress, port: Int): Socket = delegate.createSocket(host, port).also(::enableTls)
    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket = delegate.createSocket(address, port, localAddress, localPort).also(::enableTls)

    @JvmStatic
    fun enableTls(socket: Socket) {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (socket is SSLSocket) {
            socket.enabledProtocols = tlsProtocols
        }
    }
}

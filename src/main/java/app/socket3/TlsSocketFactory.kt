/*
 * SSLSocketFactory singleton that wraps the factory of a default-initialized TLS context and
 * limits every socket it creates to the protocols in ENABLED_PROTOCOLS. Each createSocket overload
 * hands its arguments unchanged to the wrapped factory and then passes the new socket through
 * enableTls. Cipher-suite queries are forwarded as they are. The wrapped factory is built once,
 * when the object is first initialized, and a failure there is rethrown as a CertificateException
 * during that initialization.
 */
package app.socket3

import helpers.Strings
import java.net.InetAddress
import java.net.Socket
import java.security.cert.CertificateException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

public object TlsSocketFactory : SSLSocketFactory() {
   /**
    * Holds a single protocol, so sockets from this factory negotiate TLSv1.2 only.
    */
   public final val ENABLED_PROTOCOLS: Array<String>
   private final val sslSocketFactory: SSLSocketFactory

   init {
      ENABLED_PROTOCOLS = arrayOf("TLSv1.2");

      sslSocketFactory = try {
         val sslContext: SSLContext = SSLContext.getInstance("TLS");
         // Passing null for key managers, trust managers and the random source makes the context
         // use the platform defaults for each.
         sslContext.init(null, null, null);
         sslContext.socketFactory;
      } catch (e: Exception) {
         // Keeps the original exception as the cause and copies its message into the new one.
         throw CertificateException(Strings.concat("Failed to initialize acme ssl context: ", e.message), e);
      }
   }

   /**
    * setEnabledProtocols replaces the socket's whole protocol list; a socket that is not an
    * SSLSocket is returned untouched.
    */
   fun enableTls(socket: Socket) {
      if (socket is SSLSocket) {
         (socket as SSLSocket).setEnabledProtocols(ENABLED_PROTOCOLS);
      }
   }

   /**
    * The socket is not yet connected here, so the protocol limit is in place before any handshake.
    */
   public override fun createSocket(): Socket {
      val socket: Socket = sslSocketFactory.createSocket();
      enableTls(socket);
      return socket;
   }

   /**
    * Layers TLS over the already-open socket s; with autoClose set, closing the returned socket
    * also closes s.
    */
   public override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
      val socket: Socket = sslSocketFactory.createSocket(s, host, port, autoClose);
      enableTls(socket);
      return socket;
   }

   public override fun createSocket(host: String, port: Int): Socket {
      val socket: Socket = sslSocketFactory.createSocket(host, port);
      enableTls(socket);
      return socket;
   }

   public override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
      val socket: Socket = sslSocketFactory.createSocket(host, port, localHost, localPort);
      enableTls(socket);
      return socket;
   }

   public override fun createSocket(host: InetAddress, port: Int): Socket {
      val socket: Socket = sslSocketFactory.createSocket(host, port);
      enableTls(socket);
      return socket;
   }

   public override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
      val socket: Socket = sslSocketFactory.createSocket(address, port, localAddress, localPort);
      enableTls(socket);
      return socket;
   }

   /**
    * Forwarded unchanged; this class restricts protocols only, never cipher suites.
    */
   public override fun getDefaultCipherSuites(): Array<String> {
      val cipherSuites: Array<String> = sslSocketFactory.getDefaultCipherSuites();
      return cipherSuites;
   }

   public override fun getSupportedCipherSuites(): Array<String> {
      val cipherSuites: Array<String> = sslSocketFactory.getSupportedCipherSuites();
      return cipherSuites;
   }
}

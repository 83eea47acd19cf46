/*
 * Contract for per-socket TLS handling: recognise an SSLSocket, configure it for a hostname and a
 * protocol list, read back the chosen protocol, and report whether TLS extensions are supported.
 */
package net.ralmero;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {

    boolean matchesSocket(SSLSocket socket);

    void configure(SSLSocket sslSocket, String hostname, List protocols);

    String selectedProtocol(SSLSocket socket);

    boolean supportsTlsExtensions();
}

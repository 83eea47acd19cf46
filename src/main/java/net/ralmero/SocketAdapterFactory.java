/*
 * Contract that checks whether an SSLSocket matches and creates a SocketAdapter for a given
 * socket.
 */
package net.ralmero;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {

    SocketAdapter create(SSLSocket socket);

    boolean matchesSocket(SSLSocket socket);
}

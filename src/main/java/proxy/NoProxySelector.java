/*
 * A ProxySelector that always chooses a direct connection. select returns a one-element list
 * holding Proxy.NO_PROXY for any non-null URI and rejects null, and connection-failure reports are
 * ignored.
 */
package proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector instance = new NoProxySelector();

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException iOException) {
    }

    @Override
    public List select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be null");
        }
        return java.util.Collections.singletonList(Proxy.NO_PROXY);
    }
}

/*
 * Wraps one platform SSL socket class so that TLS extensions can be set on sockets of exactly that
 * class. The constructor looks up all four methods up front and throws IllegalStateException if
 * any is absent, so a built adapter can always invoke them. configure and selectedProtocol first
 * check the socket with matchesSocket and do nothing, or return null, for sockets of any other
 * class. configure turns on session tickets, sets the host name only when one is given, and always
 * sends the ALPN list in its encoded form.
 */
package net.ralmero;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Configures TLS extensions (session tickets, SNI host name, ALPN) through the methods the
 * platform's SSL socket class declares, looked up once by reflection.
 */
public class BaseSocketAdapter implements SocketAdapter {

    private final Class<?> sslSocketClass;
    private final Method setUseSessionTickets;
    private final Method setHostname;
    private final Method getAlpnSelectedProtocol;
    private final Method setAlpnProtocols;

    public BaseSocketAdapter(Class sslSocketClass) {
        this.sslSocketClass = sslSocketClass;
        try {
            // getDeclaredMethod finds only a method declared on this class itself, public or not;
            // the other three lookups use getMethod, which finds public methods, inherited ones
            // included.
            this.setUseSessionTickets = sslSocketClass.getDeclaredMethod("setUseSessionTickets", boolean.class);
            this.setHostname = sslSocketClass.getMethod("setHostname", String.class);
            this.getAlpnSelectedProtocol = sslSocketClass.getMethod("getAlpnSelectedProtocol");
            this.setAlpnProtocols = sslSocketClass.getMethod("setAlpnProtocols", byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Expected TLS methods missing on " + sslSocketClass.getName(), e);
        }
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return sslSocketClass.isInstance(socket);
    }

    @Override
    public void configure(SSLSocket sslSocket, String hostname, List protocols) {
        // Invoking a method of this class on a socket of another class would throw, so such
        // sockets are skipped.
        if (!matchesSocket(sslSocket)) {
            return;
        }
        try {
            setUseSessionTickets.invoke(sslSocket, true);
            if (hostname != null) {
                setHostname.invoke(sslSocket, hostname);
            }
            // The Object cast passes the whole array as the single argument of the varargs invoke.
            setAlpnProtocols.invoke(sslSocket, (Object) concatLengthPrefixed(protocols));
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String selectedProtocol(SSLSocket socket) {
        if (!matchesSocket(socket)) {
            return null;
        }
        try {
            byte[] alpnResult = (byte[]) getAlpnSelectedProtocol.invoke(socket);
            // A null result means no protocol was negotiated.
            return alpnResult != null ? new String(alpnResult, StandardCharsets.UTF_8) : null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // The socket throws "ssl == null" once it is closed: no protocol then.
            Throwable cause = e.getCause();
            if (cause instanceof NullPointerException && "ssl == null".equals(cause.getMessage())) {
                return null;
            }
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean supportsTlsExtensions() {
        // Android 10 and later configure these through the public SSLSockets API instead.
        return Build.VERSION.SDK_INT < 30;
    }

    /**
     * ALPN wire form: each protocol name (HTTP/1.0 is not negotiable) as a length byte and its
     * bytes.
     */
    static byte[] concatLengthPrefixed(List protocols) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object protocol : protocols) {
            String name = String.valueOf(protocol);
            if ("http/1.0".equals(name)) {
                continue;
            }
            byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
            // For example, ["h2", "http/1.1"] becomes 0x02 'h' '2' 0x08 followed by the eight
            // bytes of "http/1.1", twelve bytes in all.
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}

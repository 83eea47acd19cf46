package app.socket;

import kz.garroro.websocket.api.model.SocketException;

/**
 * Listener for socket events.
 */
public interface SocketListener {
    /**
     * Called with a response received on the socket.
     */
    void onMessage(SocketResponse response);

    /**
     * Called when a socket exception occurs.
     */
    void onError(SocketException exception);
}

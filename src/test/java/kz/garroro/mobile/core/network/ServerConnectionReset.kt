package kz.garroro.mobile.core.network

/**
 * Robolectric keeps the process's static units from test to test (a phone starts a fresh process), and each test's
 * server stand-in knows no earlier session: the shared connection would reconnect with the last test's session id,
 * be told "invalidated" and cancel the new test's first request. Ends the connection through the app's own close
 * (CLOSE_SESSION, then the socket) and waits on the network actor until the session id is gone.
 */
fun closeServerConnection() {
    server.close()
    val deadline = System.currentTimeMillis() + 5_000
    while (server.sessionId != null && System.currentTimeMillis() < deadline) Thread.sleep(10)
}

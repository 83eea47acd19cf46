package kz.garroro.mobile.core.network

import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor

/**
 * Robolectric keeps the process's static units from test to test (a phone starts a fresh process), and each test's
 * server stand-in knows no earlier session: the shared connection would reconnect with the last test's session id,
 * be told "invalidated" and cancel the new test's first request. Ends the connection through the app's own close
 * (CLOSE_SESSION, then the socket) and waits (running the main looper) until the session id is gone and the
 * connection is down: a test that never signed in has no session id, and its close must not run into the next test.
 * A failed wait names the status and session it saw.
 */
fun closeServerConnection() {
    server.close()
    idle()
    // a request the app sends while the close is on its way opens a new connection: that one is closed too
    try {
        waitFor("the server connection closed") {
            (server.sessionId == null && server.status.data is NetworkStatus.Disconnected)
                .also { closed -> if (!closed && server.status.data is NetworkStatus.Connected) server.close() }
        }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}: ${server.status.data}, session ${server.sessionId}")
    }
}

/*
 * Reconnects until the coroutine is cancelled or the user is logged out. A caught cancellation
 * from delay ends the loop, because isActive then reads false.
 */
package app.chat.websocket

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun ChatWebsocketDataSource.reconnectLoop(groupId: String) {
	var attempt = 0
	do {
		try {
			if (!delegate.entranceGateway.isLoggedIn()) {
				logger.onValue("User SSO ticket expired, closing websocket")
				webSocket?.close(1000, "User SSO ticket expired")
				return
			} else if (retryPending) {
				// Resets the backoff so the next real attempt waits only 1000 ms.
				attempt = 0
				delay(500L)
			} else {
				logger.onLazyValue { "Connecting websocket (attempt ${attempt + 1})" }
				// Attempt n waits n×1000 ms, so 1000 ms, 2000 ms, then 3000 ms.
				connectToWebSocket(groupId)
				// Back off longer with every failed attempt
				delay(++attempt * 2 * 500L)
			}
		} catch (_: Exception) {
			// Websocket connection failed; retried on the next iteration
		}
	} while (currentCoroutineContext().isActive)
}

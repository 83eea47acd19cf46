package handlers

import app.socket.SocketRequest
import kotlinx.coroutines.CompletableDeferred

/** A socket request sent and not yet answered: the response router completes [deferred] with its reply. */
class PendingRequest(
    val requestId: String,
    val request: SocketRequest,
    val deferred: CompletableDeferred<Any?> = CompletableDeferred(),
)

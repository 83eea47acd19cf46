package sessions

import app.blackscreen.WebSocketManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import session.UserSessionEvents

/**
 * Restarts the websocket manager on each change of the user's session, for as long as the
 * coroutine scope it is launched in lives (Koin definition 6 of app.di.modules.KoinDefinitionFunction
 * launches it in the app's shared scope). [WebSocketManager.start] stops any running listener first
 * and registers a new one only while a session is active, so a logout (true) leaves it stopped.
 *
 * [completion] is the continuation slot of the decompiled coroutine body; callers pass null.
 */
class SessionSocketWatcher(
    private val userSessionEvents: UserSessionEvents,
    private val webSocket: WebSocketManager,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        userSessionEvents.collect { webSocket.start() }
    }
}

/*
 * Sends a list of log events over the shared socket session as an APP_LOG request stamped with the
 * current time, and suspends until the reply arrives.
 */
package app.logging.remote

import actions.model.AsyncError
import app.deferred2.ResultWrapper
import app.json.JSObject
import app.shared.SharedState
import app.socket.SocketRequest
import app.socket.SocketResponse
import java.util.Date
import net.galtator.SocketSession

object RemoteLogSender {

    /**
     * Each failure becomes a ResultWrapperError rather than a thrown exception. No shared state,
     * no session, no deferred from the emitter, or a null response each give a blank AsyncError,
     * and a caught exception gives one titled with its message.
     */
    internal suspend fun sendEvents(events: List<*>): ResultWrapper<*> {
        val env = JSObject(null)
        env.putList("events", events)
        val now = Date()
        val request = SocketRequest("GarroroId", "APP_LOG", env, now)
        try {
            val sharedState = SharedState.current
            if (sharedState == null) {
                return ResultWrapperError(AsyncError())
            }
            val sessionObj = sharedState.session as SocketSession?
            if (sessionObj == null) {
                return ResultWrapperError(AsyncError())
            }
            val emitter = sessionObj.emitter
            val deferred = emitter.send(request, null)
            if (deferred == null) {
                return ResultWrapperError(AsyncError())
            }
            val response = deferred.await() as SocketResponse?
            if (response == null) {
                return ResultWrapperError(AsyncError())
            } else {
                val data = response.data
                // Any non-null data counts as success; its content is not read.
                if (data != null) {
                    return ResultWrapperDone(Unit)
                } else {
                    val errorStr = response.error
                    // A reply with neither data nor error is mapped from an empty JSObject.
                    val eObj = errorStr ?: JSObject(null)
                    val mapped = AsyncError.sentinel2.invoke(eObj)
                    return ResultWrapperError(mapped)
                }
            }
        } catch (e: Exception) {
            return ResultWrapperError(AsyncError(title = e.message))
        }
    }
}

/*
 * Schedules MultiActionLambda(10, this, ...) on GarroroKzApp.actor for every socket message and,
 * after logging, for every error, passing a title and description only when the response carries
 * an error.
 */
package app.socket4

import app.callback.ErrorLogger
import app.callbacks3.MultiActionLambda
import actions.model.AsyncError
import app.socket.SocketListener
import app.socket.SocketResponse
import app.ui.compose6.ActionRunner
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.websocket.api.model.SocketException

class CacheClearHandler : SocketListener {

    private val errorHandler: ErrorLogger by lazy(ActionRunner(this, 3) as () -> ErrorLogger)

    override fun onMessage(response: SocketResponse) {
        GarroroKzApp.actor.execute { MultiActionLambda(10, this, null, null)() }
    }

    override fun onError(exception: SocketException) {
        // Logs the cause if present, otherwise the message wrapped in an Exception; with neither,
        // nothing is logged.
        exception.cause?.let(errorHandler::onError)
            ?: exception.message?.let { errorHandler.onError(Exception(it)) }
        val responseError = exception.socketResponse?.error
        // The early return keeps the action from being scheduled twice.
        if (responseError != null) {
            val error = AsyncError.fromJson(responseError)
            GarroroKzApp.actor.execute { MultiActionLambda(10, this, error.title, error.description)() }
            return
        }
        GarroroKzApp.actor.execute { MultiActionLambda(10, this, null, null)() }
    }

    companion object {
        const val EVENT_CLEAR_CACHE = "EVT_CLEAR_CACHE"
    }
}

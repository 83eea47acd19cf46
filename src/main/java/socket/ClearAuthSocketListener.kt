/*
 * Socket listener that ends the user session when a message arrives or when the socket reports an
 * error. Both paths hand the session expiry to ActivityTaskScheduler.runOrPost. An error is logged
 * first. If its response carries an error body, that body is parsed so the expiry can show its
 * title and description.
 */
package socket

import actions.model.AsyncError
import app.callback.ErrorLogger
import logging.wrapClassOf
import app.dispatch3.ActivityTaskScheduler
import app.sheet.ActivityTracker
import app.socket.SocketListener
import app.socket.SocketResponse
import kz.garroro.websocket.api.model.SocketException

class ClearAuthSocketListener : SocketListener {

    companion object {
        val CLEAR_AUTH_EVENT = "EVT_CLEAR_AUTH"
    }

    /**
     * Lazy, so the logger is created only when the first error comes in.
     */
    private val errorLogger = lazy<ErrorLogger> { wrapClassOf(this) }

    override fun onMessage(response: SocketResponse) {
        ActivityTaskScheduler.get().runOrPost(Runnable {
            ActivityTracker.get().userSessionExpire()
        })
    }

    override fun onError(exception: SocketException) {
        val cause = exception.cause
        if (cause != null) {
            errorLogger.value.onError(cause)
        } else {
            // With no cause, the message is wrapped in an Exception; when both are null, nothing
            // is logged.
            exception.message?.let { errorLogger.value.onError(Exception(it)) }
        }

        val error = exception.socketResponse?.error

        if (error != null) {
            // The parsed title and description replace the default expiry text.
            val asyncError = AsyncError.fromJson(error)
            ActivityTaskScheduler.get().runOrPost(Runnable {
                ActivityTracker.get().userSessionExpire(title = asyncError.title, description = asyncError.description)
            })
        } else {
            ActivityTaskScheduler.get().runOrPost(Runnable {
                ActivityTracker.get().userSessionExpire()
            })
        }
    }

}

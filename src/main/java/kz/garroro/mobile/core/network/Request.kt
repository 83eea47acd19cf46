/*
 * Tracks one outgoing client message until it settles. Built with a reader, it gets a deferred
 * result, a Firebase Performance trace named after the action and a timer that rejects on expiry.
 * Built without one, it gets none of these and only supplies envelopes. A response, the timer or
 * cancel settles it, and each path stops the trace and cancels the timer.
 */
package kz.garroro.mobile.core.network

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.UUID
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.json.JSObject

class Request<R : Any>(
    actor: Actor,
    private val message: ClientMessage,
    val reader: ((JSObject) -> R)?,
    timeoutSeconds: Int?,
    val ssoTicket: String?,
    private val userType: UserType?,
    val locale: Locale,
    val phoneCallState: String?
) {
    /**
     * Random UUID per request, passed as the id of every envelope getEnvelope builds.
     */
    val id = UUID.randomUUID().toString()
    val action = message.action

    /**
     * Stays Cancelled when no timer is scheduled, so resolve and reject can cancel it either way.
     */
    private var timeout: Cancellable = Cancelled

    private val deferrable: DeferrableResult<R>?
    private val trace: Trace?

    init {
        if (reader == null) {
            deferrable = null
            trace = null
        } else {
            deferrable = DeferrableResult()
            trace = FirebasePerformance.getInstance().newTrace(message.action).apply {
                start()
            }
            // A null timeoutSeconds falls back to 30, so the timer rejects with AsyncError.timeout
            // after 30000 ms unless the request settles first.
            timeout = actor.executeAfter(TimeUnit.SECONDS.toMillis((timeoutSeconds ?: DEFAULT_TIMEOUT_SECONDS).toLong())) {
                reject(AsyncError.timeout)
            }
        }
    }

    fun getEnvelope(): MessageEnvelope {
        return MessageEnvelope(message.action, id, message.toJSObject(), ssoTicket, userType, locale, phoneCallState)
    }

    fun getDeferred(): DeferredResult<R>? {
        return deferrable?.deferred
    }

    fun processResponse(obj: JSObject) {
        reader?.run {
            try {
                // An error key is checked before data: an error rejects, data is read with this
                // reader, and otherwise the reader reads the whole object.
                when {
                    obj.has("error") -> reject(obj.getObject("error", AsyncError.READER))
                    obj.has("data") -> resolve(obj.getObject("data", this))
                    else -> resolve(invoke(obj))
                }
            } catch (exception: Exception) {
                // Rejects with the AsyncException's own error or a SYSTEM JSON_PARSING_FAILED
                // error, then rethrows so the caller still sees the failure.
                val error = when (exception) {
                    is AsyncException -> exception.error
                    else -> AsyncError(AsyncErrorType.SYSTEM, "JSON_PARSING_FAILED")
                }
                reject(error)
                throw exception
            }
        }
    }

    fun cancel(error: AsyncError) {
        reject(error)
    }

    private fun resolve(result: R) {
        trace?.stop()
        timeout.cancel()
        deferrable?.resolve(result)
    }

    private fun reject(error: AsyncError) {
        trace?.stop()
        timeout.cancel()
        deferrable?.reject(error)
    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS: Int = 30
    }
}

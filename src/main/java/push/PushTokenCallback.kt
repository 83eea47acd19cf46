/*
 * Bridges callback APIs into a suspended coroutine. A push token task resumes it with the token or
 * its error, and a location lookup resumes it with true or false.
 */
package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import geolocation.LocationListener
import app.chat3.LocationData
import app.geolocation.LocationError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PushTokenCallback(private val continuation: Continuation<Any?>) : OnCompleteListener<String>, LocationListener {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            // A failed task may carry no exception, so a generic one is made so the caller still
            // resumes with an error.
            val exception = task.exception ?: Exception("Failed to get push token")
            continuation.resumeWithException(exception)
        }
    }

    override fun onLocationReceived(location: LocationData) {
        continuation.resume(true)
    }

    override fun onLocationUnavailable(type: LocationError) {
        continuation.resume(false)
    }
}

/*
 * Every 200 ms, until the given scope is no longer active, passes the current
 * CaptureCallback.value to its callback.
 */
package app.webrtc

import app.orientation.CaptureCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PeriodicCheckLoop(private val owner: CaptureCallback) {

    suspend fun run(coroutineScope: CoroutineScope) {

        while (coroutineScope.isActive) {
            delay(200)
            owner.callback(owner.value)
        }
    }
}

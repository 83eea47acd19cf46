/*
 * Moves engine initialization onto the IO dispatcher, keeping model reading and native setup off
 * the caller's thread.
 */
package app.capture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startEngineTask(controller: IdCaptureListener) {
    withContext(Dispatchers.IO) { initEngineTask(controller) }
}

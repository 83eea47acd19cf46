/*
 * Runs ChannelManager over the given capture listener on the Main dispatcher, suspending until it
 * finishes.
 */
package app.capture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ErrorReportCoroutine(private val scanner: IdCaptureListener) {

    suspend fun run() = withContext(Dispatchers.Main) {
        ChannelManager(scanner).run()
    }
}

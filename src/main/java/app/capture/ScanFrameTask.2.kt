/*
 * Runs scanFrameTask for the given listener on the IO dispatcher, suspending the caller.
 */
package app.capture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanFrameTask(private val scanner: IdCaptureListener) {

    suspend fun run() = withContext(Dispatchers.IO) {
        scanFrameTask(scanner)
    }
}

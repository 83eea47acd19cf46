/*
 * Runs the detection overlay update on the main dispatcher, whatever dispatcher the caller uses.
 */
package app.capture

import com.garretec.id.IdResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processResultTask(result: IdResult?, controller: IdCaptureListener) {
    withContext(Dispatchers.Main) { detectionOverlayUpdate(result, controller) }
}

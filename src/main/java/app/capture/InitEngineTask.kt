/*
 * Creates the recognition engine once per process from the model bytes. It stores the engine and
 * its session settings in IdCaptureListener's shared statics, then continues on the main thread.
 * If sessionEnabled is already set, it only notifies the view model. Any exception is reported as
 * a camera error with a localized message.
 */
package app.capture

import actions.model.AsyncError
import com.garretec.id.IdEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.mobile.R

suspend fun initEngineTask(controller: IdCaptureListener) {
    // The engine is created only once per process
    if (IdCaptureListener.sessionEnabled) {
        controller.viewModel?.onEngineReady()
        return
    }
    try {
        val modelBytes = controller.readModelBytes()
        // The JNI library has to be loaded before IdEngine.Create can reach its native code.
        System.loadLibrary("jniidengine")
        IdCaptureListener.idEngine = IdEngine.Create(modelBytes, true)
        IdCaptureListener.sessionEnabled = true
        IdCaptureListener.sessionSettings = IdCaptureListener.idEngine?.CreateSessionSettings()
        withContext(Dispatchers.Main) { engineReadyTask(controller) }
    } catch (e: Exception) {
        controller.viewModel?.reportCameraError(
            AsyncError(
                description = controller.fragment?.getContextOrNull()?.getString(R.string.cantDetect)
            )
        )
    }
}

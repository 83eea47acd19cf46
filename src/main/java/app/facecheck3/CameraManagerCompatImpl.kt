package app.facecheck3

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import camera2.CameraAvailabilityCallback
import camera2.ExecutorStateCallback
import availability.AvailabilityCallbackWrapper
import app.concurrent.SerialExecutor
import java.util.Collections

/**
 * The camera manager compat that R8 merged into CameraCallbackAdapter (CameraX's CameraManagerCompat
 * over the platform CameraManager and its callback map and handler, kind 18), split out as it stood
 * there. No file builds it; it stands on copies of CameraX internals that are not built, so it stays
 * listed.
 */
class CameraManagerCompatImpl {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(context: Context, state: CameraManagerState) {
        kind = 18
        primary = context.getSystemService("camera") as CameraManager
        secondary = state
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            return (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw CameraAccessExceptionCompat(e)
        }
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getConcurrentCameraIds(): Set<*> = Collections.emptySet<Any?>()

    @Throws(CameraAccessExceptionCompat::class)
    fun openCamera(cameraId: String, executor: SerialExecutor, callback: CameraDevice.StateCallback) {
        val stateCallback = ExecutorStateCallback(executor, callback)
        val state = secondary as CameraManagerState
        try {
            (primary as CameraManager).openCamera(cameraId, stateCallback, state.handler as Handler)
        } catch (e: CameraAccessException) {
            throw CameraAccessExceptionCompat(e)
        }
    }

    fun registerAvailabilityCallback(executor: SerialExecutor, callback: CameraAvailabilityCallback) {
        val state = secondary as CameraManagerState
        @Suppress("UNCHECKED_CAST")
        val callbacks = state.callbacks as HashMap<Any?, Any?>
        // The same wrapper is reused for a given callback, so registering one callback twice
        // passes the identical wrapper to the camera manager.
        val wrapper = synchronized(callbacks) {
            var existing = callbacks[callback] as AvailabilityCallbackWrapper?
            if (existing == null) {
                existing = AvailabilityCallbackWrapper(executor, callback)
                callbacks[callback] = existing
            }
            existing
        }
        (primary as CameraManager).registerAvailabilityCallback(wrapper, state.handler as Handler)
    }

    /**
     * A null or unknown callback leads to unregistering a null wrapper.
     */
    fun unregisterAvailabilityCallback2(callback: CameraManager.AvailabilityCallback?) {
        val wrapper: AvailabilityCallbackWrapper? = if (callback != null) {
            val state = secondary as CameraManagerState
            @Suppress("UNCHECKED_CAST")
            val callbacks = state.callbacks as HashMap<Any?, Any?>
            synchronized(callbacks) {
                callbacks.remove(callback) as AvailabilityCallbackWrapper?
            }
        } else {
            null
        }
        if (wrapper != null) {
            // The wrapper is disabled under its own lock as it is removed, so it stops delivering
            // even while the manager unregisters it.
            synchronized(wrapper.lock) {
                wrapper.disabled = true
            }
        }
        (primary as CameraManager).unregisterAvailabilityCallback(wrapper)
    }
}

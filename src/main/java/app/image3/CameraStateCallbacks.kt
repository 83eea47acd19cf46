package app.image3

import android.hardware.camera2.CameraDevice
import androidx.camera.camera2.internal.CameraDeviceStateCallbacks

/**
 * The camera state callback combiner that R8 merged into BundleUtils (CameraX camera2's
 * CameraDeviceStateCallbacks.createComboCallback), split out as it stood there. No project file
 * calls it; CameraX combines its own.
 */
object CameraStateCallbacks {

    /**
     * Объединяет несколько коллбэков состояния камеры в один.
     */
    fun combineStateCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback = when {
        // Если нет переданных.
        callbacks.isEmpty() -> CameraDeviceStateCallbacks.createNoOpCallback()
        // Если одна.
        callbacks.size == 1 -> callbacks[0]
        else -> CameraDeviceStateCallbacks.createComboCallback(callbacks)
    }
}

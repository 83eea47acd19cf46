package app.sheets2

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture

/** The merged app utilities' CameraX role: the process camera provider's future, initialized once. */
class CameraProviders private constructor() {

    companion object {
        @JvmStatic
        fun getCameraProviderFuture(context: Context): ListenableFuture<ProcessCameraProvider> {
            // CameraX's process provider: initialized once under its lock, so concurrent callers
            // share one future; the future completes on the main thread.
            return ProcessCameraProvider.getInstance(context)
        }
    }
}

package app.accountactions

import java.util.concurrent.Executor
import androidx.camera.core.ImageCapture as PictureCapture
import androidx.camera.core.ImageCapture.OutputFileOptions as PictureOutputOptions
import androidx.camera.core.ImageCapture.OnImageSavedCallback as PictureSavedCallback

/**
 * The CameraX picture capture that R8 merged into TaskRunnable (its last branch: takePicture run
 * with the captured options, executor and callback), split out as it stood there. No project file
 * builds TaskRunnable with a kind that reaches it, so it stays listed.
 */
class PictureCaptureTask(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            else -> {
                (this.owner as PictureCapture).takePicture(
                    this.first as PictureOutputOptions,
                    this.second as Executor,
                    this.third as PictureSavedCallback
                )
            }
        }
    }
}

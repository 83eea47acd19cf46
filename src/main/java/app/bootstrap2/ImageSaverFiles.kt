package app.bootstrap2

import android.net.Uri
import androidx.camera.core.ImageCaptureException
import java.io.File

/**
 * CameraX's image saver step that moves the saved temp file over the target (an
 * ImageCaptureException when the rename fails) that R8 merged into AppBootstrap's companion, split
 * out as it stood there. No project file calls it; CameraX saves its own captures.
 */
class ImageSaverFiles {

        companion object {
            @Throws(ImageCaptureException::class)
            fun moveFileOverwrite(src: File, target: File): Uri {
                // The target is deleted first so the rename can replace it. If the rename then
                // fails, the old target is already gone.
                if (target.exists()) {
                    target.delete()
                }

                // renameTo returns false on failure rather than throwing, so the result is checked
                // and turned into an ImageCaptureException.
                if (!src.renameTo(target)) {
                    throw ImageCaptureException("Failed to overwrite the file: ${target.absolutePath}", null)
                }

                return Uri.fromFile(target)
            }
        }
}

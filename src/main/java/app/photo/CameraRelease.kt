package app.photo

import java.io.File

/**
 * The crop screen's last step for a camera capture (PhotoCropFragment.submitBitmap's finally, on the
 * IO dispatcher, after every outcome): the photo the camera wrote for this screen, the file behind
 * its [PhotoArgs.uri], is removed. False when there is no file path or the file stays.
 */
internal fun PhotoCropFragment.releaseCamera(): Boolean {
    val path = getArgs<PhotoArgs>().uri?.path ?: return false
    val file = File(path)
    return !file.exists() || file.delete()
}

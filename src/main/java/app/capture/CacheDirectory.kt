package app.capture

import android.content.Context
import androidx.camera.core.ImageCapture
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The file a camera shot is written to and CameraX's options for it, for the face check's capture
 * button (app.facecheck.listener.PhotoCaptureClickListener): a jpg in camerax_pictures under the
 * app's cache directory, named by the second it was taken, as the camera screen's
 * createOutputOptions names its photos.
 */
fun Context.createCacheDirectory(): Pair<ImageCapture.OutputFileOptions, File> {
    val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        .format(System.currentTimeMillis())
    val dir = File(cacheDir, "camerax_pictures")
    if (!dir.isDirectory && !dir.exists()) {
        dir.mkdirs()
    }
    val file = File(dir, "$timestamp.jpg")
    return Pair(ImageCapture.OutputFileOptions.Builder(file).build(), file)
}

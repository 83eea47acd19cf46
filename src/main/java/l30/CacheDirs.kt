package l30

import android.content.Context
import java.io.File

/**
 * The app's cache subdirectory [name] (created with its parents when missing); null when it can
 * not be created (no cache directory, or a file of that name stands in the way).
 */
fun Context.resolve(name: String): File? {
    val dir = File(cacheDir ?: return null, name)
    return dir.takeIf { it.isDirectory || it.mkdirs() }
}

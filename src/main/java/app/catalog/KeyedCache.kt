package app.catalog

import android.content.Context
import app.clearable.ClearableStore
import app.core.AppLogger
import kotlinx.coroutines.CompletableDeferred
import java.io.File

/**
 * The file cache kept under one key (the payments component keeps its categories under
 * "categories"): the same `cache/<key>.json` file in the app's files dir that a FileCache of that
 * name reads and writes.
 */
class KeyedCache(
    val context: Context?,
    val key: String,
) : ClearableStore {

    fun getFile(): File? = context?.let { File(File(it.filesDir, "cache"), "$key.json") }

    /**
     * Empties the cached file, as FileCache.deleteCache does (a failure is only logged). Returns
     * an already completed deferred, so it can be combined with the other cache clears.
     */
    override fun clear(): CompletableDeferred<Unit> {
        try {
            getFile()?.let { file ->
                file.delete()
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
        return CompletableDeferred(Unit)
    }
}

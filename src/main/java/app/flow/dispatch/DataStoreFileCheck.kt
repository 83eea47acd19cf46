package app.flow.dispatch

import app.datastore.DataStoreHolder
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * The single-file check that R8 merged into LazyInitializer (kind 20: AndroidX DataStore's
 * SingleProcessDataStore registering its file among the active ones), split out as it stood there.
 * No project file builds this kind.
 */
class DataStoreFileCheck(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Registers the file's absolute path under a shared lock, so a second holder producing the
        // same path fails the check with IllegalStateException. The path is added only after the
        // check passes.
        20 -> {
            val file = (target as DataStoreHolder).produceFile.invoke() as File
            val absolutePath = file.absolutePath
            synchronized(DataStoreHolder.lock) {
                check(!DataStoreHolder.activeFiles.contains(absolutePath)) {
                    "There are multiple DataStores active for the same file: $file. You should either " +
                            "maintain your DataStore as a singleton or confirm that there is no two DataStore's " +
                            "active on the same file (by confirming that the scope is cancelled)."
                }
                DataStoreHolder.activeFiles.add(absolutePath)
            }
            file
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}

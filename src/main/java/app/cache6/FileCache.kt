package app.cache6

import app.dispatch3.NamedThreadFactory
import app.facecheck3.LambdaDispatcher
import app.io.FileWriteTask
import app.navigation5.CallbackDispatcher
import app.task.MultiTaskRunnable
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Disk-backed sink; all writes run in order on one shared single-thread executor.
 */
class FileCache(
        val dir: File,
        val targetSize: Long,
        val maxSize: Long
) : FileSink {

    /**
     * Zero means not yet measured, so a later put rescans the directory; an empty directory is
     * rescanned every time.
     */
    var totalSize = 0L

    /** The same running byte count, under the name the write-completion callback (CallbackDispatcher 10) keeps it by. */
    var currentSize: Long
        get() = totalSize
        set(value) {
            totalSize = value
        }

    /** The cache folder, as that callback's trim lists it. */
    val directory: File
        get() = dir

    companion object {

        /**
         * Shared by every FileCache instance, so writes across caches are serialized.
         */
        private val executor: ExecutorService =
                Executors.newSingleThreadExecutor(NamedThreadFactory(1))
    }


    override fun putFile(
            fileName: String,
            deferred: app.dispatch5.LambdaDispatcher?
    ) {
        // Subtracts the size of the file being replaced before the write is queued.
        totalSize -= File(dir, fileName).length()
        executor.submit(MultiTaskRunnable(this.dir, fileName, deferred))
    }

    override fun putConfig(
            fileName: String,
            callback: LambdaDispatcher
    ) {
        // Lazy first measurement of the directory on the calling thread.
        if (totalSize == 0L) {
            totalSize = dir.directorySize()
        }
        executor.submit(MultiTaskRunnable(this.dir, fileName, callback))
    }

    override fun putString(
            fileName: String,
            text: String
    ) {
        if (totalSize == 0L) {
            totalSize = dir.directorySize()
        }
        // Passes this cache into the write task's completion callback.
        val callbackDispatcher = CallbackDispatcher(this, 10);
        val job = FileWriteTask(dir, fileName, text, callbackDispatcher)
        executor.submit(job)
    }

    /** Deletes on the same executor as the writes, so a queued write of the file lands first. */
    override fun delete(fileName: String, onDeleted: (Boolean) -> Unit) {
        executor.submit {
            val file = File(dir, fileName)
            val size = file.length()
            val deleted = file.delete()
            if (deleted) {
                totalSize -= size
            }
            onDeleted(deleted)
        }
    }
}

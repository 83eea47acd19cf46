package app.tasks

import okhttp3.internal.concurrent.TaskRunner

/**
 * How a disk cache is kept: the most bytes it may hold before its oldest entries are evicted, and
 * the task runner its cleanup runs on.
 */
class CacheSettings(
    val maxSize: Long,
    val taskRunner: TaskRunner,
) {
    companion object {
        /** The image cache's settings: 50 MiB, cleaned up on OkHttp's shared task runner. */
        @JvmField
        val instance = CacheSettings(50L * 1024 * 1024, TaskRunner.INSTANCE)
    }
}

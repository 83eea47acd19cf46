package cache

import app.callback.ErrorLogger

/**
 * The file-cache helpers (app/cache6/FileCacheUtils.kt) as one object: [reporter] is their file
 * logger, which reports a cache entry that could not be parsed (facecheck3.LambdaDispatcher 24,
 * the reader that FileSink.readFromCache passes).
 */
object FileCacheUtilsHolder {
    val reporter: ErrorLogger
        get() = app.cache6.logger
}

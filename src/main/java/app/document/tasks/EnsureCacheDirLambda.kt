package app.document.tasks

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The IO block [CacheDirectory.startObserving] starts: makes sure the document directory exists,
 * creating it with its parents when it is missing. Its outcome is the directory, or a failure
 * when it cannot be created.
 */
internal class EnsureCacheDirLambda(private val cache: CacheDirectory) : suspend (CoroutineScope) -> Result<File> {

    override suspend fun invoke(scope: CoroutineScope): Result<File> {
        val dir = cache.documentDir
        return if (dir.isDirectory || dir.mkdirs()) Success(dir)
        else Failure(AsyncError(description = "cannot create $dir"))
    }
}

/*
 * Deletes every stored file whose extension does not contain EXPIRATION_DATE, then removes
 * directories that have become empty. Both directory walks run on the IO dispatcher, and deletions
 * stop once the scope is cancelled.
 */
package files2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class CacheClearer(private val storage: FileStorage) {

    suspend fun clear(scope: CoroutineScope) {
        val fileStorageFolder = storage.getDirectory()

        val filesWithNoExpiration = withContext(Dispatchers.IO) {
            fileStorageFolder.walk(FileWalkDirection.TOP_DOWN)
                .filter { it.isFile }
                .filter { !it.extension.contains(EXPIRATION_DATE) }
                .toList()
        }

        // File deletion runs on the caller's dispatcher, not IO. An inactive scope skips the
        // remaining files instead of leaving the loop.
        for (file in filesWithNoExpiration) {
            if (scope.isActive) {
                file.delete()
            }
        }

        // Remove directories left empty
        withContext(Dispatchers.IO) {
            fileStorageFolder.walk(FileWalkDirection.TOP_DOWN)
                .filter { it.isDirectory }
                .forEach {
                    // A top-down walk checks a parent before its children are deleted, so a folder
                    // emptied only in this pass is left in place.
                    if (isActive && it.listFiles().isNullOrEmpty()) {
                        it.delete()
                    }
                }
        }
    }
}

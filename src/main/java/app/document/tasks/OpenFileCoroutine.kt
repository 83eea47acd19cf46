/*
 * Opens a document in a viewer. When a name is given, the file is first copied under that name
 * into the cache document directory. The helper then supplies a MIME type and a content URI, and
 * ViewFileCoroutine runs on the main thread. If no activity can open the file, the failure is
 * logged, and a host activity also gets FileOpenCoroutine launched as a fallback; other exceptions
 * are only logged.
 */
package app.document.tasks

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.lifecycle.lifecycleScope
import password.pdc.DelegateWrapper
import host.HostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callback.ErrorLogger
import java.io.File

class OpenFileCoroutine (
    private val fileName: String?,
    private val file: java.io.File,
    private val fileHelper: DelegateWrapper,
    private val context: Context,
    private val authority: String?,
    private val subject: String
) {
    suspend fun run() {
        // This cast sits outside the try, so a delegate that is not an ErrorLogger throws to the
        // caller instead of being logged.
        val log = fileHelper.delegate as ErrorLogger
        try {
            val fileToShare = if (fileName != null) {
                // File with custom name, copied into the cache directory
                val copy = File(ComponentHolder.getInstance().cacheDirectory.documentDir, fileName)
                // copyTo does not overwrite by default, so an existing file with this name throws
                // and lands in the generic catch below.
                file.copyTo(copy, bufferSize = file.readBytes().size)
                // Set the last modified time to 0
                copy.setLastModified(0L)
                copy
            } else {
                // File with source name
                file
            }

            // The MIME type comes from the source file's extension, even when the copy carries a
            // different name.
            val type = fileHelper.getMimeType(file.extension)
            val uri = fileHelper.createFileUri(context, fileToShare)
            withContext(Dispatchers.Main) {
                ViewFileCoroutine(
                    uri,
                    type,
                    context,
                    fileHelper,
                    file,
                    authority,
                    subject
                ).run()
            }
        } catch (e: ActivityNotFoundException) {
            val message = "No Activity found to open file " + file.absolutePath
            log.onError(Exception(message, e))

            // Fall back to another way of opening the file when the context is a host activity
            val hostActivity = context as? HostActivity
            val unlimitedScope = hostActivity?.lifecycleScope
            if (unlimitedScope != null) {
                // Launched, not awaited, so run returns before the fallback finishes; a context
                // that is not a HostActivity gets no fallback at all.
                unlimitedScope.launch(Dispatchers.Main) {
                    FileOpenCoroutine(context, fileHelper, file, authority).run()
                }
            }
        } catch (e: Exception) {
            // Handle any unexpected exceptions
            log.onError(e)
        }
    }
}

/*
 * Prepares a file for sharing, copying it under fileName into the cache document directory when a
 * name is given. It then passes the MIME type and a URI for the copy or the original to
 * ShareFileCoroutine on the main thread. Exceptions are logged, not rethrown, and the share result
 * is discarded.
 */
package app.document.tasks

import android.content.ActivityNotFoundException
import android.content.Context
import password.pdc.DelegateWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.callback.ErrorLogger
import java.io.File

class ShareFileWithFallbackCoroutine (
    private val file: File,
   private val fileHelper: DelegateWrapper,
   private val fileName: String?,
    private val context: Context,
    private val directShare: Boolean,
    private val chooserTitle: String,
    private val authority: String?
) {
    suspend fun run() {
        val log = fileHelper.delegate as ErrorLogger
        try {
            val type = fileHelper.getMimeType(file.extension)
            val fileToShare = fileName?.let {
                file.copyTo(File(ComponentHolder.getInstance().cacheDirectory.documentDir,  it), bufferSize = file.readBytes().size)
                    .also { copy -> copy.setLastModified(0L) } }
            val uri = fileHelper.createFileUri(context, fileToShare ?: file)
            withContext(Dispatchers.Main) {
                // The direct path still receives the original file and fileName, so the URI built
                // from the copy is only used by the chooser.
                ShareFileCoroutine(directShare,fileHelper, context,file,fileName,chooserTitle,authority,
                    type,uri).run()}
        } catch (e: ActivityNotFoundException) {
            val message = "No Activity found to share file " + file.absolutePath
            log.onError(Exception(message, e))
        } catch (e: Exception) {
            log.onError(e)
        }
    }
}

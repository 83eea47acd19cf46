/*
 * Shares a list of cached documents through one SEND_MULTIPLE chooser. For each document it tries
 * to copy the file into the document directory under the document's name, so recipients see that
 * name. It then turns whichever file it chose into a Uri through the DelegateWrapper. Once every
 * Uri is built, it switches to the main thread, waits until the HostActivity is resumed and starts
 * the chooser. Failures are reported to the wrapper's delegate as an ErrorLogger rather than
 * thrown.
 */
package app.document.tasks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.withResumed
import app.callback.ErrorLogger
import host.HostActivity
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import password.pdc.DelegateWrapper
import java.io.File

internal class ShareFilesJob(
    private val documents: List<CachedFileInfo>,
    private val fileSharer: DelegateWrapper,
    private val context: Context
) {
    suspend fun share() {
        val log = fileSharer.delegate as ErrorLogger
        try {
            val intent = Intent("android.intent.action.SEND_MULTIPLE")
            // MIME types are built in document order, so entry i describes Uri i.
            val mimeTypes = documents.map { fileSharer.getMimeType(it.extension) }
            val contentTypesArray = mimeTypes.toTypedArray()
            val uris = ArrayList<Uri?>(documents.size)
            for (doc in documents) {
                val originalFile = doc.file
                var fileToShare: File? = null
                val name = doc.name
                // Share a copy named after the document, falling back to the original file
                if (name != null) {
                    // The copy fails if the destination already exists, because copyTo does not
                    // overwrite by default; getOrNull then leaves fileToShare null and the
                    // original file is shared.
                    runCatching {
                        val root = ComponentHolder.get().cacheDirectory.documentDir
                        val dest = File(root, name)
                        val bytes = originalFile.readBytes().size
                        originalFile.copyTo(dest, bufferSize = bytes)
                        dest.setLastModified(0L)
                        dest
                    }.getOrNull().let { fileToShare = it }
                }
                val finalFile = if (fileToShare != null) fileToShare else originalFile
                uris += fileSharer.createFileUri(context, finalFile)
            }
            val job = Dispatchers.Main
            CoroutineLauncher.runInContext(job) {
                // A context that is not a HostActivity ends the block silently: no chooser and no
                // log entry.
                val activity = context as? HostActivity ?: return@runInContext null

                fun startChooser(): Intent {
                    intent.putParcelableArrayListExtra(
                        "android.intent.extra.STREAM",
                        ArrayList<Uri?>(uris)
                    )
                    // An empty document list makes first() throw; the outer catch logs it. The
                    // intent type is the first MIME type, and the full list goes in
                    // EXTRA_MIME_TYPES.
                    val firstMimeType = contentTypesArray.first()
                    intent.setType(firstMimeType)
                    intent.putExtra("android.intent.extra.MIME_TYPES", contentTypesArray)
                    activity.startActivity(
                        Intent.createChooser(
                            intent,
                            activity.getString(2131952955)
                        )
                    )
                    return intent
                }

                // withResumed suspends until the activity is resumed, so the chooser is never
                // started from a stopped screen.
                activity.withResumed { startChooser() }
            }
        } catch (e: ActivityNotFoundException) {
            // The message lists the original paths, not the renamed copies.
            val paths = documents.map { it.file.absolutePath }
            log.onError(Exception("No Activity found to share files $paths", e))
        } catch (e2: Exception) {
            log.onError(e2)
        }
    }
}

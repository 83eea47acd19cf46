/*
 * Caches the given documents and shares them with a ShareFilesJob on the host activity's lifecycle
 * scope. mapNotNull drops any document for which cacheDocument returns null.
 */
package app.document.tasks

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.document.Document
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.wrapClassOf as wrapCanceller
import host.HostActivity

internal suspend fun openDocuments(files: ArrayList<Document>, cache: CacheDirectory, context: Context, progressDialog: LoadingDialog) {
    try {
        val files = files.mapNotNull { cache.cacheDocument(it) }
            ?: throw Exception("null documents")

        val delegateHolder = cache.getFileSharer()
        // Opening runs on the activity's lifecycle scope, so it is skipped for other contexts
        (context as? HostActivity)?.lifecycleScope
            ?.launch(Dispatchers.IO) {
                ShareFilesJob(documents = files, fileSharer = delegateHolder, context = context).share()
            }
    } catch (e: Throwable) {
        cache.wrapCanceller().onError(e)
    } finally {
        // The share is launched but not awaited, so the dialog closes as soon as the launch
        // returns. Errors inside the launched job are not caught here.
        progressDialog.dismiss()
    }
}

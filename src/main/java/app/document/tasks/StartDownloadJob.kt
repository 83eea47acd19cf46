/*
 * Creates the loading dialog on the caller's dispatcher, then runs the cache lookup or download on
 * IO. downloadDocument dismisses the dialog from that IO context.
 */
package app.document.tasks

import android.content.Context
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startDownload(context: Context, targetName: String?, cache: CacheDirectory, url: String?, fileName: String, viewType: String?, showMime: Boolean, mime: String?, headers: Map<String, String>?) {
    val progressDialog = LoadingDialog(context)
    withContext(Dispatchers.IO) {
        downloadDocument(targetName, cache, url, fileName, viewType, context, showMime, mime, progressDialog, headers)
    }
}

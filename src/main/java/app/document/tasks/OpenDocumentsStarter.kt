/*
 * Creates the loading dialog on the caller's dispatcher, then caches and opens the documents on
 * IO. openDocuments dismisses the dialog.
 */
package app.document.tasks

import android.content.Context
import app.document.Document
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startOpenDocuments(context: Context, files: ArrayList<Document>, cache: CacheDirectory) {
    val progressDialog = LoadingDialog(context)
    withContext(Dispatchers.IO) {
        openDocuments(files, cache, context, progressDialog)
    }
}

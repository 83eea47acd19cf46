package app.document.tasks

import android.content.Context
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the loading dialog (it shows after a short delay unless dismissed first), then fetches on
 * IO; fetchDocument dismisses it.
 */
internal suspend fun showProgress(context: Context, cache: CacheDirectory, url: String?, fileName: String, headers: Map<String, String>?) {
    val progressDialog = LoadingDialog(context)
    withContext(Dispatchers.IO) {
        fetchDocument(cache, url, fileName, context, headers, progressDialog)
    }
}

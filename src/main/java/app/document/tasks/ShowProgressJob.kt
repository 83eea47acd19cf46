package app.document.tasks

import android.content.Context
import com.bumptech.glide.manager.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the dialog on the calling thread, then fetches on IO; fetchDocument dismisses it.
 */
internal suspend fun showProgress(context: Context, cache: CacheDirectory, url: String?, fileName: String, headers: Map<String, String>?) {
    val progressDialog = ProgressDialog(context, 13)
    progressDialog.show()
    withContext(Dispatchers.IO) {
        fetchDocument(cache, url, fileName, context, headers, progressDialog)
    }
}

/*
 * Opens a document through the cache's file sharer, reusing a stored file whose name is built from
 * the url and file name, or else downloading it first. Unlike downloadDocument, the caller cannot
 * override the name. Failures that are not AsyncException go to the canceller's onError instead of
 * a generic message.
 */
package app.document.tasks

import android.content.Context
import app.ui.ClickHandler
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core_domain.models.async.AsyncException
import app.logging.wrapClassOf as wrapCanceller

internal suspend fun fetchDocument(
    cache: CacheDirectory,
    url: String?,
    fileName: String,
    context: Context,
    headers: Map<String, String>?,
    progressDialog: LoadingDialog,
) {
    val target = ClickHandler.buildFileName(url, fileName)
    val cached = cache.getStorage().findFileByName(target)

    if (cached != null) {
        cache.getFileSharer().openFile(context, cached, url)
    } else if (url != null) {
        try {
            val fileService = ComponentHolder.get().fileService
            val pending = fileService.downloadFile(url, target, fileName, cache.wrapCanceller(), cache.getStorage())
            if (pending != null) {
                cache.getFileSharer().openFile(context, pending, url)
            } else {
                cache.showGenericError(context)
            }
        } catch (error: AsyncException) {
            CacheDirectory.showError(context, error)
        } catch (error: Throwable) {
            cache.wrapCanceller().onError(error)
        }
    }

    // The caller runs this on the IO dispatcher, so dismissal is switched to the main thread.
    withContext(Dispatchers.Main) {
        progressDialog.dismiss()
    }
}

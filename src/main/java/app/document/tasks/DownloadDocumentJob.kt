/*
 * Opens a document in a viewer, reusing a file in the cache storage that matches the target name,
 * or else downloading it there first. The caller may pass the name and view type; otherwise both
 * are derived from the url and file name.
 */
package app.document.tasks

import android.content.Context
import app.ui.ClickHandler
import app.ui.dialogs.LoadingDialog
import kz.garroro.core_domain.models.async.AsyncException
import app.logging.wrapClassOf as wrapCanceller

internal suspend fun downloadDocument(
    targetName: String?,
    cache: CacheDirectory,
    url: String?,
    fileName: String,
    viewType: String?,
    context: Context,
    showMime: Boolean,
    mime: String?,
    progressDialog: LoadingDialog,
    headers: Map<String, String>?,
) {
    val name = targetName ?: ClickHandler.buildFileName(url, fileName)
    val type = viewType ?: ClickHandler.resolveFileName(url, fileName, false)
    val cached = cache.getStorage().findFileByName(name)

    // If nothing is cached and url is null, the user sees no file and no error. The only effect is
    // that the dialog is dismissed.
    if (cached != null) {
        cache.presentFile(context, cached, showMime, mime, type, url)
    } else if (url != null) {
        try {
            val fileService = ComponentHolder.get().fileService
            val pending = fileService.downloadFile(url, name, fileName, cache.wrapCanceller(), cache.getStorage())
            if (pending != null) {
                cache.presentFile(context, pending, showMime, mime, type, url)
            } else {
                cache.showGenericError(context)
            }
        } catch (error: AsyncException) {
            CacheDirectory.showError(context, error)
        } catch (error: Throwable) {
            cache.showGenericError(context)
        }
    }

    progressDialog.dismiss()
}

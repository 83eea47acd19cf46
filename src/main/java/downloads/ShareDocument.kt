package downloads

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.document.tasks.CacheDirectory
import app.document.tasks.ComponentHolder
import app.document.tasks.ShareFileWithFallbackCoroutine
import app.logging.wrapClassOf
import host.HostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Shares the document at [urlForDownload] (the payments receipt's "share" action): it is
 * downloaded into the document cache as [fileName] first, asking for the [fileExtension] type (a
 * copy already stored under that name is used as is), then offered in the share chooser titled
 * [chooserTitle]. As [CacheDirectory.openDocument], nothing happens when the fragment's context is
 * not a HostActivity; a failed download shows the error alert.
 */
internal fun CacheDirectory.shareDocument(
    fragment: Fragment,
    urlForDownload: String,
    fileName: String,
    chooserTitle: String?,
    fileExtension: String?,
) {
    val context = fragment.requireContext()
    val activity = context as? HostActivity ?: return
    activity.lifecycleScope.launch(Dispatchers.IO) {
        try {
            val file = ComponentHolder.get().fileService.downloadFile(
                urlForDownload,
                fileName,
                fileExtension,
                wrapClassOf(this@shareDocument),
                getStorage(),
            )
            if (file != null) {
                // The stored file is shared as it is (no copy under another name), through the chooser.
                ShareFileWithFallbackCoroutine(file, getFileSharer(), null, context, false, chooserTitle ?: fileName, null).run()
            } else {
                showGenericError(context)
            }
        } catch (error: AsyncException) {
            CacheDirectory.showError(context, error)
        }
    }
}

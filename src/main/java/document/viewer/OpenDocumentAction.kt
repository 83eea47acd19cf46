/*
 * Opens whatever the host resolves. A single document is either previewed inside the app or handed
 * to the opener, and a list is turned into Document entries that are opened together. Each URL
 * carries the host's cookie headers for it. A list source with no documents fails the host. Every
 * other path reaches host.succeed(), which runs right after the coroutines are launched rather
 * than after they finish.
 */
package document.viewer

import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import app.miniapp.DravoLixTask
import app.document.tasks.DocumentsDependencies
import app.document.Document
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import launcher.openDocument

class OpenDocumentAction(
    private val host: DravoLixTask,
    private val scope: CoroutineScope,
) {
    fun execute() {
        // A null resolution returns here without calling succeed or fail.
        val source = host.resolveAction { null } ?: return

        when (source) {
            is OpenableDocument -> {
                // Without an explicit extension it is taken from the URL
                val extension = source.extension ?: MimeTypeMap.getFileExtensionFromUrl(source.url)
                val cookies = host.cookieHeaders(source.url)
                if (source.inAppPreview) {
                    val repo = DocumentsDependencies.get().opener
                    // Throws if the host has no fragment, while the non-preview branch passes
                    // host.fragment through unchanged.
                    val fragment = host.fragment!!
                    val context = fragment.context
                    if (context != null) {
                        // Runs in the fragment's lifecycle scope, so the preview is cancelled if
                        // that lifecycle is destroyed; without a context nothing starts, yet
                        // succeed still runs.
                        fragment.lifecycleScope.launch {
                            repo.previewDocument(context, source.url, extension, cookies)
                        }
                    }
                } else {
                    DocumentsDependencies.get().opener.openDocument(
                        host.fragment,
                        source.url,
                        extension = extension,
                        cookies = cookies,
                        keepLocal = source.keepLocal,
                    )
                }
            }

            is OpenableList -> {
                val repo = DocumentsDependencies.get().opener
                val fragment = host.fragment!!
                val documents = source.documents
                if (documents == null) {
                    host.fail()
                    return
                }
                // Each entry's keepLocal becomes presentPreview, and cookie headers are looked up
                // separately for every document URL.
                val docs = documents.map { doc ->
                    Document(
                        url = doc.url,
                        extension = doc.extension,
                        presentPreview = doc.keepLocal,
                        headers = host.cookieHeaders(doc.url),
                    )
                }
                val context = fragment.context
                if (context != null) {
                    fragment.lifecycleScope.launch {
                        repo.openDocuments(context, docs)
                    }
                }
            }
        }

        host.succeed()
    }

}

package launcher

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.document.Document
import app.document.tasks.DocumentOpener
import app.document.tasks.startOpenDocuments
import kotlinx.coroutines.launch

/**
 * The document at [url] stored and handed on to a viewer app (startOpenDocuments), launched in [fragment]'s lifecycle
 * scope; nothing happens without a fragment or when it has no context. [cookies] and [keepLocal] (the page's
 * presentPreview flag) are kept on the document. OpenDocumentAction's one-document form that is not an in-app preview.
 */
internal fun DocumentOpener.openDocument(
    fragment: Fragment?,
    url: String,
    extension: String?,
    cookies: Map<String, String>?,
    keepLocal: Boolean,
) {
    val context = fragment?.context ?: return
    fragment.lifecycleScope.launch {
        startOpenDocuments(context, arrayListOf(Document(url, extension, keepLocal, cookies)), cache)
    }
}

package app.document.tasks

import android.content.Context
import app.document.Document
import app.ui.ClickHandler

/**
 * What the web bridge's document request (document.viewer.OpenDocumentAction) opens documents through: the document
 * component's [DocumentOpener] over its cache directory. [get] reads the component, so it must be set first.
 */
internal class DocumentsDependencies(val opener: DocumentOpener) {
    companion object {
        fun get(): DocumentsDependencies = DocumentsDependencies(DocumentOpener(ComponentHolder.component.cacheDirectory))
    }
}

/**
 * Opens the documents a page asks for, with the document module's own steps: an in-app preview downloads the file
 * (or takes the stored copy) behind a progress dialog and shows it in the viewer (CacheDirectory.waitForDownload,
 * PdfFileOpener); the other forms (here and launcher.openDocument) store each file and hand it on to a viewer app (startOpenDocuments). The page's
 * cookies are kept on each [Document]; the module's downloader sends none of its own.
 */
internal class DocumentOpener(internal val cache: CacheDirectory) {

    /** In-app preview of the document at [url], stored under the name the cache gives it. */
    suspend fun previewDocument(context: Context, url: String, extension: String?, cookies: Map<String, String>?) {
        cache.waitForDownload(context, url, ClickHandler.buildFileName(url, extension), null)
    }

    /** Several documents stored and handed on together (startOpenDocuments). */
    suspend fun openDocuments(context: Context, docs: List<Document>) {
        startOpenDocuments(context, ArrayList(docs), cache)
    }
}
